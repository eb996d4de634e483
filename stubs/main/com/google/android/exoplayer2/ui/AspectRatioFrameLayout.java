// Stand-in for the ExoPlayer 2.9 API used by this app: the resize modes that PlayerView keeps.
package com.google.android.exoplayer2.ui;

/**
 * Not a view, unlike ExoPlayer's.
 */
public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {}
}

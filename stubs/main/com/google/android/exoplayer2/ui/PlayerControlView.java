// Stand-in for the ExoPlayer 2.9 API used by this app: PlayerView stands for its own controller.
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {

    public interface VisibilityListener {

        /** Called with View.VISIBLE or View.GONE when the controller is shown or hidden. */
        void onVisibilityChange(int visibility);
    }

    private PlayerControlView() {}
}

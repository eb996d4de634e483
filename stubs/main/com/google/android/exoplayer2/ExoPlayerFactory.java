// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {}

    /** Renderers are not rebuilt and the player loads in one pass, so only the selector is used. */
    public static SimpleExoPlayer newSimpleInstance(Context context,
            RenderersFactory renderersFactory, MappingTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(trackSelector);
    }

    public static SimpleExoPlayer newSimpleInstance(Context context,
            MappingTrackSelector trackSelector) {
        return new SimpleExoPlayer(trackSelector);
    }
}

// Stand-in for the ExoPlayer 2.9 API used by this app: the error a player reports to its listeners.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * ExoPlayer's has a type and getSourceException; this has neither.
 */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** Wraps a failure to load the media source; the cause is the source's IOException. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}

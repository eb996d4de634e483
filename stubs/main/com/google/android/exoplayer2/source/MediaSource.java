// Stand-in for the ExoPlayer 2.9 API used by this app: what the player loads when prepared.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /**
     * Stand-in internal: opens the media through the source's data source, blocking, and returns
     * the video tracks found (none when the media does not list any).
     */
    TrackGroupArray loadTracks() throws IOException;
}

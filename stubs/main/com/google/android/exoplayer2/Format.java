// Stand-in for the ExoPlayer 2.9 API used by this app: one track, as an HLS variant describes it.
package com.google.android.exoplayer2;

/**
 * ExoPlayer's Format has no url field.
 */
public final class Format {

    /** Marks a width, height or bitrate that the playlist does not give. */
    public static final int NO_VALUE = -1;

    public final int width;
    public final int height;
    public final int bitrate;
    /** Where the track's media playlist is, resolved against the playlist that lists it. */
    public final String url;

    public Format(int width, int height, int bitrate, String url) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.url = url;
    }
}

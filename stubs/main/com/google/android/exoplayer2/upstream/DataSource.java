// Stand-in for the ExoPlayer 2.9 API used by this app: reads the bytes at a URI.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * ExoPlayer's open takes a DataSpec, not a Uri.
 */
public interface DataSource {

    /** Opens the URI and returns its length in bytes, or -1 when it is not known. */
    long open(Uri uri) throws IOException;

    /** Returns the number of bytes read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** Closes what open opened; safe to call when open failed or was not called. */
    void close() throws IOException;

    interface Factory {

        DataSource createDataSource();
    }
}

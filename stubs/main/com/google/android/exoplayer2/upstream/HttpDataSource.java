// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    /** Sends the header with every later request. */
    void setRequestProperty(String name, String value);
}

// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public interface HlsDataSourceFactory {

    DataSource createDataSource(int dataType);
}

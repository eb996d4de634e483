// Stand-in for the ExoPlayer 2.9 API used by this app: no segments are extracted, so the flags are
// only accepted.
package com.google.android.exoplayer2.source.hls;

public final class DefaultHlsExtractorFactory {

    public DefaultHlsExtractorFactory(int payloadReaderFactoryFlags) {}
}

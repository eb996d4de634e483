// Stand-in for the ExoPlayer 2.9 API used by this app: no samples are extracted.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {

    public DefaultExtractorsFactory() {}
}

// Stand-in for the ExoPlayer 2.9 API used by this app: only named by TrackSelection.Factory.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {}

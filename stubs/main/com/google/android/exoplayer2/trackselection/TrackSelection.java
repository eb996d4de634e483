// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public interface TrackSelection {

    interface Factory {

        TrackSelection createTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter,
                int... tracks);
    }
}

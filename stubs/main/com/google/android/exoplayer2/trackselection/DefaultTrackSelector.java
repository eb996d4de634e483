// Stand-in for the ExoPlayer 2.9 API used by this app: no track is selected by hand, so the
// selection factory is only accepted.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector() {}

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {}
}

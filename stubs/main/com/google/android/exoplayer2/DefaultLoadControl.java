// Stand-in for the ExoPlayer 2.9 API used by this app: the player loads in one pass, so this only
// marks the caller's choice.
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {}
}

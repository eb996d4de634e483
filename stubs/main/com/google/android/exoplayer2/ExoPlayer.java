// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {

    interface EventListener extends Player.EventListener {}
}

// Stand-in for the ExoPlayer 2.9 API used by this app: only named by a listener callback.
package com.google.android.exoplayer2;

public abstract class Timeline {}

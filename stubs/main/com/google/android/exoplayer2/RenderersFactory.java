// Stand-in for the ExoPlayer 2.9 API used by this app: renderers are not rebuilt.
package com.google.android.exoplayer2;

/**
 * ExoPlayer's declares createRenderers; this declares nothing.
 */
public interface RenderersFactory {}

// Stand-in for the ExoPlayer 2.9 API used by this app: renderers are not rebuilt, so the arguments
// are only accepted.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public DefaultRenderersFactory(Context context, Object drmSessionManager,
            int extensionRendererMode) {}
}

// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}
}

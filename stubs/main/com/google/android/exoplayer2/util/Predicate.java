// Stand-in for the ExoPlayer 2.9 API used by this app.
package com.google.android.exoplayer2.util;

public interface Predicate<T> {

    boolean evaluate(T input);
}

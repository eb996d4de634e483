// Stand-in for the swipper library's CircularSeekBar (not served by the registry): a plain view; the app
// only declares fields of this type.
package com.swipper.library;

import android.content.Context;
import android.view.View;

public class CircularSeekBar extends View {
    public CircularSeekBar(Context context) {
        super(context);
    }
}

// Stand-in for the swipper library's SeekView (not served by the registry): a plain view; the app
// only declares fields of this type.
package com.swipper.library;

import android.content.Context;
import android.view.View;

public class SeekView extends View {
    public SeekView(Context context) {
        super(context);
    }
}

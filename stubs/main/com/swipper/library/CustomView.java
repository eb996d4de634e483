// Stand-in for the swipper library's CustomView (not served by the registry): a plain view; the app
// only declares fields of this type.
package com.swipper.library;

import android.content.Context;
import android.view.View;

public class CustomView extends View {
    public CustomView(Context context) {
        super(context);
    }
}

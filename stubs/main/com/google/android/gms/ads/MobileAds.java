// Stand-in for the Google Mobile Ads SDK's entry point (see AdRequest): there is no ad service to
// start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}

// Stand-in for the Google Mobile Ads SDK's ad listener (see AdRequest).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

// Stand-in for the Google Mobile Ads SDK (play-services-ads): the real SDK fetches its
// configuration and ads from Google's servers by itself, which can't be had here. No ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

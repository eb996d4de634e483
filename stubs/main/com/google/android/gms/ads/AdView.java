// Stand-in for the Google Mobile Ads SDK's banner view (see AdRequest): it keeps its ad unit and
// stays an empty frame, as a banner does before an ad arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // Can be set again here; the SDK's AdView allows it once.
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }
}

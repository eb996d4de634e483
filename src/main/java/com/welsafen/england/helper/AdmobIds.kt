package com.welsafen.england.helper

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * The ad and page settings that the home page's JSON carries, shared by every screen.
 */
class AdmobIds {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
        @JvmField
        var isAdmobEnabled = false
        var admob_unitId = ""
        var bannerOne = ""
        @JvmField
        var fullscreenIdOne = ""
        var isStartappEnabled = false
        var clearCache = false
        var without_loader = ""
        var share_link = ""
        var share_text = ""

        fun initAdmob() {
            MobileAds.initialize(appContext, admob_unitId)
        }

        /**
         * Loads a bannerOne banner into the screen's adView.
         */
        fun admobLoader(context: Context, view: View) {
            val adView = view as AdView
            adView.adUnitId = bannerOne
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}

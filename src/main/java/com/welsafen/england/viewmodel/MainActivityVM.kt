/*
 * Holds state and click handlers for the main screen: section titles as observable fields for data
 * binding, and two URLs that open in WebViewActivity. getHomeData hands the adapters to a Repo and
 * registers this object as its title callback, so Repo's results arrive through onTitleUpdate.
 * Closing the interstitial ad leads to gotoNext, which picks a URL from the clicked field.
 * shareApp offers to send either the installed APK or a share text.
 */
package com.welsafen.england.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.StaticData
import com.welsafen.england.model.Repo
import com.welsafen.england.view.MainActivity
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.adapters.HomeItemsAdapter
import com.welsafen.england.viewmodel.adapterviewmodel.ViewPagerAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.File
import java.io.IOException

class MainActivityVM(context: Context) :ViewModel(),Repo.SetTitle {

   /**
    * Kept from the constructor and used for every startActivity, dialog and ad call below;
    * AlertDialog.Builder in shareApp needs a context with an AppCompat theme, such as the
    * activity.
    */
   var context:Context
   var viewpagerTitle = ObservableField("")
   var upcomingTitle = ObservableField("")
   var mainDataTitle = ObservableField("")
   /**
    * Empty until Repo reports index 2 (categoryUrl) or 3 (newAddedUrl); a click before that puts
    * an empty string under the "URL" extra.
    */
   var categoryUrl = ""
   var newAddedUrl = ""
   var list = ArrayList<String>()

   //// for fullscreen ad
   var clicked = ""
   /**
    * Assigned only in loadFullScreenAd; reading it before that throws
    * UninitializedPropertyAccessException.
    */
   lateinit var mInterstitialAd: InterstitialAd
   lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

   init {

       this.context = context
   }

   /**
    * Maps Repo's index to a target: 0 and 1 update bound titles, 2 and 3 store the view-all URLs,
    * and any other index is ignored. For example, onTitleUpdate(3, u) makes a later recent click
    * open u.
    */
   override fun onTitleUpdate(index: Int, title: String) {
       when (index) {
          0 ->{
          mainDataTitle.set(title)   }
           1 ->{
               upcomingTitle.set(title)
           }
           2 ->{
               categoryUrl = title
           }
           3->{
               newAddedUrl = title
           }
       }

   }

    /**
     * Opens the recent list directly, not through the ad and gotoNext; WebViewActivity receives
     * the URL under the key "URL".
     */
    fun onClickViewAllRecent(view: View) {
        val intentOne = Intent(context, WebViewActivity::class.java)
        intentOne.putExtra("URL", newAddedUrl)
        context.startActivity(intentOne)

    }

    fun onClickViewAllCategory(view: View) {
        val intentOne = Intent(context, WebViewActivity::class.java)
        intentOne.putExtra("URL", categoryUrl)
        context.startActivity(intentOne)

    }

    fun getHomeData(
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity,
        firebaseRemoteConfig: FirebaseRemoteConfig
    ) {

        // A new Repo is built on each call, and the callback is set before getHomeData so the
        // title updates from this fetch reach onTitleUpdate.
        val repo = Repo(context)
            repo.setInterfaceForTitle(this)
            repo.getHomeData(
                adapter,
                adapterHorizontal,
                viewPagerAdapter,
                staticData,
                mainActivity, firebaseRemoteConfig
            )


    }


    fun loadFullScreenAd() {
        // Each call replaces the previous ad object together with its listener.
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.setAdUnitId(AdmobIds.fullscreenIdOne)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.setAdListener(object : AdListener() {
            // Navigation waits until the ad is closed; if the ad never shows, gotoNext is not
            // reached from here.
            override fun onAdClosed() {
                gotoNext()
            }
        })
    }


    fun gotoNext(){

        // Only "recent" and "category" navigate; the initial empty value or any other string does
        // nothing.
        if (clicked.equals("recent")) {
            val intentOne = Intent(context, WebViewActivity::class.java)
            intentOne.putExtra("URL", newAddedUrl)
            context.startActivity(intentOne)

        } else if (clicked.equals("category")){
            val intentOne = Intent(context, WebViewActivity::class.java)
            intentOne.putExtra("URL", categoryUrl)
            context.startActivity(intentOne)
        }

    }

    fun shareApp(){
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setMessage("Please choose a option !")
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setPositiveButton("Share Apk") { dialog, which ->
            try { shareApplication() }
            catch ( e: IOException) {e.printStackTrace() }
        }
        // The link button appears only when share_link is non-empty, although the text it sends is
        // share_text.
        if(AdmobIds.share_link.length>0)
        {
            alertDialogBuilder.setNegativeButton("Share link") { dialog, which ->
                val intent = Intent()
                // A plain ACTION_SEND with no chooser, started from the stored context.
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, AdmobIds.share_text)
                intent.type = "text/plain"
                context.startActivity(intent)
            }
        }
        alertDialogBuilder.setNeutralButton("Cancel") { dialogInterface, i -> dialogInterface.cancel() }
        alertDialogBuilder.create().show()
    }

    @Throws(IOException::class)
    private fun shareApplication() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // Path of the installed APK, attached as the stream of the share intent.
        val myAppLink: String = context.applicationInfo.publicSourceDir
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/vnd.android.package-archive"
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(myAppLink)))
        shareIntent.putExtra(Intent.EXTRA_TEXT,AdmobIds.share_text)
        context.startActivity(Intent.createChooser(shareIntent, "Share via"))	}
 }

/*
 * Shows a searchable two-column grid of media entries received through the launching intent, and
 * sends a tapped entry either to a web page or to a video player with per-entry request headers.
 * On creation the received list is copied into mediaList and mediaListFiltered, and the search box
 * swaps the adapter between them. A WebView loads the first entry's headerPath. When that page
 * finishes, the text of its second paragraph is decoded and kept twice: as a parsed HeaderPojo
 * array and as raw JSON. handleAdapterClicks uses an entry's headerIndex to read its mode from the
 * parsed array and its play_header pairs from the raw JSON. In normal mode an interstitial may be
 * shown first, and its close listener opens the player using the data and mode stored at click
 * time.
 */
package com.welsafen.england.view.listing_activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.welsafen.england.R
import com.welsafen.england.databinding.ActivityMediaListingBinding
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.CustomLoadingPb
import com.welsafen.england.helper.Helper
import com.welsafen.england.helper.StaticReplacement
import com.welsafen.england.model.pojo.header.HeaderPojo
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.videoplayer.DynamicPlayer
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.adapters.MediaListingAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import kotlin.text.Charsets

/**
 * Lists the [MediaListCombined] items handed over from the previous activity in a bundle.
 * Depending on the origin and header mode of a clicked item, it is opened in [WebViewActivity] or in [DynamicPlayer].
 */
class MediaListingActivity : AppCompatActivity() {

    lateinit var activityMediaListingBinding: ActivityMediaListingBinding
    lateinit var mediaListingActivityVM: MediaListingActivityVM
    lateinit var customLoadingPb: CustomLoadingPb
    lateinit var mediaListingAdapter: MediaListingAdapter
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var data: MediaListCombined
    lateinit var mode: String
    /**
     * Holds exactly one element, the decoded header array, and stays uninitialized until the
     * header page's script result decodes without error.
     */
    lateinit var headerJsonModelObject: List<Array<HeaderPojo>>
    lateinit var webViewTwo: WebView
    var initialUrl: String = ""
    /**
     * Request headers handed to DynamicPlayer as the header_map extra, rebuilt from play_header on
     * each click that is not a movies entry.
     */
    var dynamicHashMap: MutableMap<String, String> = HashMap()
    /**
     * Raw decoded header JSON; while it is still the empty string, JSONArray parsing in
     * handleAdapterClicks throws JSONException and dynamicHashMap stays empty.
     */
    var headerForPlayer: String? = ""
    var mediaList: java.util.ArrayList<MediaListCombined> = ArrayList()
    /**
     * Reused buffer for search results; the adapter points either at this list or at mediaList.
     */
    var mediaListFiltered: java.util.ArrayList<MediaListCombined> = ArrayList()

    // Builds a ViewModel factory from the given constructor lambda.
    private fun <VM : ViewModel> viewModelFactory(f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // Returns the result of f for whatever class is requested, so the factory only fits
            // the type that f builds.
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies to the whole app, not only this activity, and is set before the layout is
        // inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        activityMediaListingBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_media_listing
        )


        // The provider keeps the ViewModel across recreation, so this factory runs only when no
        // instance exists yet; it hands the activity to the ViewModel constructor.
        mediaListingActivityVM = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return MediaListingActivityVM(this@MediaListingActivity) as T
            }
        })[MediaListingActivityVM::class.java]

        activityMediaListingBinding.mediaListingVM = mediaListingActivityVM

        // Becomes the text "null" when the intent has no URL extra, because the extra is placed
        // inside a string template.
        initialUrl = "${intent.getStringExtra("URL")}"

        customLoadingPb = CustomLoadingPb(this)
        mediaListingAdapter = MediaListingAdapter(this)

        // Closes every activity in this task's affinity when Helper.vpnActive returns true, and
        // returns before the list is read, so nothing below runs.
        if (Helper.vpnActive(this)) {
            finishAffinity()
            return
        }

        // Dismissed either in onPageFinished or, when the first entry has no headerPath, in the
        // else branch below.
        customLoadingPb.show()

        val bundleExtra = intent.getBundleExtra("BUNDLE")

        // Requires a BUNDLE extra that holds ARRAYLIST; without the bundle the non-null assertion
        // throws here.
        val received = bundleExtra!!.getSerializable("ARRAYLIST") as List<MediaListCombined>


        mediaList.addAll(received)
        mediaListFiltered.addAll(received)

        if (AdmobIds.isAdmobEnabled) {
            AdmobIds.admobLoader(this, activityMediaListingBinding.adView)
        }

        // Loaded whether or not AdMob is enabled, but handleAdapterClicks only calls show() when
        // isAdmobEnabled is true.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
        val adRequest: AdRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)

        // Runs after a shown interstitial is dismissed. handleAdapterClicks sets mode and data
        // before calling show(), so the player opens for the entry that was tapped.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                when (mode) {
                    "normal" -> {
                        if (data != null) openNormalModePlayer(data)
                    }
                    "request" -> {
                    }
                    "generate" -> {
                    }
                }
            }
        }

        activityMediaListingBinding.mediaListRV.adapter = mediaListingAdapter
        // Two columns, filled row by row in list order.
        activityMediaListingBinding.mediaListRV.layoutManager = GridLayoutManager(this, 2)
        mediaListingAdapter.setMediaList(mediaList)
        mediaListingAdapter.notifyDataSetChanged()


        activityMediaListingBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Cleared text restores the full list without touching mediaListFiltered.
                if (s.isNullOrEmpty()) {
                    mediaListingAdapter.setMediaList(mediaList)
                    mediaListingAdapter.notifyDataSetChanged()
                } else {
                    // The same list instance may already be held by the adapter, so it is cleared
                    // and refilled in place.
                    mediaListFiltered.clear()
                    for (result in mediaList) {
                        // Case-insensitive substring match on name. For example, typing "Ab"
                        // matches "Cabin" because "cabin" contains "ab". Every entry needs a
                        // non-null name here.
                        if (result.name!!.toLowerCase().contains(s.toString().toLowerCase())) {
                            mediaListFiltered.add(result)
                        }
                    }
                    mediaListingAdapter.setMediaList(mediaListFiltered)
                    mediaListingAdapter.notifyDataSetChanged()
                }
            }

        })


        activityMediaListingBinding.etSearch.doOnTextChanged { text, start, before, count ->

        }


        activityMediaListingBinding.webViewMedialisting.apply {

            // JavaScript has to be enabled for the evaluateJavascript call in onPageFinished to
            // return the paragraph text.
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // Pages can call MYOBJECT.processHTML, whose body is empty.
            addJavascriptInterface(MyJavaScriptInterface(), "MYOBJECT")

            // Only the first entry's headerPath is loaded; every entry's headerIndex points into
            // the single array decoded from that page.
            if (mediaList[0].headerPath != null) {
                Log.d("TAG", "headerPath: ")
                loadUrl(mediaList[0].headerPath!!)
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        Log.d("TAG", "onPageStarted: $url")
                        // onPageStarted can fire several times, for example on redirects, so the
                        // dialog is only shown when it is not already visible.
                        if (!customLoadingPb.isShowing) {
                            customLoadingPb.show()
                        }
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        customLoadingPb.dismiss()
                        // The header config is the text of the second <p>, cleaned of the static tokens and Base64-encoded
                        activityMediaListingBinding.webViewMedialisting.evaluateJavascript("document.getElementsByTagName(\"p\")[1][\"innerText\"];")
                        { value ->
                            try {
                                // evaluateJavascript returns its result JSON-encoded, so a string
                                // arrives wrapped in double quotes; removing every quote leaves
                                // the bare text.
                                var encoded = value.replace("\"", "")

                                // Each token is removed wherever it occurs, in list order; the
                                // contains check only skips tokens that are absent.
                                StaticReplacement.staticDataToReplaceList.forEach {
                                    if (encoded.contains(it)) {
                                        encoded = encoded.replace(it, "")
                                    }
                                }


                                // Base64.decode throws IllegalArgumentException on malformed
                                // input, and the catch below absorbs it.
                                val decoded = Base64.decode(encoded, Base64.DEFAULT)
                                val transformedData = decoded.toString(Charsets.UTF_8)

                                val gson = GsonBuilder().create()
                                // Wrapped in a one-element list, so headerJsonModelObject[0] is
                                // the whole header array.
                                headerJsonModelObject = listOf(
                                    gson.fromJson(
                                        transformedData,
                                        Array<HeaderPojo>::class.java
                                    )
                                )
                                // Kept as raw text so that handleAdapterClicks can read
                                // play_header with org.json, which the HeaderPojo parse does not
                                // provide.
                                headerForPlayer = transformedData


                            } catch (e: Exception) {
                                // On any failure, headerJsonModelObject and headerForPlayer keep
                                // their earlier values, and headerForPlayer starts as "".
                                Log.d("TAG", "Exception: $e")
                            }
                        }
                    }
                }

            } else {
                customLoadingPb.dismiss()
            }

        }

    }

    /**
     * Bridge object exposed to page scripts as MYOBJECT; processHTML carries the
     * JavascriptInterface annotation so pages can call it, but it ignores its argument.
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        fun processHTML(html: String?) {
        }
    }

    /**
     * Routes a tapped entry. Entries whose orgin is "movies" open in WebViewActivity. Any other
     * entry gets its headers collected and its mode looked up, then goes to the player, possibly
     * behind an interstitial.
     */
    fun handleAdapterClicks(data: MediaListCombined) {


        if (Helper.vpnActive(this)) {
            finishAffinity()
            return
        }


        // With baseUrl "a/" and id "7" the URL extra is "a/7"; with a null or empty baseUrl it is
        // just the id.
        if (data.orgin == "movies") {
            intent = Intent(this, WebViewActivity::class.java)
            if (!data.baseUrl.isNullOrEmpty()) {
                intent.putExtra("URL", data.baseUrl + data.id)
            } else {
                intent.putExtra("URL", data.id)
            }
            startActivity(intent)

        } else {

            // Cleared first, so headers from a previously tapped entry never carry over, even when
            // parsing below fails.
            dynamicHashMap.clear()

            try {
                // headerIndex is converted to Int and selects an object in the decoded array,
                // whose play_header must be an array of objects.
                val jsonArray = JSONArray(headerForPlayer!!).getJSONObject(
                    data.headerIndex!!.toInt()
                ).getJSONArray("play_header")
                var hashmap = HashMap<String, String>()
                for (i in 0 until jsonArray.length()) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Merges the keys of every object into one map, so a later object
                        // overwrites an earlier one on a duplicate key. For example,
                        // [{"a":"1"},{"a":"2","b":"3"}] yields a=2 and b=3. Non-string values are
                        // stored as text.
                        hashmap.put(key, jsonObject[key].toString())
                    }
                }

                dynamicHashMap.putAll(hashmap)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Nothing opens until the header page has been decoded, since headerJsonModelObject is
            // only assigned there; headerIndex picks the entry within the single decoded array.
            if (!::headerJsonModelObject.isInitialized) return
            // The same headerIndex must fit both the parsed HeaderPojo array and the raw JSON,
            // since both come from one decoded text.
            mode = headerJsonModelObject[0][data.headerIndex!!.toInt()].mode!!

            // Stored for the interstitial's onAdClosed, which opens the player after the ad is
            // dismissed.
            this.data = data

            when (mode) {
                "normal" -> {
                    when (AdmobIds.isAdmobEnabled) {
                        true -> {
                            // When the ad is not yet loaded, the player opens at once instead of
                            // waiting.
                            when (mInterstitialAd.isLoaded) {
                                true -> {
                                    mInterstitialAd.show()
                                }
                                false -> {
                                    //advert is not loaded yet so launching player
                                    openNormalModePlayer(data)
                                }
                            }
                        }
                        false -> {
                            //no admob at all so launching player
                            openNormalModePlayer(data)
                        }
                    }
                    if (mInterstitialAd == null) {
                        mInterstitialAd = InterstitialAd(this)
                        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
                    }
                    // A fresh request after every normal-mode tap, so a later tap can show an ad
                    // again.
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    mInterstitialAd.loadAd(adRequest)
                }
                "request" -> {
                }
                "generate" -> {
                }
            }
        }
    }

    /**
     * Starts DynamicPlayer with the entry's URI, built the same way as the movies URL: baseUrl
     * followed by id, or id alone when baseUrl is null or empty. The id must be non-null. The
     * current dynamicHashMap is attached as the header_map extra, so it has to be filled before
     * this call.
     */
    fun openNormalModePlayer(data: MediaListCombined) {

        val intent = Intent(
            this,
            DynamicPlayer::class.java
        )

        when (data.baseUrl.isNullOrEmpty()) {

            true -> {
                intent.data = Uri.parse(data.id!!)
            }
            false -> {
                intent.data = Uri.parse(data.baseUrl + data.id!!)
            }
        }
        intent.putExtra("header_map", dynamicHashMap as Serializable)
        startActivity(intent)

    }


    fun loadFullScreenAdOrStartActivity(data: MediaListCombined, mode: String) {
    }

}

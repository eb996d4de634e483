package com.welsafen.england.model

import android.content.Context
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.StaticData
import com.welsafen.england.helper.StaticReplacement
import com.welsafen.england.model.pojo.HomeDataList
import com.welsafen.england.view.MainActivity
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.adapters.HomeItemsAdapter
import com.welsafen.england.viewmodel.adapterviewmodel.ViewPagerAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/**
 * Repo turns a web page into home-screen data: it loads the page into the activity's WebView,
 * reads and decodes one paragraph, then fills the adapters and reports ad, title and update
 * settings back to MainActivity; the stored context is used only to reach the telephony service.
 */
class Repo(var context: Context) {

    /**
     * Must be set through setInterfaceForTitle before parseFromJson runs; otherwise reading it
     * throws UninitializedPropertyAccessException, the catch there swallows it, and every later
     * step of parsing is skipped.
     */
    private lateinit var setTitle: SetTitle

    fun setInterfaceForTitle(setTitle: SetTitle) {
        this.setTitle = setTitle
    }

    fun getHomeData(
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity,
        firebaseRemoteConfig: FirebaseRemoteConfig
    ) {
        // The WebView from the activity's binding serves as the loader, and everything after this
        // point depends on its page finishing.
        val webview = mainActivity.mainBinding.webviewTest
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.allowFileAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true

        // Scripts in the loaded page can reach this interface object under the name MYOBJECT.
        webview.addJavascriptInterface(WebViewActivity.MyJavaScriptInterface(), "MYOBJECT")
        webview.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Runs each time a page finishes loading, so every finished load can add the same
            // items to the adapters again.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The second <p> of the page holds the home data: strip the filler strings, then Base64-decode it
                webview.evaluateJavascript(
                    "document.getElementsByTagName(\"p\")[1][\"innerText\"];"
                ) { value ->
                    var values = value.replace("\"", "")
                    // evaluateJavascript hands back its result JSON-encoded, which is why the
                    // surrounding quotes were removed first; a missing paragraph, bad Base64 or
                    // failed JSON parse all end silently in the empty catch.
                    try {
                        val staticDataToReplaceList = StaticReplacement.staticDataToReplaceList
                        for (replaceItem in staticDataToReplaceList) {
                            if (values.contains(replaceItem)) {
                                values = values.replace(replaceItem, "")
                            }
                        }
                        // Flag 0 is Base64.DEFAULT; input that is not valid Base64 throws
                        // IllegalArgumentException.
                        val decodedBytes = Base64.decode(values, 0)
                        val decodedJson = String(decodedBytes)
                        Log.d("TAG", "onPageFinished: $decodedJson")
                        parseFromJson(
                            decodedJson,
                            adapter,
                            adapterHorizontal,
                            viewPagerAdapter,
                            staticData,
                            mainActivity
                        )
                    } catch (e: Exception) {

                    }
                }
            }
        }
        // The URL is kept in StaticData, so Remote Config is fetched only while it is still empty.
        if (StaticData.baseUrl != "")
            webview.loadUrl(StaticData.baseUrl)
        else {
            // The fetch is asynchronous; if it fails, nothing is loaded and no home data appears.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(OnCompleteListener<Boolean> { task ->
                    if (task.isSuccessful) {
                        val url = firebaseRemoteConfig.getString("master_api_welsafen_v3")
                        val privacy_policy = firebaseRemoteConfig.getString("privacy_policy")
                        StaticData.baseUrl = url
                        StaticData.privacy_policy = privacy_policy
                        webview.loadUrl(StaticData.baseUrl)
                    } else {
                        Log.d("rxjava", "UpdateChecker Fetch failed")
                    }
                })
        }

    }

    /**
     * Called from the page callback, which owns the error handling; the Gson parse and the scrap
     * flag sit outside this method's try, so a JSON error or a null result propagates to that
     * caller.
     */
    fun parseFromJson(
        json: String,
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity
    ) {
        val gson = Gson()
        val group = gson.fromJson(json, HomeDataList::class.java)
        StaticData.isScrapEnabled = group.isScrapEnabled
        try {
            // Ad IDs are copied only when admob is true; otherwise AdmobIds keeps its earlier
            // values.
            if (group.admob) {
                AdmobIds.isAdmobEnabled = group.admob
                AdmobIds.admob_unitId = group.admob_unit_id
                AdmobIds.bannerOne = group.banner_id
                AdmobIds.fullscreenIdOne = group.fullscreen_id
                AdmobIds.initAdmob()
                mainActivity.loadFullScreenAdmob()

                AdmobIds.admobLoader(
                    mainActivity.applicationContext,
                    mainActivity.mainBinding.adView
                )
            }
            AdmobIds.isStartappEnabled = false
            AdmobIds.clearCache = group.clearCache
            AdmobIds.without_loader = group.withoutLoader
            AdmobIds.share_link = group.share_link
            AdmobIds.share_text = group.share_text

            // dataList needs at least three entries (index 2 is used below); with fewer,
            // IndexOutOfBoundsException is caught and the remaining steps are skipped.
            group.dataList[0].title?.let { setTitle.onTitleUpdate(0, it) }
            group.dataList[1].title?.let { setTitle.onTitleUpdate(1, it) }

            // Indices 0 and 1 carry titles and 2 and 3 carry URLs over the same callback, so the
            // receiver tells them apart by index.
            group.dataList[0].url?.let { setTitle.onTitleUpdate(2, it) }
            group.dataList[1].url?.let { setTitle.onTitleUpdate(3, it) }

            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // If there is no network, this is "", and contains("") is always true, so every
            // INCLUDE item is kept and every EXCLUDE item is dropped.
            val country_iso = telephonyManager.networkCountryIso
            for (item in group.dataList[0].items!!) {
                // For example, with ISO "gb" and country "gb,ie", an INCLUDE item is added and an
                // EXCLUDE item is not; any other action is always added. A null action or country
                // throws, leaving earlier items in the list without a notify.
                if (item.action!!.toLowerCase() == "INCLUDE".toLowerCase() && item.country!!.toLowerCase()
                        .contains(country_iso.toLowerCase())
                ) {
                    adapter.itemsList.add(item)
                } else if (item.action!!.toLowerCase() == "EXCLUDE".toLowerCase() &&
                    !item.country!!.toLowerCase().contains(country_iso.toLowerCase())
                )
                    adapter.itemsList.add(item)
                else if (item.action!!.toLowerCase() != "EXCLUDE".toLowerCase() && item.action!!.toLowerCase() != "INCLUDE".toLowerCase()
                )
                    adapter.itemsList.add(item)

            }
            // The second list is added without country filtering, and the third replaces the
            // pager's items.
            group.dataList[1].items?.let { adapterHorizontal.itemsList.addAll(it) }
            viewPagerAdapter.setItems(group.dataList[2].items)
            viewPagerAdapter.notifyDataSetChanged()
            adapterHorizontal.notifyDataSetChanged()
            adapter.notifyDataSetChanged()


            // A null for any of these three fields throws here, so sendUpdateStatus is not called.
            val isUnderMaintenance = group.isUnderMaintenance!!
            val isUpdateRequired = group.isUpdateRequired!!
            val currentVersion = group.currentVersion
            sendUpdateStatus(
                isUnderMaintenance,
                isUpdateRequired,
                currentVersion!!,
                group.updateUrl,
                group.update_title,
                group.update_des,
                mainActivity
            )
            // An empty previousPackage skips the uninstall request.
            if (group.previousPackage.length > 0) {
                Log.d("TAG", "parseFromJson: ${group.previousPackage}")
                mainActivity.unInstallOldApp(group.previousPackage)
            }


        } catch (e: Exception) {
        }
    }

    /**
     * Maintenance takes precedence over updates, and any exception inside falls back to
     * noUpdateNotRequired.
     */
    private fun sendUpdateStatus(
        isUnderMaintenance: Boolean,
        isUpdateRequired: Boolean,
        latestVersion: String,
        updateUrl: String,
        update_title: String,
        update_des: String,
        mainActivity: MainActivity
    ) {
        try {
            Log.d(
                "rxjava",
                "UpdateChecker underMaintenance: $isUnderMaintenance forceUpdate: $isUpdateRequired currentVersion $latestVersion"
            )
            if (isUnderMaintenance) {
                mainActivity.underMaintenance(isUnderMaintenance)
            } else {
                // Compared part by part as numbers, so "10.0" and "3.0.1" are newer than "3.0".
                val latest = latestVersion.split(".").map { it.trim().toInt() }
                // Only the version string from the data is compared, against a fixed major version
                // of 3: "3.0" and "2.9.9" give no update, while "3.0.1" and "4.0" call
                // onUpdateRequired.
                if (latest[0] > 3 || (latest[0] == 3 && latest.drop(1).any { it > 0 })) {

                    mainActivity.onUpdateRequired(
                        isUpdateRequired,
                        updateUrl,
                        update_title,
                        update_des
                    )
                } else {
                    mainActivity.noUpdateNotRequired()
                }
            }
        } catch (e: Exception) {
            // A part that is not a number, such as "3.a", makes toInt throw, so the activity is
            // told that no update is needed.
            mainActivity.noUpdateNotRequired()
        }
    }

    /**
     * MainActivity's side of the title callback; it receives the index scheme described in
     * parseFromJson.
     */
    interface SetTitle {
        fun onTitleUpdate(index: Int, title: String)
    }
}

/*
 * Runs a full-screen in-app browser that loads the URL from the launching intent and sends its
 * links, popups and downloads to dialogs, outside apps, players or the system downloader. The main
 * WebView passes each navigation to handleUrl. That method returns true when it has dealt with the
 * link itself: it may open a messaging app or the store, load a matching link in the offscreen
 * webViewTwo to read a download link, or start a player from header data. Otherwise it returns
 * false and the page loads normally. The header data comes from a second page that
 * getHeadersFromUrl reads and decodes into headerStringForPlayer and headerJsonModelObject, and
 * handlePlayerForWebView needs that data before it can start anything. One shared loading
 * indicator is shown when a page starts and dismissed when it finishes, in every WebView. When ads
 * are enabled, an interstitial is loaded in onCreate and is shown or reloaded by the
 * download-or-play dialog.
 */
package com.welsafen.england.view

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsafen.england.R
import com.welsafen.england.databinding.ActivityWebViewBinding
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.CustomLoadingPb
import com.welsafen.england.helper.Helper
import com.welsafen.england.helper.StaticData
import com.welsafen.england.helper.StaticReplacement
import com.welsafen.england.model.pojo.header.HeaderPojo
import com.welsafen.england.videoplayer.DynamicPlayer
import com.welsafen.england.videoplayer.ExoPlayerDemo
import com.welsafen.england.view.listing_activity.MediaListingActivity
import com.welsafen.england.viewmodel.WebViewVM
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.GsonBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException

class WebViewActivity : AppCompatActivity() {

    /**
     * Built in onCreate by viewModelFactory and bound to the layout as its webViewVM variable.
     */
    lateinit var webViewVM: WebViewVM

    /**
     * The visible WebView from the layout binding; onCreate assigns it, and onBackPressed uses its
     * history.
     */
    private lateinit var wv: WebView
    lateinit var activityWebViewBinding: ActivityWebViewBinding
    lateinit var headerJsonUrl: String
    /**
     * Assigned only after the header page has been decoded; handlePlayerForWebView checks
     * isInitialized before reading it. Only element 0, the parsed array, is ever indexed.
     */
    lateinit var headerJsonModelObject: List<Array<HeaderPojo>>
    /**
     * The decoded JSON text of the same header array. handlePlayerForWebView parses it again with
     * org.json to read each entry's play_header. While it is still the empty string, that parse
     * throws a JSONException, which is caught there.
     */
    var headerStringForPlayer: String? = ""
    /**
     * A WebView built in code and not added to any layout here. It loads matching links in the
     * background so the download link can be read out of the finished page.
     */
    lateinit var webViewTwo: WebView
    /**
     * Sent as the User-Agent header on both DownloadManager requests. Pages in the WebViews use
     * the edited default agent instead.
     */
    var userAgent = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Safari/537.36"
    /**
     * Fixed values that downloadFile passes to URLUtil.guessFileName, because links read out of a
     * page come with no response headers of their own.
     */
    var contentDisposition = "attachment"
    var initialUrl = ""
    lateinit var customLoadingPb: CustomLoadingPb
    var urlAfterAddClosed = ""
    var mimeType = "application/octet-stream"
    /**
     * Initialized only when AdmobIds.isAdmobEnabled is true, and every read of it below sits
     * behind the same check.
     */
    lateinit var mInterstitialAd: InterstitialAd
    var adAction = ""
    var webViewTwoLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the status bar for the whole activity before the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Forces the light theme no matter what the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        var context: Context = this
        activityWebViewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        customLoadingPb = CustomLoadingPb(context)
        // The lambda passes this activity into the WebViewVM constructor. ViewModelProvider keeps
        // the instance across configuration changes, so the lambda only runs when no stored
        // instance exists.
        webViewVM = ViewModelProvider(this, viewModelFactory { WebViewVM(this) }).get(WebViewVM::class.java)
        activityWebViewBinding.webViewVM = webViewVM


        // The string template turns a missing URL extra into the text "null", which is then loaded
        // as the address.
        initialUrl = "${intent.getStringExtra("URL")}"



        // webViewTwo gets the same script and zoom settings as the main view but no
        // multiple-window support, so popups from its pages load in place.
        webViewTwo = WebView(context)
        webViewTwo.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewTwo.settings.allowFileAccess = false
        webViewTwo.settings.javaScriptEnabled = true
        webViewTwo.settings.builtInZoomControls = true
        webViewTwo.settings.setDisplayZoomControls(false)
        webViewTwo.settings.loadWithOverviewMode = true
        webViewTwo.settings.useWideViewPort = true
        // Page scripts in webViewTwo can reach the interface as window.MYOBJECT; its processHTML
        // has an empty body.
        webViewTwo.addJavascriptInterface(MyJavaScriptInterface(), "MYOBJECT");

        // A missing header_url extra throws on !! and is swallowed here, leaving
        // headerJsonModelObject unassigned; weblinkplay links then open nothing.
        try {
            headerJsonUrl = intent.getStringExtra("header_url")!!
            if (headerJsonUrl.length > 0) {
                getHeadersFromUrl(headerJsonUrl)
            }
        } catch (npe: Exception) {

        }

        wv = activityWebViewBinding.webView
        // When the flag is set, the cache, form data, history and all cookies are cleared before
        // the first load. removeAllCookies runs asynchronously, and the null callback means
        // nothing waits for it.
        if (AdmobIds.clearCache) {
            Log.d("TAG", "onCreate: false cache")
            wv.clearCache(true)
            wv.clearFormData()
            wv.clearHistory()
            CookieManager.getInstance().removeAllCookies(null)
            wv.context.cacheDir.delete()
        } else {
            Log.d("TAG", "onCreate: true cache")
            wv.settings.cacheMode = WebSettings.LOAD_DEFAULT
        }

        // Without multiple-window support, target=_blank links and window.open calls load in this
        // same view and onCreateWindow below is never called.
        wv.settings.setSupportMultipleWindows(true);
        wv.settings.javaScriptCanOpenWindowsAutomatically = true
        wv.settings.allowFileAccess = false
        wv.settings.javaScriptEnabled = true
        wv.settings.builtInZoomControls = true
        wv.settings.setDisplayZoomControls(false)
        wv.settings.loadWithOverviewMode = true
        wv.settings.useWideViewPort = true
        // Lets http resources load inside https pages, in the compatibility way the platform
        // defines.
        wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE


        val settings: WebSettings = wv.settings
        // Edits the default agent so it does not look like an embedded WebView. For example,
        // "(Linux; Android 10; Foo Build/ABC; wv)" becomes "(Linux; Android 10; Foo Build/ABC;
        // K)", then "(Linux; Android 10;  K)", and after the double space is collapsed, "(Linux;
        // Android 10; K)".
        var defaultUserAgent = settings.userAgentString
        defaultUserAgent = defaultUserAgent.replace("wv", "K")
        defaultUserAgent = defaultUserAgent.replace("${Build.MODEL} Build/${Build.ID};", "")
        defaultUserAgent = defaultUserAgent.replace("  ", " ")

        settings.userAgentString = defaultUserAgent

        // Handles each request from a page to open a new window. hitTestResult.extra is the link
        // under the last touch; the "" prefix turns a null extra into the text "null". Dialog
        // windows, and script-opened windows with no touched link, get a WebView inside an
        // AlertDialog that is handed back through the transport message. Any other link is loaded
        // separately by openHtmlNewWindow. Every path returns true, including after an exception.
        wv.setWebChromeClient(object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                try {
                    val result = view.hitTestResult
                    val href: String = "" + result.extra
                    // The contains check also matches any real link that has "null" anywhere in
                    // it, so such a link takes the dialog path too.
                    if (isDialog || href.contains("null")) {

                        customLoadingPb.show()

                        val newWindowView = LayoutInflater.from(this@WebViewActivity)
                            .inflate(R.layout.new_window_alert, null)
                        val newWindowWebView =
                            newWindowView.findViewById<WebView>(R.id.custom_webview)
                        newWindowWebView.settings.setSupportMultipleWindows(true);
                        newWindowWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                        newWindowWebView.settings.allowFileAccess = false
                        newWindowWebView.settings.javaScriptEnabled = true
                        newWindowWebView.settings.builtInZoomControls = true
                        newWindowWebView.settings.setDisplayZoomControls(false)
                        newWindowWebView.settings.loadWithOverviewMode = true
                        newWindowWebView.settings.useWideViewPort = true
                        newWindowWebView.settings.mixedContentMode =
                            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                        val settings: WebSettings = newWindowWebView.settings
                        var defaultUserAgent = settings.userAgentString
                        // The same agent edit as the main view gets, so pages see one agent across
                        // windows.
                        defaultUserAgent = defaultUserAgent.replace("wv", "K")
                        defaultUserAgent =
                            defaultUserAgent.replace("${Build.MODEL} Build/${Build.ID};", "")
                        defaultUserAgent = defaultUserAgent.replace("  ", " ")

                        settings.userAgentString = defaultUserAgent

                        newWindowWebView.layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        newWindowWebView.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                // A URL that contains AdmobIds.without_loader loads without
                                // showing the indicator; a null URL throws here.
                                if (!url!!.contains(AdmobIds.without_loader)) {
                                    customLoadingPb.show()
                                }
                                super.onPageStarted(view, url, favicon)
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                customLoadingPb.dismiss()
                                super.onPageFinished(view, url)
                            }

                            // Inside the popup, messaging and store links are sent out to apps.
                            // Every other link, and any link whose handling throws, is loaded in
                            // the same popup WebView, so navigation never returns to the main
                            // view.
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                request: WebResourceRequest
                            ): Boolean {
                                try {
                                    var url: String = request.url.toString()
                                    if (url.contains("telegram.me")) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(url)
                                        try {
                                            if (Helper.isAppAvailable(
                                                    this@WebViewActivity,
                                                    "org.telegram.messenger"
                                                )
                                            ) {
                                                // Sends the intent straight to the installed app;
                                                // otherwise the system chooses a handler, and
                                                // ActivityNotFoundException means none exists.
                                                intent.setPackage("org.telegram.messenger")
                                            }

                                            startActivity(intent)
                                        } catch (ex: ActivityNotFoundException) {
                                            Toast.makeText(
                                                this@WebViewActivity,
                                                "Telegram not installed",
                                                Toast.LENGTH_SHORT
                                            ).show()

                                        }
                                        return true
                                    } else if (url.contains("whatsapp://send")) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(url)
                                        try {
                                            startActivity(intent)
                                        } catch (ex: ActivityNotFoundException) {
                                            Toast.makeText(
                                                this@WebViewActivity,
                                                "Whatsapp not installed.",
                                                Toast.LENGTH_SHORT
                                            ).show()

                                        }
                                        return true
                                    } else if (url.contains("play.google.com/store/apps/details")) {
                                        Log.d("TAG", "shouldOverrideUrlLoading:  playstore")
                                        // The package name is everything after the first "id=".
                                        // For example "...details?id=com.a.b" gives "com.a.b". A
                                        // link with no "id=" throws here, and the outer catch then
                                        // loads it in the popup.
                                        if (Helper.isAppAvailable(
                                                this@WebViewActivity,
                                                url.split("id=").get(1)
                                            )
                                        ) {
                                            val launchIntent: Intent? =
                                                packageManager.getLaunchIntentForPackage(url.split("id=").get(1))
                                            if (launchIntent != null) startActivity(launchIntent)
                                            Log.d("TAG", "shouldOverrideUrlLoading:  installled")
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(url)
                                            try {
                                                startActivity(intent)
                                            } catch (ex: ActivityNotFoundException) {
                                                Toast.makeText(
                                                    this@WebViewActivity,
                                                    "Can't open playstore",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                        return true
                                    }
                                } catch (px: Exception) {

                                }
                                loadUrlInSameWebView(view, request.url.toString())
                                return true
                            }
                        }
                        val alert = AlertDialog.Builder(this@WebViewActivity)
                        alert.setView(newWindowView)
                        // Back and outside taps are ignored, so the close button is the only way
                        // to dismiss this popup.
                        alert.setCancelable(false)

                        var closedButton = newWindowView.findViewById<ImageView>(R.id.close_button)
                        val newWindowWebViewAlert = alert.create()
                        newWindowWebViewAlert.show()
                        // The WebView is taken out of its parent before destroy, and then the
                        // dialog is dismissed.
                        closedButton.setOnClickListener {
                            (newWindowWebView.parent as? ViewGroup)?.removeView(newWindowWebView)
                            newWindowWebView.destroy()
                            newWindowWebViewAlert.dismiss()

                        }

                        // The page's new window only binds to newWindowWebView once the WebView is
                        // set on the transport and the message is sent back to the caller.
                        val transport = resultMsg.obj as WebView.WebViewTransport
                        transport.webView = newWindowWebView
                        resultMsg.sendToTarget()

                        // Dismissing here is fine because the popup client's onPageStarted shows
                        // the indicator again when its first page begins.
                        customLoadingPb.dismiss()
                    } else {
                        // This path sends nothing through resultMsg; the touched link is opened in
                        // a separate dialog instead.
                        val extra: String = "" + view.hitTestResult.extra
                        openHtmlNewWindow(extra)
                    }

                } catch (e: Exception) {
                }
                return true
            }

        }

        )



        // The main client shows the indicator on each page start, unless the URL contains
        // without_loader, and hides it on finish. Both shouldOverrideUrlLoading overloads defer to
        // handleUrl, and a false result lets this WebView load the link itself.
        wv.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                Log.d("TAG", "onPageStarted: addresssss  " + AdmobIds.without_loader)
                if (!url!!.contains(AdmobIds.without_loader)) {
                    customLoadingPb.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                customLoadingPb.dismiss()
                super.onPageFinished(view, url)
            }
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean{
                return handleUrl(url!!)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleUrl(request!!.url.toString())
            }


        })
        // A page-triggered download keeps the server's content disposition and mime type, so the
        // file name can be guessed from them later.
        wv.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            WebViewDownloadOrPlayDialog(url, contentDisposition, mimetype)
        }

        // The clients and the download listener are set before this load, so the first page
        // already goes through them.
        wv.loadUrl(initialUrl)

        webViewTwo.webViewClient = (object : WebViewClient() {

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Checked before showing so the indicator is not shown a second time.
                if(!customLoadingPb.isShowing) {
                    customLoadingPb.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                customLoadingPb.dismiss()


                // Reads the href of the element with id downloadButton once the page has finished.
                // evaluateJavascript returns a JSON-encoded value, so the quotes are stripped. A
                // missing element makes the script fail, which yields the text "null", and
                // showDialogWithOptions ignores that.
                webViewTwo.evaluateJavascript("document.getElementById(\"downloadButton\").href"){
                    var downloadLink = it.replace("\"", "")

                    // Both branches open the same dialog. The check is still called because, when
                    // the permission is missing, it asks for it as a side effect.
                    if (haveStoragePermission()) {
                        showDialogWithOptions(downloadLink)
                    }
                    else{
                        showDialogWithOptions(downloadLink)

                    }

                }

            }

        })


        webViewTwo.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            WebViewDownloadOrPlayDialog(url, contentDisposition, mimetype)

        }


        // Loads the banner through AdmobIds and starts the first interstitial load. The listener
        // reloads after every close, so an ad can be ready for the next dialog button.
        if (AdmobIds.isAdmobEnabled) {
            AdmobIds.admobLoader(context,activityWebViewBinding.adView)

            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
            loadFullScreenAd()

            mInterstitialAd.adListener = object: AdListener() {
                override fun onAdClosed() {
                    // Load the next interstitial.
                    if (adAction.equals("")){

                    }

                        loadFullScreenAd()

                }
            }
        }

    }


    /**
     * Opens a link in a cancelable dialog that holds its own WebView. Links clicked inside it go
     * through handleUrl, and a false result lets this popup WebView load them. The indicator is
     * dismissed right after loadUrl because loading runs asynchronously; the client's
     * onPageStarted shows it again when the page actually starts.
     */
    fun openHtmlNewWindow(link: String) {
        customLoadingPb.show()
        val context: Context = this
        val newWindowView = LayoutInflater.from(context).inflate(R.layout.new_window_alert, null)
        val newWindowWebView = newWindowView.findViewById<WebView>(R.id.custom_webview)

        newWindowWebView.settings.setSupportMultipleWindows(true);
        newWindowWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        newWindowWebView.settings.allowFileAccess = false
        newWindowWebView.settings.javaScriptEnabled = true
        newWindowWebView.settings.builtInZoomControls = true
        newWindowWebView.settings.setDisplayZoomControls(false)
        newWindowWebView.settings.loadWithOverviewMode = true
        newWindowWebView.settings.useWideViewPort = true
        newWindowWebView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        val settings: WebSettings = newWindowWebView.settings
        var defaultUserAgent = settings.userAgentString
        newWindowWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (!url!!.contains(AdmobIds.without_loader)) {
                    customLoadingPb.show()
                }
                super.onPageStarted(view, url, favicon)
            }
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleUrl(request!!.url.toString())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                customLoadingPb.dismiss()
                super.onPageFinished(view, url)
            }
        }
        // Applies the same "wv" replacement, removal of the model and build id, and space collapse
        // as the main view, all in one chained call.
        settings.userAgentString = defaultUserAgent.replace("wv", "K")
            .replace("${Build.MODEL} Build/${Build.ID};", "").replace("  ", " ")

        newWindowWebView.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val alert = AlertDialog.Builder(context)
        alert.setView(newWindowView)

        var closedButton = newWindowView.findViewById<ImageView>(R.id.close_button)
        val newWindowWebViewAlert = alert.create()
        newWindowWebViewAlert.show()
        closedButton.setOnClickListener {
            (newWindowWebView.parent as? ViewGroup)?.removeView(newWindowWebView)
            newWindowWebView.destroy()
            newWindowWebViewAlert.dismiss()
        }
        // Back or an outside tap closes it the same way.
        newWindowWebViewAlert.setOnCancelListener { closedButton.performClick() }
        newWindowWebView.loadUrl(link)


        customLoadingPb.dismiss()


    }

    /**
     * Loads the URL in whichever WebView was passed in, without any routing.
     */
    fun loadUrlInSameWebView(view: WebView, url: String) {
        view.loadUrl(url)
    }

    var cookies: String? = null

    /**
     * Returns true when this method has dealt with the URL itself and false when the calling
     * WebView should load it. The checks run in order: player links, cookie capture, the mediafire
     * match, messaging links, then store links. A URL that matches several checks is handled only
     * by the first one.
     */
    fun handleUrl(url: String): Boolean {

        if (url.contains("weblinkplay")) {

            handlePlayerForWebView(url.split("weblinkplay").get(1).toInt(),url)


            customLoadingPb.dismiss()

            return true
        }
        else if (url.contains("newspoint")){
        }
        else if (url.contains("direct.php")){
        }
        // cookies is overwritten for every URL that reaches this line; downloadFromWebview and
        // downloadFile read it again for the URL that they download.
        cookies = CookieManager.getInstance().getCookie(url)

        // Only when scraping is enabled, the link loads in the offscreen webViewTwo, whose
        // onPageFinished offers the download link it finds. Returning true keeps the visible page
        // where it is.
        if (url.contains("mediafire") && StaticData.isScrapEnabled) {

            webViewTwo.loadUrl(url)

            customLoadingPb.dismiss()

            return true
        }

        // First targets the installed app. If that throws ActivityNotFoundException, it retries
        // with a plain view intent, and only if that also fails does it show the toast.
        if (url.contains("telegram.me")) {
            var intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                if (Helper.isAppAvailable(this, "org.telegram.messenger")) {
                    intent.setPackage("org.telegram.messenger")
                }

                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                var intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse(url)
                try {
                    startActivity(intent2)
                } catch (ex2: ActivityNotFoundException) {
                    Toast.makeText(
                        this@WebViewActivity,
                        "Telegram not installed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            customLoadingPb.dismiss()

            return true
        } else if (url.contains("whatsapp://send")) {
            var intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    this@WebViewActivity,
                    "Whatsapp not installed.",
                    Toast.LENGTH_SHORT
                ).show()

            }
            customLoadingPb.dismiss()

            return true
        } else if (url.contains("play.google.com/store/apps/details")) {
            // If the app in "id=" is installed, its launcher intent is started; otherwise the
            // store link opens. Either way the WebView does not load the link.
            if (Helper.isAppAvailable(this, url.split("id=").get(1))) {
                val launchIntent: Intent? =
                    packageManager.getLaunchIntentForPackage(url.split("id=").get(1))
                if (launchIntent != null) startActivity(launchIntent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        this@WebViewActivity,
                        "Can't open playstore",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return true
        }

        return false
    }

    /**
     * Opens the URL only when the package is installed; otherwise it shows a toast. It returns
     * true in both cases.
     */
    fun openWatsapp(url: String): Boolean {
        if (Helper.isAppAvailable(this@WebViewActivity,"com.whatsapp")){
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }else{
            Toast.makeText(this@WebViewActivity, "Whatsapp not installed." , Toast.LENGTH_SHORT).show()


        }


        return true
    }

    /**
     * Does nothing for an empty link or the literal text "null", which is what the script read
     * yields when no link was found. Otherwise it offers a download, through
     * systemDownloaderOrOther, or online play, through showDownloadPlayDialog.
     */
    fun showDialogWithOptions(downloadLink:String){
        customLoadingPb.dismiss()


        if (downloadLink.length != 0 && !downloadLink.equals("null")) {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialog.setMessage("Download or Play online ?")

            alertDialog.setCancelable(true)
            alertDialog.setPositiveButton("Download") { dialog, which ->
                systemDownloaderOrOther(downloadLink)
                dialog.cancel()
            }
            alertDialog.setNegativeButton("Play Online") { dialog, which ->

                showDownloadPlayDialog(downloadLink)
                dialog.cancel()
            }

            alertDialog.setNeutralButton("Cancel") { dialog, which ->
                dialog.cancel()
            }



            alertDialog.create().show()

        }


    }

    /**
     * Reading responseCode sends the request and blocks until a response arrives, so this must not
     * run on the main thread, where Android throws NetworkOnMainThreadException. HttpURLConnection
     * follows redirects within the same protocol by default, so a 302 only shows up here when a
     * redirect was not followed. It only logs; nothing is scraped.
     */
    @Throws(IOException::class)
    fun checkStatusCodeAndScrapIfNeeded(url:String){
        //check status code of whole link requested
        val connection = URL(url).openConnection() as HttpURLConnection
        val code = connection.responseCode
        if(code == 302) {
            Log.d("TAG", "checkStatusCodeAndScrapIfNeeded: " + code)

        }

    }

    /**
     * Loads the header page in the layout's webDemo WebView and, when it finishes, decodes the
     * page's hidden text into the header fields. It registers MediaListingActivity's interface as
     * MYOBJECT in that view.
     */
    private fun getHeadersFromUrl(headerJsonUrl: String) {
            var webview= activityWebViewBinding.webDemo
            webview.settings.javaScriptCanOpenWindowsAutomatically = true
            webview.settings.allowFileAccess = false
            webview.settings.javaScriptEnabled = true
            webview.settings.builtInZoomControls = true
            webview.settings.setDisplayZoomControls(false)
            webview.settings.loadWithOverviewMode = true
            webview.settings.useWideViewPort = true
            webview.addJavascriptInterface(MediaListingActivity.MyJavaScriptInterface(), "MYOBJECT");

        webview.loadUrl(headerJsonUrl)

        webview.webViewClient = (object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // The indicator is neither shown nor hidden for the header page at start; only the
                // callback in onPageFinished dismisses it.
                if(!customLoadingPb.isShowing) {
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Takes the innerText of the second p element on the page. The JSON quotes are
                // stripped, every StaticReplacement entry found in the text is removed, and the
                // rest is Base64-decoded as UTF-8 JSON. Gson turns that JSON into an array, which
                // is wrapped as the single element of headerJsonModelObject. Any failure only
                // dismisses the indicator and leaves both fields as they were.
                webview.evaluateJavascript("document.getElementsByTagName(\"p\")[1][\"innerText\"];"){
                    try {
                    var encoded = it.replace("\"", "")
                        for (item: String in StaticReplacement.staticDataToReplaceList){
                            if (encoded.contains(item)){
                                 encoded = encoded.replace(item,"")
                            }
                        }

                        var decoded_data = Base64.decode(encoded, Base64.DEFAULT)
                        val decodedString = String(decoded_data, charset("UTF-8"))
                        val gson = GsonBuilder().create()
                        val list = Arrays.asList<Array<HeaderPojo>>(gson.fromJson<Array<HeaderPojo>>(decodedString, Array<HeaderPojo>::class.java))
                        headerJsonModelObject = list
                        headerStringForPlayer=decodedString

                        customLoadingPb.dismiss()
                    }
                    catch (ex:Exception){
                        customLoadingPb.dismiss()

                    }
                }
            }



        })
    }


    /**
     * Builds request headers from the play_header array of entry index and then decides by that
     * entry's mode. Each object in the array adds all of its keys, and a later duplicate key
     * overwrites an earlier one. For example, [{"Referer":"a"},{"Origin":"b"}] gives {Referer=a,
     * Origin=b}. A JSON failure, including an index out of range, leaves the map empty but does
     * not stop the mode check.
     */
    fun handlePlayerForWebView(index:Int,url:String){
        var playHeaders = HashMap<String, String>()
        try {
            val headerArray = JSONArray(headerStringForPlayer!!)
           var playHeaderArray = headerArray.getJSONObject(index).getJSONArray("play_header")
            var headerMap = HashMap<String, String>()
            for (i in 0 until playHeaderArray.length()) {
                val jsonObject = playHeaderArray.getJSONObject(i)
                val keysItr = jsonObject.keys()
                while (keysItr.hasNext()) {
                    val key = keysItr.next()
                    headerMap.put(key, jsonObject.get(key).toString())
                }
            }

            playHeaders.putAll(headerMap)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        if (::headerJsonModelObject.isInitialized) {
            if (headerJsonModelObject.size > 0) {

                // Only "normal" starts a player, DynamicPlayer, with the URL as intent data and
                // the header map as the header_map extra. "request", "generate" and any other mode
                // do nothing.
                when (headerJsonModelObject[0].get(index).mode) {
                    "request" -> {

                    }
                    "generate" -> {

                    }
                    "normal" -> {
                        val intent = Intent(this, DynamicPlayer::class.java)
                        intent.setData(Uri.parse(url))
                        intent.putExtra("header_map", playHeaders)
                        startActivity(intent)
                    }
                }


            }
        }

    }

    /**
     * Requests a new interstitial; isLoaded only becomes true once the SDK reports the load as
     * done.
     */
    fun loadFullScreenAd() {
        val adRequest = AdRequest.Builder()

            .build()
        mInterstitialAd.loadAd(adRequest)
    }

    /**
     * Asks whether to download or play a file the page offered. Every button, Cancel included,
     * shows the interstitial if one is loaded, or else starts loading one. After that it opens the
     * next dialog, so the ad appears over that dialog.
     */
    fun WebViewDownloadOrPlayDialog(
        downloadUrl: String, contentdeposition:String, mimetype:String
    ){
        customLoadingPb.dismiss()

        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialog.setMessage("Download or play online ?")

        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("Download") { dialog, which ->
            if (AdmobIds.isAdmobEnabled) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    loadFullScreenAd()
                }
            }

            showDialogForWebViewDownload(downloadUrl, contentdeposition, mimetype)
        }
        alertDialog.setNegativeButton("Play online") { dialog, which ->
            if (AdmobIds.isAdmobEnabled) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    loadFullScreenAd()
                }
            }

            showDownloadPlayDialog(downloadUrl)


        }

        alertDialog.setNeutralButton("Cancel") { dialog, which ->
            if (AdmobIds.isAdmobEnabled) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    loadFullScreenAd()
                }
            }

            dialog.cancel()
        }



        alertDialog.create().show()

    }

    /**
     * Download choice for page-triggered downloads: the system DownloadManager, or an ACTION_VIEW
     * chooser that lets another app fetch the URL.
     */
    fun showDialogForWebViewDownload(
        downloadUrl: String,
        contentdeposition: String,
        mimetype: String
    ) {
        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialog.setMessage("Please choose a downloader !")

        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("default downloader") { dialog, which ->
            downloadFromWebview(
                downloadUrl,
                contentdeposition,
                mimetype
            )
        }
        alertDialog.setNegativeButton("choose downloader") { dialog, which ->


            val intent = Intent(
                Intent.ACTION_VIEW
            )
            intent.data = Uri.parse(downloadUrl)
            startActivity(
                Intent.createChooser(
                    intent,
                    "Choose a app"
                )
            )
            dialog.dismiss()

        }

        alertDialog.setNeutralButton("Cancel") { dialog, which ->
            dialog.cancel()
        }



        alertDialog.create().show()


    }

    fun downloadFromWebview(
        downloadUrl: String,
        contentdeposition: String,
        mimetype: String
    ) {
        // The download URL's own cookies are sent, when it has any. The fixed userAgent replaces
        // the page's agent.
        val request = DownloadManager.Request(Uri.parse(downloadUrl.trim()))
        // Allows both Wi-Fi and mobile data, so large files may download over mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setMimeType("")
        cookies = CookieManager.getInstance().getCookie(downloadUrl)
        if (cookies != null) {
            request.addRequestHeader(
                "cookie",
                cookies
            )
        }
        request.addRequestHeader("User-Agent", userAgent)

        request.setDescription("Downloading file...")
        // The title and the saved file name both use the name guessed from the response, so the
        // notification matches the file in Downloads.
        request.setTitle(
            URLUtil.guessFileName(
                downloadUrl,
                contentdeposition,
                mimetype
            )
        )

        request.allowScanningByMediaScanner()
        // The notification shows progress and stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Saves into the public Downloads folder under the same guessed name as the title. For
        // example, a URL ending in "/video.mp4" with no file name in the disposition gives
        // "video.mp4".
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil
                .guessFileName(downloadUrl, contentdeposition, mimetype)
        )
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        Toast.makeText(this, "Downloading File", Toast.LENGTH_LONG).show()

    }




    /**
     * Downloads a link read out of a page by webViewTwo. There are no real headers for it, so the
     * name is guessed with the fixed contentDisposition and mimeType fields, and ".mkv" is always
     * appended. A guessed "movie.mp4" is saved as "movie.mp4.mkv", and the notification title gets
     * the same suffix.
     */
    fun downloadFile(url:String){
            val request = DownloadManager.Request(Uri.parse(url.trim()))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setMimeType("")
            // Cookies are read for this exact URL, so a file host that set session cookies in
            // webViewTwo gets them back here.
            cookies = CookieManager.getInstance().getCookie(url)
            if (cookies != null) {
                request.addRequestHeader(
                    "cookie",
                    cookies
                )
            }
            request.addRequestHeader("User-Agent", userAgent)

            request.setDescription("Downloading file...")
            request.setTitle(
                URLUtil.guessFileName(
                    url,
                    contentDisposition,
                    mimeType
                ) + ".mkv"
            )

            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil
                    .guessFileName(url, contentDisposition, mimeType) + ".mkv"
            )
            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)

            Toast.makeText(this, "Downloading File", Toast.LENGTH_LONG).show()



    }


    /**
     * Download choice for links read out of a page: the system DownloadManager, through
     * downloadFile, or an ACTION_VIEW chooser for another app.
     */
    fun systemDownloaderOrOther(values: String) {
        //Please choose download manager
        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialog.setMessage("Please choose a downloader !")

        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("Default Downloader") { dialog, which ->
            downloadFile(values)
        }
        alertDialog.setNegativeButton("Choose Downloader") { dialog, which ->


            val intent = Intent(
                Intent.ACTION_VIEW
            )
            intent.data = Uri.parse(values)
            startActivity(
                Intent.createChooser(
                    intent,
                    "Choose a app"
                )
            )
            dialog.dismiss()

        }

        alertDialog.setNeutralButton("Cancel") { dialog, which ->
            dialog.cancel()
        }



        alertDialog.create().show()

    }

    fun showDownloadPlayDialog(values:String)
    {

        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialog.setMessage("Please choose a player !")

        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("External Player") { dialog, which ->


            val intent = Intent(
                Intent.ACTION_VIEW
            )
            intent.setDataAndType(
                Uri.parse(values),
                "video/*"
            )
            startActivity(
                Intent.createChooser(
                    intent,
                    "Complete action using"
                )
            )

        }
        alertDialog.setNegativeButton("Internal Player") { dialog, which ->

            val intent = Intent(this, ExoPlayerDemo::class.java)
            intent.putExtra("URL", values)
            startActivity(intent)

        }

        alertDialog.setNeutralButton("Cancel") { dialog, which ->
            dialog.cancel()
        }



        alertDialog.create().show()



    }

    /**
     * Below API 23, storage permission is granted at install time, so this returns true. From API
     * 23 on, it returns true when the permission is granted. When it is not, it starts the request
     * with code 1 and returns false right away, without waiting for the user's answer.
     */
    fun haveStoragePermission(): Boolean {
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("Permission error", "You have permission")
                result = true
            } else {
                Log.e("Permission error", "You have asked for permission")
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1
                )
                result = false
            }
        } else {
            Log.e("Permission error", "You already have the permission")
        }
        return result
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        fun processHTML(html: String) {

        }
    }

    /**
     * Turns a lambda into a ViewModelProvider.Factory. The unchecked cast in create only holds
     * when the class requested is the one the lambda builds, as in onCreate.
     */
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    /**
     * Back first steps through the main WebView's history and only leaves the activity when there
     * is no earlier page. Popup dialogs handle back on their own.
     */
    override fun onBackPressed() {


        if (wv.canGoBack()) {
            wv.goBack()


        } else {
            super.onBackPressed()


        }

    }


}

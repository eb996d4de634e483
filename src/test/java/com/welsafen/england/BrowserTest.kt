package com.welsafen.england

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.StaticData
import com.welsafen.england.host.Host
import com.welsafen.england.videoplayer.DynamicPlayer
import com.welsafen.england.videoplayer.ExoPlayerDemo
import com.welsafen.england.view.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

class BrowserTest : TestBase() {
    private fun open(url: String?): WebViewActivity {
        val intent = Intent().putExtra("header_url", "$base/headers.json")
        url?.let { intent.putExtra("URL", it) }
        val activity = start(WebViewActivity::class.java, intent)
        Host.runUntil { activity.headerStringForPlayer!!.isNotEmpty() }
        return activity
    }

    private fun webView(activity: WebViewActivity): WebView = activity.findViewById(R.id.webView)

    private fun follow(activity: WebViewActivity, url: String): Boolean {
        val handled = shadowOf(webView(activity)).webViewClient.shouldOverrideUrlLoading(webView(activity), url)
        idle()
        return handled
    }

    private fun downloads() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    @Test
    fun browserLoadsWithRewrittenAgentClearedCacheAndGoesBack() {
        AdmobIds.clearCache = true
        AdmobIds.without_loader = "no-loader"
        val activity = open("$base/portal.html?page=news")
        val wv = webView(activity)
        assertEquals("$base/portal.html?page=news", shadowOf(wv).lastLoadedUrl)
        assertTrue(shadowOf(wv).wasClearCacheCalled())
        val agent = wv.settings.userAgentString
        assertTrue(agent.contains("; K)") && !agent.contains("Build/"))
        assertEquals(agent, server.requests.last { it.path == "/portal.html" }.headers["User-agent"])
        assertEquals("normal", activity.headerJsonModelObject[0][0].mode)
        Host.runUntil { wv.copyBackForwardList().size == 1 }
        val shown = ShadowDialog.getShownDialogs().size
        wv.loadUrl("$base/mediafire.html")
        // The loader shows while the page loads and goes once it has.
        assertTrue(Host.runUntil { wv.copyBackForwardList().size == 2 })
        assertTrue(ShadowDialog.getShownDialogs().size > shown && !activity.customLoadingPb.isShowing)
        activity.onBackPressed()
        assertEquals(1, shadowOf(wv).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun browserWithoutUrlLoadsTheTextNull() {
        val activity = open(null)
        assertEquals("null", shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun weblinkPlaysWithThatEntrysHeaders() {
        val activity = open("$base/portal.html")
        assertTrue(follow(activity, "$base/play/weblinkplay0"))
        val play = nextStarted()!!
        assertEquals(DynamicPlayer::class.java.name, play.component!!.className)
        assertEquals("$base/play/weblinkplay0", play.dataString)
        assertEquals("token-0", (play.getSerializableExtra("header_map") as Map<*, *>)["X-Token"])
    }

    @Test
    fun weblinkWithoutHeadersOpensNothing() {
        val activity = start(WebViewActivity::class.java, Intent().putExtra("URL", "$base/portal.html"))
        assertTrue(follow(activity, "$base/play/weblinkplay0"))
        assertNull(nextStarted())
    }

    @Test
    fun mediafirePageYieldsItsDownloadLink() {
        StaticData.isScrapEnabled = true
        val activity = open("$base/portal.html")
        assertTrue(follow(activity, "$base/mediafire.html"))
        Host.runUntil { texts(ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView).contains("Download or Play online ?") }
        click(dialog("Download or Play online ?"), "Download")
        click(dialog("Please choose a downloader !"), "Default Downloader")
        val request = shadowOf(downloads().getRequest(0))
        assertEquals("$base/sample.mp4", request.uri.toString())
        assertTrue(request.title.endsWith(".mkv"))
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mediafireWithoutScrapingStaysInTheBrowser() {
        val activity = open("$base/portal.html")
        assertFalse(follow(activity, "$base/mediafire.html"))
    }

    @Test
    fun messengerAndStoreLinksLeaveTheApp() {
        val activity = open("$base/portal.html")
        for (link in listOf("https://telegram.me/portal", "whatsapp://send?text=hello", "https://play.google.com/store/apps/details?id=com.example.player")) {
            assertTrue(follow(activity, link))
            val out = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, out.action)
            assertEquals(link, out.dataString)
        }
    }

    @Test
    fun installedStoreLinkStartsTheApp() {
        val main = ComponentName("com.example.player", "com.example.player.Main")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = main.packageName })
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val link = "https://play.google.com/store/apps/details?id=com.example.player"
        val activity = open("$base/portal.html")
        assertTrue(follow(activity, link))
        assertEquals(main, nextStarted()!!.component)
        // The same in a popup window.
        val wv = webView(activity)
        shadowOf(wv).webChromeClient.onCreateWindow(wv, false, false, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = wv.WebViewTransport() })
        idle()
        val popup = ShadowDialog.getShownDialogs().last().findViewById<WebView>(R.id.custom_webview)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request))
        assertEquals(main, nextStarted()!!.component)
    }

    @Test
    fun downloadResponseOffersDownloadAndPlayers() {
        val activity = open("$base/portal.html")
        webView(activity).loadUrl("$base/sample.mp4")
        Host.runUntil { ShadowDialog.getShownDialogs().any { texts(it).contains("Download or play online ?") } }
        click(dialog("Download or play online ?"), "Download")
        click(dialog("Please choose a downloader !"), "default downloader")
        assertEquals("$base/sample.mp4", shadowOf(downloads().getRequest(0)).uri.toString())
        assertEquals("sample.mp4", shadowOf(downloads().getRequest(0)).title)
        activity.WebViewDownloadOrPlayDialog("$base/sample.mp4", "attachment", "video/mp4")
        click(dialog("Download or play online ?"), "Play online")
        click(dialog("Please choose a player !"), "Internal Player")
        val player = nextStarted()!!
        assertEquals(ExoPlayerDemo::class.java.name, player.component!!.className)
        assertEquals("$base/sample.mp4", player.getStringExtra("URL"))
        activity.showDownloadPlayDialog("$base/sample.mp4")
        click(dialog("Please choose a player !"), "External Player")
        val chooser = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", chooser.type)
    }

    @Test
    fun downloadsSendTheDownloadHostsCookies() {
        CookieManager.getInstance().setCookie(base, "site=a")
        CookieManager.getInstance().setCookie("http://files.example/", "dl=b")
        val activity = open("$base/portal.html")
        assertFalse(follow(activity, "$base/portal.html?page=news"))
        activity.downloadFromWebview("http://files.example/movie.mp4", "attachment", "video/mp4")
        activity.downloadFile("http://files.example/movie")
        for (id in 0L..1L) {
            val cookies = shadowOf(downloads().getRequest(id)).requestHeaders.filter { it.first == "cookie" }
            assertEquals(listOf("dl=b"), cookies.map { it.second })
        }
    }

    @Test
    fun newWindowsOpenInClosableDialogs() {
        val activity = open("$base/portal.html")
        val wv = webView(activity)
        val transport = wv.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        shadowOf(wv).webChromeClient.onCreateWindow(wv, true, false, message)
        idle()
        val popup = ShadowDialog.getShownDialogs().last()
        val popupView = popup.findViewById<WebView>(R.id.custom_webview)
        assertEquals(popupView, transport.webView)
        popup.findViewById<ImageView>(R.id.close_button).performClick()
        assertFalse(popup.isShowing)
        assertTrue(shadowOf(popupView).wasDestroyCalled())

        shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "$base/mediafire.html"))
        shadowOf(wv).webChromeClient.onCreateWindow(wv, false, true, Message.obtain())
        idle()
        val linkView = ShadowDialog.getShownDialogs().last().findViewById<WebView>(R.id.custom_webview)
        assertEquals("$base/mediafire.html", shadowOf(linkView).lastLoadedUrl)
    }

    @Test
    fun viewModelDownloadsWithAgentAndCookies() {
        val activity = open("$base/portal.html")
        activity.webViewVM.downloadFile(" $base/sample.mp4 ")
        val request = shadowOf(downloads().getRequest(0))
        assertEquals("$base/sample.mp4", request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "User-Agent" && it.second == activity.webViewVM.userAgent })
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast())
    }
}

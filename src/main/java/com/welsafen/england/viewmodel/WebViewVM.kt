/*
 * Holds a context and fixed download settings, and queues WebView downloads through the system
 * DownloadManager. downloadFile builds a request carrying the URL's cookies and a set user agent.
 * It names the file by guessing from the URL, saves it to the public Downloads folder and shows a
 * toast.
 */
package com.welsafen.england.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast

import androidx.lifecycle.ViewModel

class WebViewVM(context: Context) : ViewModel() {

    var context:Context

    init {
        this.context = context
    }

    var userAgent = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Safari/537.36"
    /**
     * This value has no filename part, so guessFileName falls back to the URL when choosing the
     * name.
     */
    var contentDisposition = "attachment"
    var url = ""
    var mimeType = "application/octet-stream"
    lateinit var webViewTwo: WebView



    fun downloadFile(url:String){
        // Only the request URI is trimmed; the cookie lookup and the file name use url as it was
        // passed.
        val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url.trim()))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setMimeType("")
        //------------------------COOKIE!!------------------------
        val cookies: String? = CookieManager.getInstance().getCookie(url)
        if (cookies != null) {
            request.addRequestHeader("cookie", cookies)
        }
        //------------------------COOKIE!!------------------------
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading file...")
        // Title and saved file name come from the same guess, so the notification shows the file's
        // name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil.guessFileName(url, contentDisposition, mimeType)
        )
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once while the system service performs the download, so the toast
        // only reports that it was queued.
        dm.enqueue(request)
        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show()
    }

}

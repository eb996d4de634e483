// Host stand-in: Robolectric's WebView loads nothing, so this shadow makes it a small browser for
// the app's pages. loadUrl fetches the page over HTTP off the main thread, then calls the
// WebViewClient's onPageStarted and onPageFinished and the WebChromeClient's onProgressChanged on
// the main looper, and keeps the page in the history; a response that is not a page goes to the
// DownloadListener instead.
// evaluateJavascript answers, from the loaded page, the DOM lookups that the app evaluates, as a
// JSON string or null, as a browser would. Its settings start with a WebView's user agent.
package com.welsafen.england.host

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

@Implements(WebView::class)
class ServedWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView
    private val main = Handler(Looper.getMainLooper())

    private var agentSet = false

    @Volatile
    private var page: Document = Jsoup.parse("")

    @Implementation
    override fun getSettings(): WebSettings {
        val settings = super.getSettings()
        if (!agentSet) {
            agentSet = true
            settings.userAgentString = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}; wv) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.0.0 Mobile Safari/537.36"
        }
        return settings
    }

    @Implementation
    override fun loadUrl(url: String) = loadUrl(url, emptyMap())

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
        val userAgent = webView.settings.userAgentString
        main.post { webViewClient?.onPageStarted(webView, url, null) }
        Thread {
            var loaded = Jsoup.parse("", url)
            try {
                // HttpURLConnection follows redirects itself, so shouldOverrideUrlLoading is never
                // asked here, as a real WebView can ask it.
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("User-Agent", userAgent)
                additionalHttpHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                val type = connection.contentType ?: ""
                if (connection.responseCode == 200 && !type.startsWith("text/html")) {
                    val disposition = connection.getHeaderField("Content-Disposition") ?: ""
                    val length = connection.contentLengthLong
                    connection.disconnect()
                    main.post { downloadListener?.onDownloadStart(url, userAgent, disposition, type, length) }
                    return@Thread
                }
                // Unlike a real WebView, failures reach no onReceivedError or onReceivedHttpError,
                // and an error status still finishes as a page.
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                loaded = Jsoup.parse(stream.use { it.readBytes().toString(Charsets.UTF_8) }, url)
            } catch (e: Exception) {
                // An unreachable page loads as an empty one, as a browser shows its error page.
            }
            main.post {
                page = loaded
                pushEntryToHistory(url)
                webChromeClient?.onProgressChanged(webView, 100)
                webViewClient?.onPageFinished(webView, url)
            }
        }.start()
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        val answer = evaluate(script)
        main.post { callback?.onReceiveValue(answer) }
    }

    private fun evaluate(script: String): String {
        val byTag = Regex("""document\.getElementsByTagName\("(\w+)"\)\[(\d+)]\["(\w+)"]""").find(script)
        val byId = Regex("""document\.getElementById\("([^"]+)"\)\.(\w+)""").find(script)
        val element: Element?
        val property: String
        if (byTag != null) {
            element = page.getElementsByTag(byTag.groupValues[1]).getOrNull(byTag.groupValues[2].toInt())
            property = byTag.groupValues[3]
        } else if (byId != null) {
            element = page.getElementById(byId.groupValues[1])
            property = byId.groupValues[2]
        } else {
            // Any other script answers null, while a real WebView runs it. Scripts in the page
            // never run either.
            return "null"
        }
        val value = when {
            element == null -> null
            // Jsoup's whole text ignores CSS and layout, which a browser's innerText follows, so
            // hidden text is kept.
            property == "innerText" -> element.wholeText().trim()
            property == "href" || property == "src" -> element.absUrl(property)
            element.hasAttr(property) -> element.attr(property)
            else -> null
        }
        return if (value == null) "null" else quote(value)
    }

    /** The string as JSON.stringify writes it. */
    private fun quote(value: String): String {
        val out = StringBuilder("\"")
        for (c in value) {
            when {
                c == '"' || c == '\\' -> out.append('\\').append(c)
                c == '\n' -> out.append("\\n")
                c < ' ' -> out.append(String.format("\\u%04x", c.code))
                else -> out.append(c)
            }
        }
        return out.append('"').toString()
    }
}

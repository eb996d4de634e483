// Host stand-in for the site that Remote Config names: an HTTP server on 127.0.0.1 that serves the
// files of stubs/data. A .json file is served as the app's page format: an HTML page whose second
// <p> holds the JSON's Base64, padded with the filler strings that App registers. A name without
// extension serves that name's .json as it is (the Remote Config values); .m3u8 files are
// playlists, .html files pages, and any other file a download. "{{base}}" in a file becomes this
// server's address. Every request's path and headers are kept for the runs that check them.
package com.welsafen.england.host

import com.sun.net.httpserver.HttpServer
import com.welsafen.england.helper.StaticReplacement
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class ContentServer(private val dataDir: File = File("stubs/data")) {
    class Request(val path: String, val headers: Map<String, String>)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = CopyOnWriteArrayList<Request>()
    val address get() = "127.0.0.1:${server.address.port}"
    val base get() = "http://$address"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(Request(path, exchange.requestHeaders.entries.associate { it.key to it.value.joinToString(",") }))
            val name = path.substringAfterLast('/')
            val file = File(dataDir, if (name.contains('.')) name else "$name.json")
            val (type, body) = when {
                name.isEmpty() || !file.isFile -> "text/html" to null
                !name.contains('.') -> "application/json" to text(file).toByteArray()
                name.endsWith(".json") -> "text/html; charset=utf-8" to page(text(file)).toByteArray()
                name.endsWith(".m3u8") -> "application/vnd.apple.mpegurl" to text(file).toByteArray()
                name.endsWith(".html") -> "text/html; charset=utf-8" to text(file).toByteArray()
                else -> {
                    exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"$name\"")
                    (URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream") to file.readBytes()
                }
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun text(file: File) = file.readText().replace("{{base}}", base)

    private fun page(json: String): String {
        val encoded = Base64.getEncoder().encodeToString(json.toByteArray())
        val fillers = StaticReplacement.staticDataToReplaceList.distinct()
        val padded = StringBuilder()
        encoded.chunked(48).forEachIndexed { i, chunk ->
            if (fillers.isNotEmpty()) padded.append(fillers[i % fillers.size])
            padded.append(chunk)
        }
        return "<html><body><p>Loading</p><p>$padded</p></body></html>"
    }
}

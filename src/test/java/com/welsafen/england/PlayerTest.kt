/*
 * Robolectric tests for DynamicPlayer and ExoPlayerDemo playing media from the local test server.
 * play starts DynamicPlayer with the stream as intent data and a header map extra. The tests check
 * that those headers reach the server on both playlist requests. They also cover the quality
 * dialog built from the stream's variants, the four-step resize cycle, release on stop with a
 * rebuild on restart, and the error snackbar for a missing file.
 */
package com.welsafen.england

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.welsafen.england.host.Host
import com.welsafen.england.videoplayer.DynamicPlayer
import com.welsafen.england.videoplayer.ExoPlayerDemo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class PlayerTest : TestBase() {
    /**
     * Headers are passed as a HashMap because the activity reads "header_map" as a serializable
     * extra; the default sends a User-Agent and a token.
     */
    private fun play(url: String, headers: HashMap<String, String> = hashMapOf("User-Agent" to "WelsafenPlayer/1.0", "X-Token" to "token-0")) =
        start(DynamicPlayer::class.java, Intent().setData(Uri.parse(url)).putExtra("header_map", headers))

    private fun player(view: PlayerView) = view.player as SimpleExoPlayer

    /**
     * Waits until the snackbar's text view exists, then reads it; DynamicPlayer uses the material
     * snackbar id and ExoPlayerDemo uses the app's own id.
     */
    private fun snackbarText(activity: android.app.Activity, id: Int) =
        Host.runUntil { activity.findViewById<TextView?>(id) != null }.let { activity.findViewById<TextView>(id).text.toString() }

    @Test
    fun dynamicPlayerPlaysHlsWithHeadersQualityAndResize() {
        val activity = play("$base/play/master.m3u8")
        val view = activity.findViewById<PlayerView>(R.id.simpleExoPlayerView)
        assertTrue(Host.runUntil { player(view).playbackState == Player.STATE_READY })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingPanel).visibility)
        // Reporting buffering directly brings the loading panel back after STATE_READY had hidden
        // it.
        activity.onPlayerStateChanged(true, Player.STATE_BUFFERING)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loadingPanel).visibility)
        for (path in listOf("/play/master.m3u8", "/play/media.m3u8")) {
            val request = server.requests.first { it.path == path }
            // Both the master and the media playlist requests must carry the headers; the name
            // case differs from what was sent, so the lookup ignores case.
            assertEquals("token-0", request.headers["X-token"])
            assertEquals("WelsafenPlayer/1.0", request.headers["User-agent"])
        }
        val quality = activity.findViewById<ImageView>(R.id.qualitySelectorImageViiew)
        view.performClick()
        assertEquals(View.VISIBLE, quality.visibility)
        quality.performClick()
        idle()
        val dialog = ShadowDialog.getShownDialogs().last()
        // The dialog lists the title and a "None" option, then the playlist's two variants as
        // resolution and bitrate, smallest first.
        assertEquals(listOf("Select Quality", "None", "640 × 360, 0.80 Mbps", "1280 × 720, 2.50 Mbps"), texts(dialog).take(4))
        val resize = activity.findViewById<ImageView>(R.id.videoResizeImage)
        // Each tap moves one step through a cycle: FIT, then FILL, then the player's crop scaling,
        // then plain scale-to-fit.
        resize.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)
        resize.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        resize.performClick()
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, player(view).videoScalingMode)
        resize.performClick()
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT, player(view).videoScalingMode)
    }

    @Test
    fun dynamicPlayerWithoutAgentHeaderPlays() {
        // Without a User-Agent entry the player still gets to STATE_READY.
        val activity = play("$base/play/master.m3u8", hashMapOf("X-Token" to "token-0"))
        val view = activity.findViewById<PlayerView>(R.id.simpleExoPlayerView)
        assertTrue(Host.runUntil { player(view).playbackState == Player.STATE_READY })
    }

    @Test
    fun playersAreRebuiltWhenTheScreenComesBack() {
        val headers = hashMapOf("User-Agent" to "WelsafenPlayer/1.0")
        val dynamic = Intent(app, DynamicPlayer::class.java).setData(Uri.parse("$base/play/master.m3u8")).putExtra("header_map", headers)
        val demo = Intent(app, ExoPlayerDemo::class.java).putExtra("URL", "$base/sample.mp4")
        for ((controller, id) in listOf(
            Robolectric.buildActivity(DynamicPlayer::class.java, dynamic).setup() to R.id.simpleExoPlayerView,
            Robolectric.buildActivity(ExoPlayerDemo::class.java, demo).setup() to R.id.exoplayerView
        )) {
            val view = controller.get().findViewById<PlayerView>(id)
            // Stopping releases the player to STATE_IDLE, and restart with resume must rebuild it
            // until it is ready again; both activities are checked the same way.
            controller.pause().stop()
            assertEquals(Player.STATE_IDLE, player(view).playbackState)
            controller.restart().resume()
            assertTrue(Host.runUntil { player(view).playbackState == Player.STATE_READY })
        }
    }

    @Test
    fun dynamicPlayerErrorShowsSnackbar() {
        // A playlist the server does not have makes the player fail, and the failure appears as
        // this snackbar.
        val activity = play("$base/play/missing.m3u8")
        assertEquals("Token expired ! please reload", snackbarText(activity, com.google.android.material.R.id.snackbar_text))
    }

    @Test
    fun exoPlayerDemoPlaysTheUrl() {
        val activity = start(ExoPlayerDemo::class.java, Intent().putExtra("URL", "$base/sample.mp4"))
        val view = activity.findViewById<PlayerView>(R.id.exoplayerView)
        assertTrue(Host.runUntil { player(view).playbackState == Player.STATE_READY })
        // The demo's request for the mp4 reaches the server.
        assertTrue(server.requests.any { it.path == "/sample.mp4" })
    }

    @Test
    fun exoPlayerDemoErrorShowsSnackbar() {
        val activity = start(ExoPlayerDemo::class.java, Intent().putExtra("URL", "$base/missing.mp4"))
        assertEquals("Token expired ! please reload", snackbarText(activity, R.id.snackbar_text))
    }
}

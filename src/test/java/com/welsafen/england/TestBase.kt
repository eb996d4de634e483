/*
 * Sets up each Robolectric test of the app with its own content. The static settings in StaticData
 * and AdmobIds are blanked, stubs/data is copied into a new temporary folder, and a ContentServer
 * on that copy is started and given to Host.pointAt. Tests can then rewrite served files with
 * edit, launch MainActivity and wait for its home list, and read, click and lay out views and
 * dialogs, running the main looper after each step. Activities from launch are remembered so that
 * their timers are cancelled before the server stops.
 */
package com.welsafen.england

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.StaticData
import com.welsafen.england.host.ContentServer
import com.welsafen.england.host.Host
import com.welsafen.england.view.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Serves a copy of stubs/data (tests may edit it) and resets the app's shared settings. */
@RunWith(RobolectricTestRunner::class)
abstract class TestBase {
    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so one test's edits
     * never reach another.
     */
    @get:Rule
    val folder = TemporaryFolder()
    lateinit var server: ContentServer
    private val launched = ArrayList<MainActivity>()
    val app get() = RuntimeEnvironment.getApplication()
    val base get() = server.base

    @Before
    fun startServer() {
        // These objects are static and keep their values between tests, so every test first sets
        // them back to blank.
        StaticData.baseUrl = ""
        StaticData.privacy_policy = ""
        StaticData.isScrapEnabled = false
        AdmobIds.isAdmobEnabled = false
        AdmobIds.clearCache = false
        AdmobIds.without_loader = ""
        AdmobIds.share_link = ""
        AdmobIds.share_text = ""
        AdmobIds.bannerOne = ""
        AdmobIds.fullscreenIdOne = ""
        File("stubs/data").copyRecursively(folder.root, true)
        server = ContentServer(folder.root).start()
        Host.pointAt(server)
    }

    @After
    fun stopServer() {
        launched.forEach { it.timer?.cancel() }
        server.stop()
    }

    /**
     * The name must carry its extension, as in edit("x.json"). The server reads the file again on
     * every request, so the next load sees the change.
     */
    fun edit(name: String, change: (String) -> String) {
        val file = File(folder.root, name)
        file.writeText(change(file.readText()))
    }

    /** Starts MainActivity; its banner timer is stopped after the test. */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { launched.add(it) }

    fun launchHome(): MainActivity {
        val activity = launch()
        // The result of runUntil is ignored. After its 20-second default this returns even with an
        // empty home list, and idle then runs the work posted meanwhile.
        Host.runUntil { filled(activity) }
        idle()
        return activity
    }

    /**
     * Elvis binds tighter than >, so a missing list or adapter counts as 0 items and gives false.
     */
    fun filled(activity: MainActivity) = activity.findViewById<RecyclerView?>(R.id.rvHome)?.adapter?.itemCount ?: 0 > 0

    fun home(activity: MainActivity): RecyclerView = activity.findViewById(R.id.rvHome)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The active network from now on is a VPN. */
    fun vpnOn() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // The new capabilities hold only the VPN transport, so they replace the Wi-Fi and internet
        // capability that Host.pointAt set rather than adding to them.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, vpn)
    }

    /** Waits a while for work on other threads, running the main looper meanwhile. */
    fun settle(ms: Long = 300) = Host.runUntil(ms) { false }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /** The latest shown dialog with this text. */
    fun dialog(text: String): Dialog = ShadowDialog.getShownDialogs().last { texts(it).contains(text) }

    fun texts(view: View?) = Host.texts(view)

    fun texts(dialog: Dialog) = texts(dialog.window!!.decorView)

    /** Clicks the dialog's button that shows this text. */
    fun click(dialog: Dialog, text: String) {
        fun find(view: View): Button? = when (view) {
            is Button -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // When no button shows the text, this throws a NullPointerException. Otherwise idle runs
        // what the click posted.
        find(dialog.window!!.decorView)!!.performClick()
        idle()
    }

    /** The item views of a list, laid out. */
    fun items(list: RecyclerView): List<View> {
        // The list is exactly 1080 px wide and at most 4000 px tall, and a RecyclerView lays out
        // only the items that fit. With 500 px rows, only 8 views come back.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}

// Host stand-in: the app's start. On a device Android starts the launcher activity; here
// Robolectric is the host. This starts the content server, points the Remote Config stand-in and
// the internet check at it, launches the manifest's launcher activity through the Application
// App, runs the main looper until the home screen is filled, and prints what the screen shows
// (and writes a PNG of it).
package com.welsafen.england.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welsafen.england.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.system.exitProcess

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(StartApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = ContentServer().start()
        Host.pointAt(server)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val filled = Host.runUntil {
            (activity.findViewById<RecyclerView>(R.id.rvHome)?.adapter?.itemCount ?: 0) > 0
        }
        Host.runUntil(1000) { false }
        println("Home screen (${if (filled) "filled" else "not filled"}) from ${server.base}")
        val root = activity.window.decorView
        println("Section 0: " + activity.findViewById<TextView>(R.id.textView)?.text)
        println("  items: " + Host.texts(activity.findViewById(R.id.rvHome)))
        println("Section 1: " + activity.findViewById<TextView>(R.id.textView2)?.text)
        println("  items: " + Host.texts(activity.findViewById(R.id.rvRecentAdded)))
        println("Banner pages: " + (activity.findViewById<ViewPager2>(R.id.cardview_home)?.adapter?.itemCount ?: 0))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { println("Dialog: " + Host.texts(it.window!!.decorView)) }
        if (ShadowToast.shownToastCount() > 0) println("Toast: " + ShadowToast.getTextOfLatestToast())
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/home.png").absoluteFile
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $png")
        }
        server.stop()
    }
}

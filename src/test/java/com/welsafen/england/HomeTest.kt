/*
 * Robolectric tests that launch the home screen, MainActivity, and check what it builds from the
 * home.json page: its two lists, the auto-advancing banner, and the update, old-version and share
 * dialogs. They also cover the header and view-all links and the VPN, internet and Indian-location
 * gates. Most tests rewrite one field of home.json through edit before launching, so each case
 * differs from the default page by a single value. The default page offers version 3.1 as an
 * update. Asynchronous loading is awaited with Host.runUntil or settle before anything is
 * asserted.
 */
package com.welsafen.england

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.host.Host
import com.welsafen.england.view.MainActivity
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.listing_activity.CategoryListingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Timer
import java.util.TimerTask

class HomeTest : TestBase() {
    /**
     * Sets the network country ISO on the shadow TelephonyManager before launch, since the home
     * screen decides on country-specific gates and items from it; "in" switches on the location
     * gate tested below.
     */
    private fun country(iso: String) =
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso(iso)

    /**
     * Flattens the texts of every item in the RecyclerView with the given id, in adapter order, so
     * an item holding several TextViews contributes several entries.
     */
    private fun titles(activity: MainActivity, list: Int) = items(activity.findViewById(list)).flatMap { texts(it) }

    /**
     * Clicks the first home-list item whose texts include the title; first throws
     * NoSuchElementException when no item matches, which fails the test.
     */
    private fun click(activity: MainActivity, title: String) {
        items(home(activity)).first { texts(it).contains(title) }.performClick()
    }

    @Test
    fun homeIsFilledFromThePage() {
        // Under "gb" the country-dependent items are left out: "Cricket India" and "Outside UK"
        // show up only in the "in" run at the end of the location test.
        country("gb")
        val activity = launchHome()
        assertEquals("Live Channels", activity.findViewById<TextView>(R.id.textView).text)
        assertEquals("Recently Added", activity.findViewById<TextView>(R.id.textView2).text)
        assertEquals(listOf("Sports Live", "News Portal", "All Sections"), titles(activity, R.id.rvHome))
        assertEquals(listOf("Weekend Movies", "Music Videos"), titles(activity, R.id.rvRecentAdded))
        val pager = activity.findViewById<ViewPager2>(R.id.cardview_home)
        // One banner page per entry, with a matching tab each, so a later count mismatch points to
        // the pager or the tab mediator.
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tablayout).tabCount)
        // The pager advances on its own timer, so each step is awaited for up to 5000 ms instead
        // of being asserted at once.
        assertTrue(Host.runUntil(5000) { pager.currentItem == 1 })
        // The banner reaches the last page, then goes back to the first.
        assertTrue(Host.runUntil(5000) { pager.currentItem == 2 })
        assertTrue(Host.runUntil(5000) { pager.currentItem == 0 })
    }

    @Test
    fun pageThatDoesNotDecodeFillsNothing() {
        // A body that cannot be decoded must leave both the lists and the update check untouched.
        edit("home.json") { "{broken" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // There is no filled state to wait for here, so a fixed 1500 ms settle gives any late
        // callback time to run.
        settle(1500)
        assertEquals(0, home(activity).adapter!!.itemCount)
        // No update dialog either, because the version comparison needs the decoded page.
        assertTrue(ShadowDialog.getShownDialogs().none { texts(it).contains("Update available") })
    }

    @Test
    fun vpnClosesTheScreen() {
        // Switched on before the activity is built, so the check in its creation sees it and
        // finishes the screen at once.
        vpnOn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.showedToast("Please turn of active VPN"))
    }

    @Test
    fun unreachableInternetShowsToastAndNotificationsAreAsked() {
        // With 3.0 as currentVersion no update dialog appears, so only the toast and the
        // permission request remain to be seen.
        edit("home.json") { it.replace("\"currentVersion\": \"3.1\"", "\"currentVersion\": \"3.0\"") }
        // Points the connectivity check at loopback port 1; the test expects that check to fail
        // and produce the error toast.
        System.setProperty("internet.check.address", "127.0.0.1:1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Host.runUntil { ShadowToast.getTextOfLatestToast() == "Internet connection error" })
        // The notification permission is still requested when the connection check fails.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun indiaGateNeedsASouthernLocation() {
        country("in")
        val prefs = app.getSharedPreferences("LOCATION", Context.MODE_PRIVATE)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Only the latitude is set on the simulated fix, and the saved LAT_LONG below comes out as
        // that latitude alone, for example "10.5".
        fun fix(latitude: Double) = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude })
        // Clears the saved location before each launch so the activity must read a new fix instead
        // of reusing the last one.
        fun located(): MainActivity {
            prefs.edit().clear().commit()
            return launch()
        }
        val unknown = launch()
        // With nothing saved and no permission yet, fine location is the single permission
        // requested.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(unknown).lastRequestedPermission.requestedPermissions.single())
        // Granted, the device's fix is saved and a southern one fills the home.
        fix(10.5)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Request code 40 is passed as the activity would receive it after the system dialog, once
        // the grant is already recorded on the shadow app.
        unknown.onRequestPermissionsResult(40, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Host.runUntil { filled(unknown) })
        assertEquals("10.5", prefs.getString("LAT_LONG", ""))
        fix(28.6)
        val far = located()
        settle(1000)
        // A northern fix such as 28.6 is still saved, but the home layout never gets its list, so
        // findViewById returns null.
        assertNull(far.findViewById(R.id.rvHome))
        assertEquals("28.6", prefs.getString("LAT_LONG", ""))
        // With no fix yet, the next one is waited for.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        val waiting = located()
        fix(10.5)
        assertTrue(Host.runUntil { filled(waiting) })
        // With GPS disabled, the activity starts an IntentSender request with code 100 and shows
        // no Play services error dialog.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertEquals(100, shadowOf(located()).lastIntentSenderRequest.requestCode)
        assertTrue(ShadowDialog.getShownDialogs().none { texts(it).any { text -> text.contains("Google Play services") } })
        // A saved value is used without a new fix: 28.61 blocks the home and 12.97 lets it fill.
        prefs.edit().putString("LAT_LONG", "28.61").commit()
        val north = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1000)
        assertNull(north.findViewById(R.id.rvHome))
        prefs.edit().putString("LAT_LONG", "12.97").commit()
        // INCLUDE items for this country and EXCLUDE items for another stay.
        assertEquals(listOf("Sports Live", "News Portal", "Cricket India", "Outside UK", "All Sections"), titles(launchHome(), R.id.rvHome))
    }

    @Test
    fun adsFromThePageLoadTheHomeBanner() {
        // Both the admob flag and a banner id must be set in the page for the home AdView to get
        // that id.
        edit("home.json") { it.replace("\"admob\": false", "\"admob\": true").replace("\"banner_id\": \"\"", "\"banner_id\": \"banner-1\"") }
        val activity = launchHome()
        // AdmobIds is global state that the page sets, and other screens read it later.
        assertTrue(AdmobIds.isAdmobEnabled)
        assertEquals("banner-1", activity.findViewById<AdView>(R.id.adView).adUnitId)
    }

    @Test
    fun updateDialogDownloadsAndInstallsTheApk() {
        val activity = launchHome()
        val update = dialog("Update available")
        assertEquals(setOf("Update available", "Version 3.1 is ready to install.", "Auto update", "Update manually"), texts(update).toSet())
        // Without isForceUpdateRequired the update dialog can be dismissed;
        // forcedUpdateCannotBeCancelled checks the opposite.
        assertTrue(shadowOf(update).isCancelable)
        // The storage permission and the install right are both granted first, so Auto update goes
        // straight to the DownloadManager.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        click(update, "Auto update")
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The first enqueued request on the shadow DownloadManager has id 0, which the completion
        // broadcast below repeats.
        val request = shadowOf(shadowOf(dm).getRequest(0))
        assertEquals("$base/england-3.1.apk", request.uri.toString())
        assertTrue(request.destination.toString().endsWith("${Environment.DIRECTORY_DOWNLOADS}/england-3.1.apk"))
        assertTrue(activity.mProgressDialog.isShowing)
        // The broadcast carries id 0L, the same id as the request, so the activity's receiver
        // treats it as its own download; idle lets that receiver run.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        idle()
        assertFalse(activity.mProgressDialog.isShowing)
        val install = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI under the app's provider authority for the file in
        // Downloads, not a plain file path.
        assertEquals("content://com.welsafen.england.provider/external_files/Download/england-3.1.apk", install.data.toString())
    }

    @Test
    fun autoUpdateWithoutInstallRightAsksForItThenDownloads() {
        val activity = launchHome()
        // Without the right to install packages, Auto update sends the user to the unknown-sources
        // settings first.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        click(dialog("Auto update"), "Auto update")
        assertEquals("Please enable install from Unknown Source", ShadowToast.getTextOfLatestToast())
        val settings = nextStarted()!!
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // Allowed there, the download goes on once the user is back.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The result comes back as RESULT_CANCELED and the download still starts, because the
        // right is granted by the time the activity gets control again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals("$base/england-3.1.apk", shadowOf(shadowOf(dm).getRequest(0)).uri.toString())
    }

    @Test
    fun bannerTimersStopWithTheirScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        Host.runUntil { filled(activity) }
        // A java.util.Timer throws IllegalStateException on schedule once it has been cancelled,
        // so a failed schedule shows the timer was stopped.
        fun stopped(timer: Timer) = runCatching { timer.schedule(object : TimerTask() { override fun run() {} }, 0) }.isFailure
        val first = activity.timer!!
        // Loading the UI again must cancel the previous banner timer before creating a new one,
        // otherwise two timers would advance the same pager.
        activity.loadUI(activity.firebaseStaticData, activity.mFirebaseRemoteConfig)
        assertTrue(stopped(first))
        val second = activity.timer!!
        assertFalse(stopped(second))
        // Destroying the screen cancels the timer that is current at that moment.
        controller.pause().stop().destroy()
        assertTrue(stopped(second))
    }

    @Test
    fun updateManuallyOpensTheUrl() {
        launchHome()
        click(dialog("Update manually"), "Update manually")
        val open = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        // Update manually hands the same apk URL to any ACTION_VIEW handler instead of downloading
        // it in-app.
        assertEquals("$base/england-3.1.apk", open.dataString)
    }

    @Test
    fun forcedUpdateCannotBeCancelled() {
        // A forced update makes the dialog non-cancelable, so the user cannot dismiss it and keep
        // using the app.
        edit("home.json") { it.replace("\"isForceUpdateRequired\": false", "\"isForceUpdateRequired\": true") }
        launchHome()
        assertFalse(shadowOf(dialog("Update available")).isCancelable)
    }

    @Test
    fun currentVersionShowsNoUpdate() {
        edit("home.json") { it.replace("\"currentVersion\": \"3.1\"", "\"currentVersion\": \"3.0\"") }
        launchHome()
        assertTrue(ShadowDialog.getShownDialogs().none { texts(it).contains("Update available") })
    }

    @Test
    fun installedOldVersionIsOfferedForRemoval() {
        // The old-version dialog appears only when the package named in previousPackage is
        // actually installed, so both the page and the package manager are set up.
        edit("home.json") { it.replace("\"previousPackage\": \"\"", "\"previousPackage\": \"com.welsafen.old\"") }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.welsafen.old" })
        launchHome()
        val old = dialog("Old Version Detected")
        assertFalse(shadowOf(old).isCancelable)
        click(old, "Remove")
        val remove = nextStarted()!!
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, remove.action)
        // The uninstall intent names the package through the package: scheme.
        assertEquals("package:com.welsafen.old", remove.dataString)
    }

    @Test
    fun shareOffersApkAndLink() {
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.imageViewShare).performClick()
        idle()
        click(dialog("Share link"), "Share link")
        val link = nextStarted()!!
        assertEquals(Intent.ACTION_SEND, link.action)
        // The shared text is a fixed prefix followed by the page's share_link.
        assertEquals("Watch with Welsafen England: $base/portal.html?page=share", link.getStringExtra(Intent.EXTRA_TEXT))
        activity.findViewById<TextView>(R.id.imageViewShare).performClick()
        idle()
        click(dialog("Share Apk"), "Share Apk")
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val apk = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/vnd.android.package-archive", apk.type)
        // Share Apk wraps a send intent in a chooser, and its stream is the app's own installed
        // apk at publicSourceDir.
        assertEquals(app.applicationInfo.publicSourceDir, apk.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path)
    }

    @Test
    fun shareWithoutLinkOffersOnlyTheApk() {
        // The regex blanks share_link whatever its default value, leaving the share dialog with
        // only the apk option.
        edit("home.json") { it.replace(Regex("\"share_link\": \"[^\"]*\""), "\"share_link\": \"\"") }
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.imageViewShare).performClick()
        idle()
        assertEquals(setOf("Please choose a option !", "Cancel", "Share Apk"), texts(dialog("Share Apk")).toSet())
    }

    @Test
    fun headerIconsOpenDownloadsAndPrivacy() {
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.imageView3).performClick()
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted()!!.action)
        activity.findViewById<TextView>(R.id.imageView5).performClick()
        val privacy = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // The privacy page opens inside WebViewActivity, with its address passed in the "URL"
        // extra.
        assertEquals("$base/portal.html?page=privacy", privacy.getStringExtra("URL"))
    }

    @Test
    fun viewAllOpensEachSection() {
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.textView4).performClick()
        // Each view-all link opens the section URL for its own list: live for the first, recent
        // for the second.
        assertEquals("$base/portal.html?section=live", nextStarted()!!.getStringExtra("URL"))
        activity.findViewById<TextView>(R.id.textView5).performClick()
        assertEquals("$base/portal.html?section=recent", nextStarted()!!.getStringExtra("URL"))
    }

    @Test
    fun itemClicksOpenTheirScreen() {
        val activity = launchHome()
        click(activity, "News Portal")
        val web = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("$base/portal.html?page=news", web.getStringExtra("URL"))
        // Web items also pass a header_url extra, which is not needed for the category listing.
        assertEquals("$base/headers.json", web.getStringExtra("header_url"))
        click(activity, "Sports Live")
        val listing = nextStarted()!!
        assertEquals(CategoryListingActivity::class.java.name, listing.component!!.className)
        // An item of another kind opens CategoryListingActivity with the category page in its
        // "URL" extra.
        assertEquals("$base/category.json", listing.getStringExtra("URL"))
        click(activity, "All Sections")
        // "All Sections" leads to the same recent-section address as the second view-all link.
        assertEquals("$base/portal.html?section=recent", nextStarted()!!.getStringExtra("URL"))
    }
}

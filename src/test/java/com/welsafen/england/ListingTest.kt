/*
 * Robolectric tests for the category listing and the media listing, both fed from category.json on
 * the test server. The category screen loads the page in a WebView and fills its filter list and
 * rows when the page finishes. Enabling the floating button marks it ready. Picking a filter in
 * the dialog spinner narrows the rows. Clicking a row header starts MediaListingActivity with that
 * row's items as a serialized list. Channel clicks there start DynamicPlayer with a header map
 * once the header JSON is decoded, and movie clicks open WebViewActivity. The helpers chain these
 * steps so each test starts from the screen it needs.
 */
package com.welsafen.england

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.host.Host
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.videoplayer.DynamicPlayer
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.listing_activity.CategoryListingActivity
import com.welsafen.england.view.listing_activity.MediaListingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ListingTest : TestBase() {
    private fun openCategories(): CategoryListingActivity {
        val activity = start(CategoryListingActivity::class.java, Intent().putExtra("URL", "$base/category.json"))
        // The floating button becomes enabled only after the category data is in place, so it
        // serves as the ready signal.
        Host.runUntil { activity.findViewById<FloatingActionButton>(R.id.floatingActionButton).isEnabled }
        return activity
    }

    private fun rows(activity: CategoryListingActivity) = items(activity.findViewById(R.id.categoryListRV)).map { texts(it) }

    /**
     * Spinner positions follow categoryListForFilter, so the category's index there selects it;
     * idle lets the dialog show and then lets the selection listener run.
     */
    private fun select(activity: CategoryListingActivity, category: String) {
        activity.findViewById<FloatingActionButton>(R.id.floatingActionButton).performClick()
        idle()
        val spinner = activity.dialog.findViewById<Spinner>(R.id.category_spinner2)
        spinner.setSelection(activity.categoryListForFilter.indexOf(category))
        idle()
    }

    private fun openMedia(): MediaListingActivity {
        val categories = openCategories()
        select(categories, "All")
        // The first child of a row is its clickable header, and the row's first text is the group
        // name, for example "English Channels".
        items(categories.findViewById(R.id.categoryListRV)).first { texts(it)[0] == "English Channels" }.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        // Robolectric records the started intent without launching it, so the media screen is
        // started here from that same intent.
        val activity = start(MediaListingActivity::class.java, nextStarted()!!)
        // Waiting for headerForPlayer makes sure channel clicks in the tests find their headers.
        Host.runUntil { activity.headerForPlayer!!.isNotEmpty() }
        return activity
    }

    private fun mediaNames(activity: MediaListingActivity) = items(activity.findViewById(R.id.mediaListRV)).flatMap { texts(it) }

    private fun clickMedia(activity: MediaListingActivity, name: String) {
        items(activity.findViewById(R.id.mediaListRV)).first { texts(it).contains(name) }.performClick()
        idle()
    }

    @Test
    fun categoryListingGroupsByLanguageAndPreselectsMovies() {
        val activity = openCategories()
        assertEquals(listOf("All", "Live", "700MB", "1GB"), activity.categoryListForFilter)
        assertEquals(listOf(listOf("English Movies", "Captain Storm")), rows(activity))
        // With the default 700MB filter only the English movie row is left, and the toast names
        // that default.
        assertEquals("700MB selected by default", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pageFinishedAgainListsEachCategoryOnce() {
        val activity = openCategories()
        val web = activity.findViewById<WebView>(R.id.webViewCat)
        // Firing onPageFinished a second time must not append the categories again; the second
        // toast shows the handler ran, and the lists keep their sizes.
        shadowOf(web).webViewClient.onPageFinished(web, "$base/category.json")
        assertTrue(Host.runUntil { ShadowToast.shownToastCount() == 2 })
        assertEquals(listOf("All", "Live", "700MB", "1GB"), activity.categoryListForFilter)
        assertEquals(listOf(listOf("English Movies", "Captain Storm")), rows(activity))
    }

    @Test
    fun filterShowsAllOneCategoryAndResets() {
        val activity = openCategories()
        // Under "All" each row starts with its language group name, followed by that group's item
        // names.
        select(activity, "All")
        assertEquals(
            listOf(
                listOf("English Channels", "Sports One", "World News", "Captain Storm"),
                listOf("Hindi Channels", "Samachar", "Monsoon Road"),
                listOf("Tamil Channels", "Sun Music")
            ), rows(activity)
        )
        select(activity, "Live")
        assertEquals(3, rows(activity).size)
        // The Live filter keeps the three channel groups and drops the movie.
        assertFalse(rows(activity).flatten().contains("Captain Storm"))
        // Reset closes the dialog, returns the spinner to position 0 ("All") and restores every
        // row.
        click(activity.dialog, "Reset")
        assertFalse(activity.dialog.isShowing)
        assertEquals(0, activity.dialog.findViewById<Spinner>(R.id.category_spinner2).selectedItemPosition)
        assertTrue(rows(activity).flatten().contains("Captain Storm"))
        select(activity, "1GB")
        click(activity.dialog, "Update")
        // After Update with 1GB, only the Hindi movie row remains.
        assertEquals(listOf(listOf("Hindi Movies", "Monsoon Road")), rows(activity))
    }

    @Test
    fun rowClickOpensMediaListingWithTheRowsItems() {
        val activity = openCategories()
        // With the default filter there is exactly one row, so single() picks it.
        items(activity.findViewById(R.id.categoryListRV)).single().let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        val intent = nextStarted()!!
        assertEquals(MediaListingActivity::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val list = intent.getBundleExtra("BUNDLE")!!.getSerializable("ARRAYLIST") as List<MediaListCombined>
        assertEquals(listOf("Captain Storm"), list.map { it.name })
    }

    @Test
    fun mediaListingShowsGridAndSearches() {
        val activity = openMedia()
        assertEquals(2, (activity.findViewById<RecyclerView>(R.id.mediaListRV).layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Sports One", "World News", "Captain Storm"), mediaNames(activity))
        assertEquals("normal", activity.headerJsonModelObject[0][0].mode)
        val search = activity.findViewById<EditText>(R.id.et_search)
        // The search ignores case: "WORLD" matches "World News", and an empty query brings back
        // all three items.
        search.setText("WORLD")
        assertEquals(listOf("World News"), mediaNames(activity))
        search.setText("")
        assertEquals(3, mediaNames(activity).size)
    }

    @Test
    fun mediaClickPlaysChannelsWithHeadersAndOpensMovies() {
        val activity = openMedia()
        clickMedia(activity, "Sports One")
        val play = nextStarted()!!
        assertEquals(DynamicPlayer::class.java.name, play.component!!.className)
        // The play URL is baseUrl followed by id, as in the hand-built item below, where "$base/"
        // plus "play/master.m3u8" gives this address.
        assertEquals("$base/play/master.m3u8", play.dataString)
        // Entry 0's play_header objects are merged, later keys winning.
        assertEquals(
            mapOf("User-Agent" to "WelsafenPlayer/1.0", "Referer" to "$base/live", "X-Token" to "token-0"),
            play.getSerializableExtra("header_map")
        )
        clickMedia(activity, "Captain Storm")
        val movie = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, movie.component!!.className)
        assertEquals("$base/portal.html?movie=m1", movie.getStringExtra("URL"))
    }

    @Test
    fun mediaClickWithVpnOpensNothing() {
        val activity = openMedia()
        // VPN is switched on only after the screen is open, so the check made at click time
        // finishes the activity and starts nothing.
        vpnOn()
        clickMedia(activity, "Captain Storm")
        assertTrue(activity.isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun channelClickBeforeHeadersAreDecodedOpensNothing() {
        // Built by hand and started directly, this item's header JSON is never decoded, so
        // clicking the channel starts no player.
        val item = MediaListCombined().apply { name = "Sports One"; img = "$base/sports.png"; id = "play/master.m3u8"; baseUrl = "$base/"; headerIndex = "0"; orgin = "jio" }
        val activity = start(MediaListingActivity::class.java, Intent().putExtra("BUNDLE", Bundle().apply { putSerializable("ARRAYLIST", arrayListOf(item)) }))
        clickMedia(activity, "Sports One")
        assertNull(nextStarted())
    }

    @Test
    fun adsWhenEnabledShowBannersAndInterstitialsAroundThePlayer() {
        // AdmobIds is set directly because this screen reads the global flags instead of the home
        // page.
        AdmobIds.isAdmobEnabled = true
        AdmobIds.bannerOne = "banner-1"
        AdmobIds.fullscreenIdOne = "interstitial-1"
        val activity = openMedia()
        assertEquals("banner-1", activity.findViewById<AdView>(R.id.adView).adUnitId)
        clickMedia(activity, "Sports One")
        val play = nextStarted()!!
        assertEquals(DynamicPlayer::class.java.name, play.component!!.className)
        val player = start(DynamicPlayer::class.java, play)
        val view = player.findViewById<PlayerView>(R.id.simpleExoPlayerView)
        // Playback still reaches STATE_READY with banners and interstitials enabled.
        assertTrue(Host.runUntil { (view.player as SimpleExoPlayer?)?.playbackState == Player.STATE_READY })
    }

    @Test
    fun requestModeOpensNothing() {
        val categories = openCategories()
        select(categories, "All")
        items(categories.findViewById(R.id.categoryListRV)).first { texts(it)[0] == "Hindi Channels" }.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        val activity = start(MediaListingActivity::class.java, nextStarted()!!)
        Host.runUntil { activity.headerForPlayer!!.isNotEmpty() }
        // Unlike Sports One, clicking Samachar after the headers are decoded starts no screen.
        clickMedia(activity, "Samachar")
        assertNull(nextStarted())
    }
}

package com.welsafen.england

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.RxBus
import com.welsafen.england.helper.StaticData
import com.welsafen.england.helper.StaticReplacement
import com.welsafen.england.host.Host
import com.welsafen.england.model.api.ApiClientTemp
import com.welsafen.england.model.api.ApiRequest
import com.welsafen.england.model.api.ServerCallback
import com.welsafen.england.model.pojo.HomeDataList
import com.welsafen.england.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

class AppTest : TestBase() {
    @Test
    fun startInitialisesFirebaseContextFillersAndChannel() {
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertEquals(app, AdmobIds.appContext)
        assertTrue(StaticReplacement.staticDataToReplaceList.size >= 31)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel_id").importance)
    }

    @Test
    fun fetchAllBroadcastsTheBaseUrl() {
        val received = ArrayList<StaticData>()
        val subscription = RxBus.listenApiResponse(StaticData::class.java).subscribe { received.add(it) }
        (app as App).fetchAll()
        Host.runUntil { received.isNotEmpty() }
        subscription.dispose()
        assertEquals(1, received.size)
        assertEquals("$base/home.json", StaticData.baseUrl)
    }

    @Test
    fun fetchAllThatFailsBroadcastsNothing() {
        System.clearProperty(FirebaseRemoteConfig.URL_SETTING)
        StaticData.baseUrl = "kept"
        val received = ArrayList<StaticData>()
        val subscription = RxBus.listenApiResponse(StaticData::class.java).subscribe { received.add(it) }
        (app as App).fetchAll()
        settle(500)
        subscription.dispose()
        assertTrue(received.isEmpty())
        assertEquals("kept", StaticData.baseUrl)
    }

    @Test
    fun notificationMessageShowsNotificationOpeningMain() {
        val service = Robolectric.buildService(FirebaseNotification::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New match")
            putString("gcm.n.body", "Kick-off at eight")
        }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New match", shadowOf(notification).contentTitle)
        assertEquals("Kick-off at eight", shadowOf(notification).contentText)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun dataMessageShowsItsTitleAndKeepsItsAddress() {
        val service = Robolectric.buildService(FirebaseNotification::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Data only")
            putString("url2", "$base/portal.html")
        }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Data only", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
        assertEquals("$base/portal.html", FirebaseNotification.address)
    }

    @Test
    fun apiRequestHandsTheHomeListOrTheErrorToTheCallback() {
        ApiClientTemp.baseUrl = "$base/"
        val results = ArrayList<Any>()
        var completed = false
        val callback = object : ServerCallback {
            override fun onSuccess(`object`: Any) { results.add(`object`) }
            override fun onError(throwable: Throwable) { results.add(throwable) }
            override fun onComplete() { completed = true }
            override fun onTokenExpiry() {}
            override fun onNetworkError() {}
        }
        ApiRequest().requestApi(app, listOf(ApiClientTemp.apiInterface.getAllList("$base/home")), callback)
        Host.runUntil { completed }
        val list = results.single() as HomeDataList
        assertEquals("Live Channels", list.dataList[0].title)
        assertNotNull(list.dataList[2].items)
        results.clear()
        ApiRequest().requestApi(app, listOf(ApiClientTemp.apiInterface.getAllList("$base/missing")), callback)
        assertTrue(Host.runUntil { results.isNotEmpty() })
        assertEquals(404, (results.single() as HttpException).code())
    }
}

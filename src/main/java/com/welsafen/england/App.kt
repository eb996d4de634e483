/*
 * Sets up shared process state when the app starts, and pulls remote settings when asked. onCreate
 * starts Firebase, gives AdmobIds the application context, adds fixed strings to a list on
 * StaticReplacement and, on Android 8.0 and later, registers a notification channel. fetchAll is a
 * separate call. It reads BASE_URL from Firebase Remote Config and stores it in
 * StaticData.baseUrl. Then it broadcasts a StaticData object over RxBus so subscribers know the
 * value is ready.
 */
package com.welsafen.england

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import com.welsafen.england.helper.AdmobIds
import com.welsafen.england.helper.Constants
import com.welsafen.england.helper.RxBus
import com.welsafen.england.helper.StaticData
import com.welsafen.england.helper.StaticReplacement
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class App: Application() {
    /**
     * Only fetchAll assigns this, so reading it before fetchAll has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    override fun onCreate() {
        super.onCreate()
        // Firebase has to be initialized before any Firebase service is used, including the Remote
        // Config instance that fetchAll gets.
        FirebaseApp.initializeApp(this@App.applicationContext)

        // The application context is stored, not an activity, because it lives as long as the
        // process and keeps no activity alive.
        AdmobIds.appContext = applicationContext
        // Thirty-one fixed strings are added to a list held on StaticReplacement.
        // Application.onCreate runs before any activity starts, so the entries are present before
        // any screen can use them.
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$7zZHNT42zNmsMywQplH3vuz2SdIN.iii2y/cRNqPHwQEkKVFE2uLC")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$Wa53zTraSjv6uEroeVUoge.Gnc7QePH/s2gwtQ7oAARJfweel2usy")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$.YgveSgrFoyW/9olAIjl/.rpRn.3SWwuBLiqeO3oSR9ezQPxOPJVq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$n.7a82EaDhsdGzEGZJWP8.qLRMzqycvx7qyrP0xJZkssQGtjt3J9G")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$cC8w6Ku38zriFT0hw7Ee7ugaK2cyHqY9PNcy.MRZoHUfM7auWapFK")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$fHSkHZLw.xV6WfYnO1EhVuA7.E.J7.aIM1bqpH5hPxalKRt6Ku182")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$UpfhueyaWWwDzSRjnupLWuMWOMeFCAiUMg.sO53EnizuB7rTPrwPO")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$IerfOim39VImidtXOdyTQuyLQZix7AUwHd6Pyz5LvD3n5eJVh/oxG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$vt9eJs8uFKfIuGSz1xRAcONTvLduhBu4.Wt87GwBMyuzapx.zYyPe")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$igY7f/EKtw5shI0jzwRbdepEwIrkDG/kz1ivMxOMZ0q864cuxmYkW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$mz0R3e/T4qkT6MrKlHlFaOZDvdb7LnnjbnjsHV9vXMdzR9g650fWe")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$qDBg/B87A1rcoH5k2vVYLOsVbLvFI7pMFmYUfOk4mXk36YLxPITrm")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$j2t4u7ZWZVZxMglCxiUQvuAmK1GZN0rXXhQjARGcYLo8kRvNEvcpq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$GPXlutlnIU86.aLaGYWoTe6CGtQLXiOcq5LXcQ6rRqTBjQ1LV4uWu")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$wrvMsCSVm4BAXUHAIBDOlutu2KhhEiLPchTGKBMveUmdBd42TJGQW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$0Di9lVb1NQX3z8s3pYJ66OoBI/nOAQI2AnouSBdeqreFd2pFpsKIm")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$4hVuGmQ4SSoQpQVZ9TignecTga/ynIkC7KPlpTUbS.8DAmbF.h6yq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$fcU6bsFUs0E3kUVSgJOFweCYPOPe92tDgExVVzLCYGHDw/7Mu9nnu")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$8MNK/crJX/uKiSPTvUAjKeVvquw2pmZKlOQHqtnQC6VVNguIC2Eyi")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$ZIOYnhFg2x6UYI4Q/gKc9u.sHE9iSMHkMHvVcf7GZE4d46llsjsjO")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$G4ZzQ23oxFXPWUVl1Fh31ebBx1CpcI2eRfa..mzSSKcaLwcMaYdjG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$Z5cSQHf0bjQlO6TG8C7VH.Y4H.nLldNl3cKA9vBUl37cGQN2zwYl2")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$2FnsYmog7Gy2.OVNXCHZ/utPtgAEpvcCSA1y1Gt0pg9QYdY68E19y")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$HV9AaUN2auzdLpR149ScNeBo7sAKvLl9H2hCZmPz1JA5W7p3KHYAa")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$1vjK7lTrKLc3uT0qkMZ6cuIx3bxHPHAgnREMhT9ia8Fb29WeN1D0K")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$QaYKxt34vzSvAV5.m0ttu.j4pN7B3mS3KOK6A.3fkPB3T0mqVNcXW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$GSHbU8PiTfQt7V988KLtUOCsf1b1XMmGdHw5EjNo1gkUrxoFfs56W")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$RL0LIFgK8VTXfb/1RFTnwejnugjQoOFAsPk2g37baa3B8MBrys7tG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$OAbR7n.lVyhACMdFk4LD6uRvT9/tlcDNToUCyQ69WLO2UP8aYtaVC")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$ObeuIp5qZX/qwxY.5luq4.c4k4iPx8UHtWLP3RSRpRTz3erfV3.6m")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$sRz2ZI3bYnwQ1kCsEkR6iOFzCMd37g/9flkAXpuP/5YIHyR9wd0b2")
        // Notification channels exist only from API 26. Older versions need no channel, so this
        // block is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "channel_name"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notifications must be posted with the id "channel_id" to use this channel. Calling
            // createNotificationChannel again with an id that already exists does not create a
            // second channel.
            val channel = NotificationChannel("channel_id", name, importance)
            // Create a notification channel
            val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Each call reassigns mFirebaseRemoteConfig and starts a new fetch, and the result arrives
     * later on the completion listener. A PublishSubject keeps no past events, so listeners must
     * subscribe to RxBus before the fetch completes to get the broadcast.
     */
    fun fetchAll(){
        mFirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // With an interval of zero, every call goes to the backend instead of being answered
            // from a recent cached fetch.
            minimumFetchIntervalInSeconds = 0
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // No fields of this instance are set here. Listeners read the new value from
                    // StaticData.baseUrl, which is why it is assigned before the broadcast.
                    val data = StaticData()
                    val baseUrl = mFirebaseRemoteConfig.getString(Constants.base_url)

                    StaticData.baseUrl = baseUrl

                    RxBus.broadcastApiResponse(data)

                } else {
                    // On failure only a debug log is written: nothing is broadcast, and
                    // StaticData.baseUrl keeps its earlier value.
                    Log.d("rxjava", "UpdateChecker Fetch failed")

                }
            }
    }
}

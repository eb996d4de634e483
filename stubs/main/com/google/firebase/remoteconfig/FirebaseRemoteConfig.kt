// Stand-in for Firebase Remote Config (its backend can't be had, and its SDK can't be pointed at
// this machine): fetchAndActivate reads the key/values as a JSON object from the URL that the
// system property "firebase.remoteconfig.url" names; with no such setting, or a failed fetch, the
// task fails and the values stay as they were.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.net.URL

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var values: Map<String, String> = emptyMap()

    /**
     * The settings are ignored, so no minimum fetch interval holds fetches back, unlike the SDK.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        Thread {
            try {
                val url = System.getProperty(URL_SETTING) ?: throw IllegalStateException("$URL_SETTING is not set")
                val json = JSONObject(URL(url).readText())
                val fetched = json.keys().asSequence().associateWith { json.getString(it) }
                val changed = fetched != values
                values = fetched
                source.setResult(changed)
            } catch (e: Exception) {
                source.setException(e)
            }
        }.start()
        return source.task
    }

    /** The activated value, or "" for a missing key. */
    fun getString(key: String): String = values[key] ?: ""

    companion object {
        const val URL_SETTING = "firebase.remoteconfig.url"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in fetches
// on every call, so the interval is only kept.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        /**
         * Negatives accepted; Firebase's setter throws instead.
         */
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

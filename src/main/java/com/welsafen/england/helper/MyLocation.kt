package com.welsafen.england.helper

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Finds the device's location through LocationManager: the last GPS or network fix, else one
 * update from the first enabled of those providers.
 */
class MyLocation {
    abstract class LocationResult {
        abstract fun gotLocation(location: Location)
    }

    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResult) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { locationManager.isProviderEnabled(it) }
            val last = providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
            if (last != null) {
                result.gotLocation(last)
            } else if (providers.isNotEmpty()) {
                locationManager.requestLocationUpdates(providers[0], 0L, 0f, object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        locationManager.removeUpdates(this)
                        result.gotLocation(location)
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    }
                }, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
        }
    }
}

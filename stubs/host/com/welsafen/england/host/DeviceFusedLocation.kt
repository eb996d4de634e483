// Host stand-in: Google Play services is a program on a device, not a library, and this host has
// none. This Robolectric shadow answers the FusedLocationProviderClient calls that the app makes
// from the device's own location state, its LocationManager (Robolectric's here): the last fix is
// the newest of the GPS and network providers' (null when there is none; without a location
// permission the task fails, as on a device), and location updates are the GPS provider's fixes,
// delivered to the LocationCallback until it is removed.
package com.welsafen.england.host

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(FusedLocationProviderClient::class)
class DeviceFusedLocation {
    private val updates = HashMap<LocationCallback, LocationListener>()
    private val context get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.call({ it.run() }) {
        if (listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .none { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            throw SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission")
        }
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        updates[callback] = listener
        // Only the request's interval is read, and the GPS provider always serves. Play services
        // also follows the request's priority and can fuse other sources.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper ?: Looper.myLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        updates.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

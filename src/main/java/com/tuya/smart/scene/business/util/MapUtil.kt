/*
 * Tells whether location-based conditions can work here and reads the last known position. It
 * finds a map SDK by loading a class by name, so nothing links against the SDKs; both checks are
 * lazy and run once per process.
 */
package com.tuya.smart.scene.business.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.tuya.smart.api.MicroContext

/**
 * Location for geofence and weather conditions.
 */
object MapUtil {

    /**
     * True when the class is on the classpath; only ClassNotFoundException is caught.
     */
    private fun hasClass(name: String) = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /** whether the app carries a map SDK to pick a point with */
    val hasAMap: Boolean by lazy { hasClass("com.amap.api.maps.MapView") }
    val hasGoogleMap: Boolean by lazy { hasClass("com.google.android.gms.maps.MapView") }

    /** a geofence needs the phone's location service */
    fun isSupportGeofence(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)

    /** precise location, and on Android 10+ location in the background too */
    fun checkGeofencingPermission(context: Context): Boolean {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Before Android 10 (Q) background location is not a separate permission, so it counts as
        // granted.
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        return fine && background
    }

    /** the phone's last known position as (longitude, latitude); nothing when there is none */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: (String, String) -> Unit) {
        // Uses the application context, so any caller can use it; without a location service there
        // is no callback.
        val manager = MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val location = try {
            // Takes the newest fix by time among the enabled providers; a missing permission
            // throws SecurityException, which is treated like no fix, and then the callback is not
            // called.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        // Longitude comes first, each as the string of its Double.
        callback(location.longitude.toString(), location.latitude.toString())
    }
}

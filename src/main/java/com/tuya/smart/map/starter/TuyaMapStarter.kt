/*
 * Collects launch options through chained setters, then start() packs them into a Bundle and
 * routes to the map screen through UrlRouter. The map screen reads the same extras back with the
 * companion getters, which fall back to defaults when the intent or an extra is absent. A result
 * goes back by passing the callback id from the intent to callbackMapResult, which looks it up in
 * a map shared by every starter. Callbacks registered with a LifecycleOwner context remove
 * themselves at ON_DESTROY; others hold the listener weakly and drop their entry once it is
 * collected. setCallback must run before start() for the id to travel with the extras.
 */
package com.tuya.smart.map.starter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.map.bean.TuyaMapResult
import java.lang.ref.WeakReference
import java.util.UUID

class TuyaMapStarter(private val context: Context) {

    companion object {
        private const val TAG = "TuyaMapStarter"

        const val ROUTER_TARGET_TUYA_MAP_ACTIVITY = "tuya_map_tool_cmp"

        // extras name
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTO_LOCATE = "autoLocate"
        private const val EXTRA_LOCATION_LATITUDE = "locationLatitude"
        private const val EXTRA_LOCATION_LONGITUDE = "locationLongitude"
        private const val EXTRA_CALLBACK_ID = "callbackId"
        private const val EXTRA_SHOW_CONFIRM_BUTTON = "showConfirmButton"
        private const val EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP = "showSearchForGoogleMap"

        // callbacks
        private val mapCallbacks = HashMap<String, DestroyableCallback>()

        /**
         * Random UUID strings key the shared mapCallbacks, so separate starters do not overwrite
         * each other's entries.
         */
        private fun generateCallbackId(): String {
            return UUID.randomUUID().toString()
        }

        fun getExtraAutoLocate(intent : Intent?): Boolean {
            // Defaults to true both when the intent is null and when the extra is missing.
            return intent?.getBooleanExtra(EXTRA_AUTO_LOCATE, true) ?: true
        }

        fun getExtraCallbackId(intent : Intent?): String? {
            return intent?.getStringExtra(EXTRA_CALLBACK_ID)
        }

        fun getExtraLatLng(intent: Intent?): Pair<Double, Double> {
            // A missing intent or missing extras yield (0.0, 0.0); the pair holds latitude first,
            // then longitude.
            val lat = intent?.getDoubleExtra(EXTRA_LOCATION_LATITUDE, 0.0) ?: 0.0
            val lng = intent?.getDoubleExtra(EXTRA_LOCATION_LONGITUDE, 0.0) ?: 0.0
            return lat to lng
        }

        fun getExtraShowConfirmButton(intent: Intent?) : Boolean {
            return intent?.getBooleanExtra(EXTRA_SHOW_CONFIRM_BUTTON, true) ?: true
        }

        fun getExtraShowSearchForGoogleMap(intent: Intent?) : Boolean {
            return intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, false) ?: false
        }

        fun getExtraTitle(intent: Intent?): String{
            // A null intent or a missing title gives an empty string.
            return intent?.getStringExtra(EXTRA_TITLE) ?: ""
        }

        fun callbackMapResult(callbackId: String?, result: TuyaMapResult) {
            // A null id means no callback was set before start(); an unknown or already removed id
            // makes the call a no-op through the safe call.
            if (callbackId == null)
                return

            mapCallbacks[callbackId]?.onLocationConfirm(result)
        }
    }
    
    /**
     * Stays null until setCallback runs, and later setCallback calls reuse it, so one starter
     * keeps a single id.
     */
    private var callbackId: String? = null

    private var title = ""

    private var autoLocate = true
    private var latitude =  0.0
    private var longitude = 0.0
    private var showConfirmButton = true
    private var showSearchForGoogleMap = false

    fun setAutoLocate(isAutoLocate: Boolean) : TuyaMapStarter {
        autoLocate = isAutoLocate
        return this
    }

    interface Callback {
        fun onLocationConfirm(result: TuyaMapResult)
    }

    interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    fun setCallback(callback: Callback): TuyaMapStarter {
        // The local copy shadows the field; a fresh id is generated only on the first call.
        var callbackId = callbackId
        if (callbackId == null) {
            callbackId = generateCallbackId()
        }

        // remove previous callback if exist
        if (mapCallbacks.containsKey(callbackId)) {
            // onDestroy on the old entry clears its listener and removes it from the map, and the
            // replacement is then stored under the same id.
            mapCallbacks[callbackId]?.onDestroy()
        }

        // Lifecycle owners such as activities get an observer tied to their destruction; other
        // contexts fall back to a weak reference.
        val tuyaCallback: DestroyableCallback = if (context is LifecycleOwner) {
            LifecycleAwareCallback(callbackId, callback).also {
                context.lifecycle.addObserver(it)
            }
        } else {
            WeakRefCallback(callbackId, callback)
        }

        mapCallbacks[callbackId] = tuyaCallback
        this.callbackId = callbackId
        return this
    }

    inner class LifecycleAwareCallback constructor(
        private val callbackId: String,
        var delegate: Callback?
    ) : DestroyableCallback, LifecycleObserver {

        override fun onLocationConfirm(result: TuyaMapResult) {
            delegate?.onLocationConfirm(result)
        }

        /**
         * Called by the lifecycle at ON_DESTROY and by setCallback on replacement; nulling the
         * delegate stops later results from reaching the old listener.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            delegate = null
            mapCallbacks.remove(callbackId)
        }
    }

    /**
     * Holds the listener weakly so the shared map does not keep it alive.
     */
    class WeakRefCallback constructor(
        private val callbackId: String, delegate: Callback
    ) : DestroyableCallback {

        private val weakReference = WeakReference(delegate)

        override fun onLocationConfirm(result: TuyaMapResult) {
            // get() returns null once the listener is collected, and only then does the elvis
            // branch run and remove the stale entry, because a delivered call yields Unit rather
            // than null.
            weakReference.get()?.onLocationConfirm(result)
                ?: mapCallbacks.remove(callbackId)
        }

        override fun onDestroy() {
            weakReference.clear()
            mapCallbacks.remove(callbackId)
        }
    }

    fun setLocation(latitude: Double, longitude: Double) : TuyaMapStarter {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    fun setTitle(title: String) : TuyaMapStarter {
        this.title = title
        return this
    }

    fun showConfirmButton(showConfirmButton : Boolean) : TuyaMapStarter {
        this.showConfirmButton = showConfirmButton
        return this
    }

    fun showSearchForGoogleMap(showSearchForGoogleMapButton: Boolean) : TuyaMapStarter {
        this.showSearchForGoogleMap = showSearchForGoogleMapButton
        return this
    }

    fun start() {
        val extras = Bundle()
        extras.putCharSequence(EXTRA_TITLE, title)
        extras.putBoolean(EXTRA_AUTO_LOCATE, autoLocate)
        extras.putDouble(EXTRA_LOCATION_LATITUDE, latitude)
        extras.putDouble(EXTRA_LOCATION_LONGITUDE, longitude)
        extras.putBoolean(EXTRA_SHOW_CONFIRM_BUTTON, showConfirmButton)
        extras.putBoolean(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, showSearchForGoogleMap)
        // Puts null when no callback was set, so getExtraCallbackId returns null on the map screen
        // and callbackMapResult does nothing.
        extras.putString(EXTRA_CALLBACK_ID, callbackId)
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTER_TARGET_TUYA_MAP_ACTIVITY, extras))
    }


}

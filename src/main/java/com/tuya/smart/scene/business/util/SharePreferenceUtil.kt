/*
 * Keeps one JSON string of device-fitting scene recommendations in the private "scene_preferences"
 * file: putDeviceRecommendScene overwrites it and getDeviceRecommendScene reads it back.
 */
package com.tuya.smart.scene.business.util

import android.content.Context
import com.tuya.smart.api.MicroContext

/**
 * The scene module's small local store.
 */
object SharePreferenceUtil {
    private const val FILE = "scene_preferences"
    private const val KEY_DEVICE_RECOMMEND_SCENE = "device_recommend_scene"

    /**
     * A getter, so the application's preferences are looked up again on every access instead of
     * being held in a field.
     */
    private val preferences
        get() = MicroContext.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** the last recommendations fitting the user's devices, as JSON */
    fun putDeviceRecommendScene(json: String) {
        // apply() writes to disk in the background, and a read made right after already sees the
        // new value.
        preferences.edit().putString(KEY_DEVICE_RECOMMEND_SCENE, json).apply()
    }

    /**
     * Null until something has been stored under the key.
     */
    fun getDeviceRecommendScene(): String? = preferences.getString(KEY_DEVICE_RECOMMEND_SCENE, null)
}

/*
 * Declares an abstract MicroService with seven Context-taking entry points for weather, timer,
 * geofencing, lock-member and city screens. Index and launcher arguments default to null. The
 * exceptions are launchChooseCity, which requires a non-null ActivityResultLauncher, and
 * launchTimerOptionActivity, which also requires loops and type.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.tuya.smart.api.service.MicroService

abstract class SceneConditionService : MicroService() {
    abstract fun launchWeatherListActivity(context: Context)
    abstract fun launchTimerActivity(context: Context, index: Int? = null)
    abstract fun launchTimerOptionActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchGeofencingModeActivity(context: Context, index: Int? = null)

    abstract fun launchLockMemberActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchWeatherDetailActivity(context: Context, weatherType: String, index: Int? = null)
    abstract fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>)
}

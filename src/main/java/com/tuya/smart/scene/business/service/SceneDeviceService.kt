/*
 * Abstract MicroService with three Context-taking device entry points and a finishDeviceChoose
 * that needs no arguments.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.scene.model.action.SceneAction

/**
 * @Des 操作设备的Business
 */
abstract class SceneDeviceService : MicroService() {

    /**
     * conditionType defaults to 0, and gwId and the launcher default to null, so a call with only
     * a context is valid.
     */
    abstract fun launchDeviceChooseActivity(context: Context, conditionType: Int = 0,gwId: String? = null, resultLauncher: ActivityResultLauncher<Intent>?= null)

    abstract fun launchDeviceConditionDetailActivity(context: Context, index: Int? = null)

    abstract fun launchDeviceActionDetailActivity(context: Context, index: Int? = null, sceneAction: SceneAction? = null)

    abstract fun finishDeviceChoose()

}

/*
 * Declares an abstract MicroService for scene editing. Subclasses update an action or condition at
 * an optional index, return the edit scene or an infrared extension string, and open the
 * effective-period, detail, icon-style and guide screens.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition

abstract class SceneConstructService : MicroService() {
    abstract fun updateEditSceneAction(context: Context, action: SceneAction, index: Int? = null)

    abstract fun updateEditSceneCondition(
        context: Context,
        condition: SceneCondition,
        index: Int? = null
    )

    abstract fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String?,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * The result is nullable, so callers must handle a missing NormalScene.
     */
    abstract fun getEditScene(context: Context): NormalScene?

    abstract fun getInfraredExt(context: Context, deviceId: String): String

    /**
     * Every argument after context defaults to null, so launchSceneDetailActivity(context) alone
     * is a valid call.
     */
    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String? = null,
        deviceId: String? = null,
        source: String? = null,
        requestCode: Int? = null
    )

    abstract fun launchIconStyleActivity(context: Context, color: String?, icon: String?)

    abstract fun launchConstructGuideActivity(context: Context)
}

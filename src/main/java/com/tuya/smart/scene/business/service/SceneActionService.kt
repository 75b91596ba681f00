/*
 * Declares an abstract MicroService whose subclasses must implement four Context-taking entry
 * points for linkage choice, message push, delay and linkage-type lists. Every optional argument,
 * including the ActivityResultLauncher, defaults to null, so callers may pass just a Context, plus
 * a SceneType for launchChooseLinkageActivity.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.SceneType

abstract class SceneActionService : MicroService() {
    abstract fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedString: String? = null
    )

    abstract fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        checkedList: Array<String>? = null
    )

    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        delayAction: SceneAction? = null
    )

    abstract fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )
}

/*
 * Implements the scene device service by forwarding each call to a static launcher or finisher on
 * the device activities, adding no logic or state of its own. The TYService annotation carries the
 * full name of the service interface it implements.
 */
package com.tuya.smart.scene.device.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.tuya.smart.scene.business.service.SceneDeviceService
import com.tuya.smart.scene.device.choose.DeviceChooseActivity
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.tymodule_annotation.TYService

/**
 * Opens the device steps of the scene editor: the device chooser, and an existing device action's
 * or condition's editor (by its place in the edited scene).
 */
@TYService("com.tuya.smart.scene.business.service.SceneDeviceService")
class SceneDeviceServiceImpl : SceneDeviceService() {
    override fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int,
        gwId: String?,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // All four arguments are handed on unchanged, including a null gateway id or a null
        // launcher.
        DeviceChooseActivity.launchDeviceChoose(context, conditionType, gwId, resultLauncher)
    }

    override fun launchDeviceConditionDetailActivity(context: Context, index: Int?) {
        // Passes null as the second argument, so the condition to edit is named only by its index
        // in the edited scene.
        DeviceConditionDetailActivity.launchDeviceConditionDetail(context, null, index)
    }

    override fun launchDeviceActionDetailActivity(context: Context, index: Int?, sceneAction: SceneAction?) {
        // The entity id is read from the action itself, so a null action gives a null entity id.
        // The index and the action are passed by name.
        ActionDatapointListActivity.launchActionDatapointList(
            context, sceneAction?.entityId, actionIndex = index, sceneAction = sceneAction
        )
    }

    override fun finishDeviceChoose() {
        // Delegates to the chooser activity's static finish.
        DeviceChooseActivity.finishDeviceChoose()
    }
}

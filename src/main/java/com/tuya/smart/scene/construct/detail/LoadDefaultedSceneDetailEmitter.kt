/*
 * Fills in defaults on a newly created scene before publishing it. The scene comes from the
 * result, or is a fresh NormalScene. Its panel binding and panel type follow from panelDevId and
 * source. A bound scene gets a single panel condition, and every scene gets a default color and
 * icon and is pinned to the top. The scene is written back through updateEditSceneUseCase and then
 * emitted on _sceneDetail.
 */
package com.tuya.smart.scene.construct.detail

import android.text.TextUtils
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData

internal suspend fun emitDefaultedSceneDetail(
    panelDevId: String,
    source: String,
    viewModel: SceneDetailViewModel,
    result: Result<NormalScene>,
) {
    val detail = result.getData() ?: NormalScene()
    detail.isLocalLinkage = false
    detail.isBoundForPanel = !TextUtils.isEmpty(panelDevId) && (source == "createScene" ||
            source == "createScene_allDevices")
    // Only source "createScene" with a panel device gives NOT_ALL_DEVICES and sets gwId to that
    // device's meshId, which is null if the device is not found. "createScene_allDevices" or an
    // empty panelDevId gives ALL_DEVICES.
    if (!TextUtils.isEmpty(panelDevId) && source == "createScene") {
        detail.panelType = PanelType.NOT_ALL_DEVICES.ordinal
        val dev = DeviceUtil.getDevice(panelDevId)
        viewModel.gwId = dev?.meshId
    } else {
        detail.panelType = PanelType.ALL_DEVICES.ordinal
    }
    if (detail.isBoundForPanel) {
        val condition = SceneCondition().apply {
            entityType = 99
        }
        detail.conditions = listOf(condition)
    }
    // A stored color equal to the literal "63A993" is replaced by the view model's default. Any
    // other value, null included, is kept.
    val displayColor = if (detail.displayColor != "63A993") {
        detail.displayColor
    } else {
        viewModel.getDefaultDisplayColor()
    }
    detail.displayColor = displayColor
    detail.coverIcon = detail.coverIcon ?: viewModel.getDefaultDisplayIcon()
    detail.isStickyOnTop = true
    viewModel.updateEditSceneUseCase(detail)
    viewModel._sceneDetail.emit(detail)
}

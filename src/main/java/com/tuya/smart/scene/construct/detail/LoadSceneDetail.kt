/*
 * Loads the scene for the detail screen and publishes it through the view model. A blank sceneId
 * starts a new scene, which emitDefaultedSceneDetail fills in. Otherwise the stored scene is
 * fetched and saved as the edit scene, and each edit-scene emission is forwarded through
 * emitLoadedSceneDetail.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.result.getData
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loadSceneDetail(
    viewModel: SceneDetailViewModel,
    sceneId: String,
    panelDevId: String,
    source: String,
) {
    // collectLatest suspends until the edit flow completes, so the return is reached only after
    // that.
    if (sceneId.isBlank()) {
        viewModel.loadEditSceneUseCase(Unit).collectLatest { result ->
            emitDefaultedSceneDetail(
                panelDevId = panelDevId,
                source = source,
                viewModel = viewModel,
                result = result
            )
        }
        return
    }
    viewModel.loadSceneDetailUseCase(
        LoadSceneDetailParam(
            RelationUtil.relationId,
            sceneId
        )
    ).getData()?.apply {
        // gwId is filled only when it is still unset and the scene is bound to a panel limited to
        // some devices. It comes from the first action's device meshId, and it stays null when
        // there are no actions or no device is found.
        if (viewModel.gwId.isNullOrEmpty()
            && isBoundForPanel && panelType == PanelType.NOT_ALL_DEVICES.ordinal
        ) {
            viewModel.gwId = actions.firstOrNull()?.entityId?.let { DeviceUtil.getDevice(it) }?.meshId
        }
    }?.apply {
        // This runs only when the load returned data. The edit flow below is collected either way.
        viewModel.updateEditSceneUseCase(this)
    }
    viewModel.loadEditSceneUseCase(Unit).collectLatest { result ->
        emitLoadedSceneDetail(
            viewModel = viewModel,
            result = result,
        )
    }
}

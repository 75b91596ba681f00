/*
 * Splits each scene-list result into manual scenes and automations and pushes both into
 * DeviceScenesVieModel's flows.
 */
package com.tuya.smart.scene.home.device

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

class SceneListCollector(
    private val viewModel: DeviceScenesVieModel,
) : FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(
        value: Result<List<NormalScene>>
    ) {
        // When getData gives null, both lists are reset to empty rather than kept, and scenes of
        // any other type land in neither list.
        val data = value.getData()
        val manualList = data?.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
        viewModel._manualList.emit(manualList ?: emptyList())
        val automationList =
            data?.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }
        viewModel._automationList.emit(automationList ?: emptyList())
    }

}

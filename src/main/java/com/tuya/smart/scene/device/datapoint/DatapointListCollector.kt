/*
 * Receives scene results from a flow and copies the scene's panel binding, its all-devices panel
 * flag and its actions into the view model. Results for which getData gives null change nothing.
 */
package com.tuya.smart.scene.device.datapoint

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

class DatapointListCollector(private val viewModel: ActionDatapointListViewModel) :
    FlowCollector<Result<NormalScene>> {

    override suspend fun emit(value: Result<NormalScene>) {
        getData(value)?.let {
            viewModel.isBoundForPanel = it.isBoundForPanel || it.isBoundForWiFiPanel
            viewModel.isAllDevice = it.panelType == PanelType.ALL_DEVICES.ordinal
            // A null action list keeps the list the view model already holds.
            it.actions?.let { actions ->
                viewModel.existSceneActionList = actions
            }
        }
    }
}

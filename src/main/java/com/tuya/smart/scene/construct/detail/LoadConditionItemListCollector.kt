/*
 * Turns a Result holding condition type codes into the condition items published on the view
 * model's _conditionItemList flow. When the result carries no data, the code list starts empty,
 * and geofence support appends code 10.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.business.extensions.constructDetailConditions
import com.tuya.smart.scene.business.extensions.defaultConditionMap
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

internal class LoadConditionItemListCollector(
    private val isSupportGeofence: Boolean,
    private val viewModel: SceneDetailViewModel
) :
    FlowCollector<Result<List<Int>>> {
    override suspend fun emit(value: Result<List<Int>>) {
        val data = value.getData()?.toMutableList() ?: mutableListOf()
        if (isSupportGeofence) {
            // geofence condition type
            data.add(10)
        }
        val map = defaultConditionMap
            .filter { it.key in data }
        // With a scene detail already loaded, the items come from constructDetailConditions.
        // Otherwise the default map entries whose keys are in the codes are emitted: codes [1]
        // plus geofence gives the entries for keys 1 and 10.
        viewModel._conditionItemList.emit(
            viewModel._sceneDetail.value?.let { constructDetailConditions(it, data.toList()) }
                ?: map.values.toList()
        )
    }
}

/*
 * Holds a device's manual scenes and automations as two read-only StateFlows that start empty.
 * loadDeviceSceneList launches a coroutine in viewModelScope that collects LoadSceneAllListUseCase
 * for one relation and device, and SceneListCollector splits each emitted result into both lists.
 * Scene operations come from the delegated SceneOperateViewModelDelegate.
 */
package com.tuya.smart.scene.home.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate
import com.tuya.smart.scene.model.NormalScene
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadSceneAllListUseCase: LoadSceneAllListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {


    /**
     * Internal so SceneListCollector can emit into them, while screens only see the read-only
     * StateFlow views.
     */
    internal val _manualList = MutableStateFlow<List<NormalScene>>(listOf())
    val manualList: StateFlow<List<NormalScene>> = _manualList
    internal val _automationList = MutableStateFlow<List<NormalScene>>(listOf())
    val automationList: StateFlow<List<NormalScene>> = _automationList


    fun loadDeviceSceneList(deviceId: String) {
        viewModelScope.launch {
            // The pair carries the relation id first and the device id second.
            loadSceneAllListUseCase.invoke(Pair(RelationUtil.relationId, deviceId))
                .collect(SceneListCollector(this@DeviceScenesVieModel))
        }

    }

}

/*
 * Loads the devices of one scene through LoadOfflineDeviceUserCase and exposes them as a read-only
 * StateFlow that starts out as an empty list. Each call to loadOfflineDevice runs in
 * viewModelScope and replaces the whole list.
 */
package com.tuya.smart.scene.home.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.home.LoadOfflineDeviceUserCase
import com.tuya.smart.scene.model.result.getData
import com.tuya.smart.sdk.bean.DeviceBean
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class OfflineDeviceListModel @Inject constructor(
    private val offlineDeviceUserCase: LoadOfflineDeviceUserCase
) : ViewModel() {
    private val _invalidManualList: MutableStateFlow<List<DeviceBean>> = MutableStateFlow(listOf())

    val invalidManualList: StateFlow<List<DeviceBean>>
        get() = _invalidManualList

    fun loadOfflineDevice(sceneId: String) {
        viewModelScope.launch {
            // The use case gets a pair of the current RelationUtil.relationId and the scene id. A
            // null result from getData becomes an empty list, so collectors never see null.
            val result = offlineDeviceUserCase.invoke(RelationUtil.relationId to sceneId).getData()
            _invalidManualList.emit(result ?: emptyList())
        }
    }
}

/*
 * Holds the state of the geofencing mode picker and connects it to the scene being edited. The
 * mode list starts with leave and arrive, both unchecked, and is published as a state flow.
 * updateGeofencingModes rebuilds that list so that at most one entry is checked.
 * loadGeofenceCondition fills extraInfo asynchronously from the loaded scene's condition at an
 * index. saveGeoCondition hands a condition and its index to the update use case.
 */
package com.tuya.samrt.scene.condition.geofencing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.GeofencingType
import com.tuya.smart.scene.model.result.getData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class GeofencingModeViewModel @Inject constructor(
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadEditConditionUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    private val originalModes = listOf(
        GeofencingMode(
            type = GeofencingType.GEOFENCING_TYPE_EXIT,
            geofencingName = R.string.ty_geofence_leave,
            checked = false
        ),
        GeofencingMode(
            type = GeofencingType.GEOFENCING_TYPE_ENTER,
            geofencingName = R.string.ty_geofence_arrive,
            checked = false
        )
    )

    private val _geofencingModes = MutableStateFlow<List<GeofencingMode>>(originalModes)
    val geofencingModes: MutableStateFlow<List<GeofencingMode>> = _geofencingModes

    /**
     * Null until the flow in loadGeofenceCondition emits data; a null scene or condition list
     * leaves it null.
     */
    var extraInfo: ConditionExtraInfo? = null

    /**
     * 加载位置围栏条件的extraInfo
     */
    fun loadGeofenceCondition(index: Int) {
        // A negative index skips loading entirely, leaving extraInfo unchanged.
        if (index > -1){
            viewModelScope.launch {
                loadEditConditionUseCase(Unit).collect {
                    val data: NormalScene? = it.getData()
                    // Each emission overwrites extraInfo, so the latest scene wins.
                    extraInfo = data?.conditions?.get(index)?.extraInfo
                }
            }
        }
    }

    fun saveGeoCondition(geoCondition: SceneCondition, index: Int) {
        viewModelScope.launch {
            updateEditConditionUseCase((geoCondition to index))
        }
    }

    /**
     * 更新不同的geofencingMode是否选中的状态
     *
     * @param geofencingType 选中的geofencingType
     */
    fun updateGeofencingModes(geofencingType: GeofencingType) {
        val result = _geofencingModes.value.toMutableList()
        // Example: with leave checked and ENTER passed, leave is replaced as unchecked, then
        // arrive is replaced as checked; passing the already checked type unchecks it and then
        // checks it again.
        val currentCheckedMode = result.find { it.checked }
        // 更新原先的checked为false
        if (currentCheckedMode != null) {
            result[result.indexOf(currentCheckedMode)] = GeofencingMode(
                type = currentCheckedMode.type,
                geofencingName = currentCheckedMode.geofencingName,
                checked = false
            )
        }
        //  更新新的checked为true
        result.find { it.type == geofencingType }?.let {
            result[result.indexOf(it)] = GeofencingMode(
                type = it.type,
                geofencingName = it.geofencingName,
                checked = true
            )
        }
        // Assigning a new list is what publishes the change to collectors of geofencingModes.
        _geofencingModes.value = result
    }

}

/*
 * Keeps a delay action's duration as an (hours, minutes, seconds) state flow for the UI and writes
 * edited delay actions back. loadDelayData reads the duration from the scene being edited, and
 * updateDelayData reads it from a given action. Both split the stored minutes into hours and
 * remaining minutes. saveDelayAction passes the action to the router callbacks and then to the
 * edit-action use case.
 */
package com.tuya.smart.scene.action.delay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class DelayViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase
) : ViewModel() {

    /**
     * Starts at (0, 1, 0) until a delay action is read. Each later value holds minutes / 60 as
     * hours and minutes % 60 as minutes, so 135 minutes and 20 seconds become (2, 15, 20).
     */
    private val _delayData: MutableStateFlow<Triple<Int, Int, Int>> = MutableStateFlow(Triple(0, 1, 0))
    val delayData = _delayData as StateFlow<Triple<Int, Int, Int>>


    fun loadDelayData(index: Int? = null) {
        viewModelScope.launch {
            // Each result of the scene flow is handled in turn. Nothing is emitted when the index
            // is null or out of range, or when the action there is not a delay.
            loadEditSceneUseCase.invoke(Unit).collect { result ->
                val sceneData = result.getData()
                val actionDelayData = sceneData?.actions
                if (actionDelayData != null) {
                    if (index != null && index > -1 && index < actionDelayData.size) {
                        val action = actionDelayData[index]
                        if (action?.actionExecutor == "delay") { // 延时类型
                            val executorProperty  = action.executorProperty
                            // Missing or non-numeric values fall back to 0.
                            val minutes =
                                executorProperty["minutes"]?.toString()?.toIntOrNull() ?: 0
                            val seconds =
                                executorProperty["seconds"]?.toString()?.toIntOrNull() ?: 0
                            _delayData.emit(Triple(minutes / 60 , minutes % 60, seconds))
                        }
                    }
                }
            }
        }
    }

    fun saveDelayAction(delayAction: SceneAction, index:Int){
        viewModelScope.launch {
            // The create and edit router callbacks both get the same one-element JSON list, and a
            // null router service skips that call.
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                RNRouterService.KEY_CREATE_ACTION_ROUTER,
                JSON.toJSONString(listOf(delayAction))
            )
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                RNRouterService.KEY_EDIT_ACTION_ROUTER,
                JSON.toJSONString(listOf(delayAction))
            )
            updateEditActionUseCase.invoke(Pair(listOf(delayAction), index))
        }
    }

    fun updateDelayData(delayData: SceneAction) {
        if (delayData.actionExecutor == "delay") { // 延时类型
            val executorProperty = delayData.executorProperty
            val minutes =
                executorProperty["minutes"]?.toString()?.toIntOrNull() ?: 0
            val seconds =
                executorProperty["seconds"]?.toString()?.toIntOrNull() ?: 0
            // The value is set directly, so it is visible as soon as this returns, unlike the
            // launched load.
            _delayData.value = Triple(minutes / 60, minutes % 60, seconds)
        }
    }
}

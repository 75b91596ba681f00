/*
 * Loads a manual scene and publishes its actions as rows in the loading state, then streams live
 * execution results for the scene's detail. The loaded scene is kept in a StateFlow so that
 * releaseDeviceMonitor can map the same scene when stopping monitoring. Result lists pass through
 * an unlimited Channel exposed as a flow, so each list reaches only one collector and is not
 * replayed. Actions whose executor is "delay" are left out of every list.
 */
package com.tuya.smart.scene.home.execute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.tuya.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.tuya.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.tuya.smart.scene.core.mapToExecuteScene
import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ActionExecuteStatus
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExecuteResultViewModel @Inject constructor(
    private val loadExecuteResultUseCase: LoadExecuteResultUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val releaseDeviceMonitorUseCase: ReleaseDeviceMonitorUseCase
) : ViewModel() {
    /**
     * Null until monitorExecuteResult finishes its first load, and stays null if that load
     * returned no data.
     */
    private val _manualScene = MutableStateFlow<NormalScene?>(null)
    val manualScene: StateFlow<NormalScene?> = _manualScene

    /**
     * With UNLIMITED capacity, trySend is never refused because the buffer is full, so no list is
     * dropped while nothing is collecting.
     */
    private val _executeResultList = Channel<List<ActionExecuteResult>>(Channel.UNLIMITED)
    val executeResultList = _executeResultList.receiveAsFlow()

    /**
     * The simple scene is loaded first to build the placeholder rows. The scene detail is loaded
     * second and drives the monitoring.
     */
    fun monitorExecuteResult(sceneId: String) {
        viewModelScope.launch {
            val manualScene = loadSimpleSceneUseCase(Pair(RelationUtil.relationId, sceneId)).getData()
            _manualScene.value = manualScene
            // Actions marked isDevDelMark or using the "delay" executor are dropped, and each
            // remaining action starts as not delayed with LOADING status. For example, the actions
            // [device, delay, device] give two loading rows.
            val actionList =
                manualScene?.actions?.filterNot { it.isDevDelMark || it.actionExecutor == "delay" }
                    ?.map {
                        ActionExecuteResult(
                            false,
                            it,
                            ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
                        )
                    }
            // An empty list is sent when the scene or its actions are null, so collectors still
            // receive a first list.
            _executeResultList.trySend(actionList ?: listOf())
            val scene = loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.relationId, sceneId)).getData()
            scene?.let {
                // Failures while monitoring results are ignored
                try {
                    // A detail with no id or no actions ends the coroutine here, leaving the rows
                    // that were already sent in the LOADING state.
                    if (it.id.isNullOrEmpty()
                        || it.actions.isNullOrEmpty()
                    ) return@launch
                    // collect suspends for as long as the result flow emits. Each emission is sent
                    // as a new list with delay actions removed, and a null result is sent as an
                    // empty list.
                    loadExecuteResultUseCase(scene.mapToExecuteScene()).collect {
                        _executeResultList.trySend(it.getData()?.filter { it.action.actionExecutor != "delay" } ?: listOf())
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Does nothing when no scene has been stored yet. Otherwise it maps the stored simple scene,
     * not the detail, to release monitoring.
     */
    fun releaseDeviceMonitor() {
        viewModelScope.launch {
            _manualScene.value?.let {
                releaseDeviceMonitorUseCase(it.mapToExecuteScene())
            }
        }
    }
}

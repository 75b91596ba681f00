// Stand-in for the smart-home cloud SDK's scene library (not served): running a tap-to-run scene.
// Each device action that is there and online sets its datapoints through the cloud stand-in
// (TuyaCloud, which tells the device's listeners); the run is recorded in the home's execution log, and the result of each action is
// published to monitorResult().
package com.tuya.smart.scene.execute

import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ActionExecuteStatus
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.lib.service.SceneLibCloud
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.ExecuteDetailStatus
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.pushTypeArray
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val results = HashMap<String, MutableStateFlow<List<ActionExecuteResult>>>()
private val monitored = HashSet<SceneAction>()

private fun resultFlow(sceneId: String) = synchronized(results) { results.getOrPut(sceneId) { MutableStateFlow(emptyList()) } }

class SceneExecuteUseCase(private val scene: ExecuteScene) {

    fun execute(): ExecuteStatus {
        val results = mutableListOf<ActionExecuteResult>()
        val details = mutableListOf<ExecuteLogDetail>()
        var underDelay = false
        val now = System.currentTimeMillis()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(now))
        scene.actions.forEach { action ->
            val status = when {
                action.actionExecutor == "delay" -> {
                    underDelay = true
                    ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
                }
                action.actionExecutor in deviceTypeActionArray -> {
                    val device = SceneLibCloud.device(action.entityId)
                    when {
                        action.isDevDelMark || device == null -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
                        device.isOnline != true -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
                        else -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
                    }
                }
                else -> ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
            }
            // A delay only flags the actions that follow it: nothing here waits, and every result
            // is published together, whereas the SDK runs the later actions once the delay ends.
            results.add(ActionExecuteResult(underDelay && status != ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY, action, status))
            details.add(ExecuteLogDetail(
                actionId = action.id, actionEntityId = action.entityId, actionEntityName = action.entityName, executeTime = time,
                errorCode = if (status == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS) null else status.name,
                execStatus = if (status == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS) ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS.value
                else ExecuteDetailStatus.EXECUTE_STATUS_FAIL.value,
                actionExecutor = action.actionExecutor
            ))
        }
        resultFlow(scene.id).value = results
        // the devices take their datapoints through the cloud, which tells their listeners
        if (results.any { it.action.actionExecutor in deviceTypeActionArray && it.executeStatus == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS }) {
            com.tuya.smart.home.sdk.TuyaHomeSdk.newSceneInstance(scene.id).executeScene(object : com.tuya.smart.sdk.api.IResultCallback {
                // Errors from this cloud run are dropped, so the published statuses come only from
                // the presence and online checks above.
                override fun onError(code: String?, error: String?) {}
                override fun onSuccess() {}
            })
        }
        val relationId = SceneLibCloud.find(scene.id)?.first
        if (relationId != null) {
            val eventId = SceneLibCloud.nextId("event")
            val failed = details.count { it.execStatus != ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS.value }
            SceneLibCloud.logs.getOrPut(relationId) { mutableListOf() }
                .add(0, ExecuteLogItem(eventId, scene.id, scene.name, now, if (failed == 0) 1 else 0, null, null, null, 0))
            SceneLibCloud.logDetails[eventId] = details
        }
        val deviceResults = results.filter { it.action.actionExecutor in deviceTypeActionArray }.map { it.executeStatus }
        return when {
            deviceResults.isNotEmpty() && deviceResults.all { it == ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE } -> ExecuteStatus.EXECUTE_ALL_REMOVE
            deviceResults.isNotEmpty() && deviceResults.all { it == ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE } -> ExecuteStatus.EXECUTE_ALL_OFFLINE
            scene.actions.isNotEmpty() && scene.actions.all { it.actionExecutor in pushTypeArray } -> ExecuteStatus.EXECUTE_PUSH_COMPLETE
            else -> ExecuteStatus.EXECUTE_SUCCESS
        }
    }
}

/** the results of the scene's latest run, as they come */
fun ExecuteScene.monitorResult(): Flow<List<ActionExecuteResult>> {
    synchronized(monitored) { monitored.addAll(actions) }
    return resultFlow(id)
}

/** stops watching the action's device for results */
fun SceneAction.releaseMonitor() {
    synchronized(monitored) { monitored.remove(this) }
}

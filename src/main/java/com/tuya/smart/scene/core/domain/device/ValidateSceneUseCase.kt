/*
 * Validates scene actions before saving. Each added action is fired on its device, and the code
 * waits for device reports. It then asks for standard info per gateway, sends group and scene ids
 * to each gateway and waits for the gateway replies. Deletions only go through the gateway step.
 * Results build up in top-level lists shared by execute, sendGidSid and the listener callbacks;
 * execute clears them first, so each call reads only what it produced. The order is fixed:
 * monitorDeviceDpListener fills executeDeviceSuccess before execute reads it, and sendGidSid
 * suspends in monitorGWListener until gidSidResult is filled or the timer fires.
 */
package com.tuya.smart.scene.core.domain.device

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.SceneValidateResultType
import com.tuya.smart.scene.model.constant.SendGidSidType
import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean
import com.tuya.smart.scene.repository.api.DeviceRepository
import com.tuya.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import android.text.TextUtils
import com.tuya.smart.scene.model.device.StandardSceneInfo
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 功能描述：验证场景信息
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<ValidateSceneParameters, ValidateSceneResult>(dispatcher) {

    override suspend fun execute(parameters: ValidateSceneParameters): ValidateSceneResult {
        // The result lists are top-level and outlive each call, so they are reset here, before any
        // listener can write to them.
        allSuccessTask.clear()
        allFailTask.clear()
        executeDeviceSuccess.clear()
        gidSidResult.clear()

        parameters.sceneAddAction?.let { addActions ->
            val needCheckDeviceDpActions = mutableListOf<SceneAction>()
            addActions.forEach {
                val mesh = extRepository.isModeWR(it.entityId, it.executorProperty)
                val dpOk = extRepository.isDeviceDpOk(it.entityId, it.executorProperty)
                // An action that passes either repository check goes to the gateway step even if
                // its device never reports.
                if (mesh || dpOk) {
                    needCheckDeviceDpActions.add(it)
                }
                // Every added action is executed on its device, whatever the checks returned; the
                // resulting dp report is what the listener below counts.
                extRepository.executeDeviceDp(it)
            }

            //添加进场景前，按设备分组并监听 dp 上报
            val mapSelfDevice = mutableMapOf<String, MutableList<SceneAction>>()
            addActions.forEach {
                if (mapSelfDevice.containsKey(it.entityId)) {
                    mapSelfDevice[it.entityId]?.add(it)
                } else {
                    mapSelfDevice[it.entityId] = mutableListOf(it)
                }
            }
            // Keys are the distinct device ids. With actions on devices A, A and B this is [A, B],
            // so the wait ends once A and B have both reported.
            val entityIds = mapSelfDevice.keys.toList()
            // Suspends until each device has reported or 8 seconds pass; afterwards
            // executeDeviceSuccess holds the devices that reported.
            monitorDeviceDpListener(entityIds, extRepository)
            mapSelfDevice.entries.forEach {
                it.value.forEach { sceneAction ->
                    if (!needCheckDeviceDpActions.contains(sceneAction)) {
                        // An action that failed both checks is kept only if its device reported;
                        // otherwise it is reported as a timeout failure and never reaches the
                        // gateway step.
                        if (executeDeviceSuccess.contains(it.key)) {
                            needCheckDeviceDpActions.add(sceneAction)
                        } else {
                            allFailTask.add(
                                SceneZigbeeValidateDialogBean(
                                    sceneAction,
                                    SceneValidateResultType.VALIDATE_RESULT_TIMEOUT.type
                                )
                            )
                        }
                    }
                }
            }

            if (needCheckDeviceDpActions.isNotEmpty()) {
                val communicationIds = mutableListOf<String>()
                val map: MutableMap<String, MutableList<SceneAction>> = mutableMapOf()
                needCheckDeviceDpActions.forEach {
                    //标品无需获取
                    if (!it.containStandardSceneInfo()) {
                        // An action whose device is not found stays in needCheckDeviceDpActions
                        // but joins no gateway group, so it gets no standard info here.
                        extRepository.getDevice(it.entityId)?.let { device ->
                            val gwId = device.communicationId
                            // communicationIds holds each gateway once, while map collects every
                            // action routed through that gateway.
                            if (!communicationIds.contains(gwId)) {
                                communicationIds.add(gwId)
                            }
                            if (map[gwId] != null) {
                                map[gwId]?.add(it)
                            } else {
                                map[gwId] = mutableListOf(it)
                            }
                        }
                    }
                }
                if (communicationIds.size > 0) {
                    val standardInfos = deviceRepository.getStandardInfo(communicationIds)
                    // With no standard info for any gateway, every grouped action fails as a
                    // timeout. The list is cleared, which also drops actions that already carried
                    // standard info, so nothing is sent to a gateway.
                    if (standardInfos.isEmpty()) {
                        map.entries.forEach {
                            it.value.forEach { sceneAction ->
                                allFailTask.add(
                                    SceneZigbeeValidateDialogBean(
                                        sceneAction,
                                        SceneValidateResultType.VALIDATE_RESULT_TIMEOUT.type
                                    )
                                )
                            }
                        }
                        needCheckDeviceDpActions.clear()
                    } else {
                        // The sid, gid and gwId of each reply are stored, in that order, on every
                        // action of that gateway; gateways absent from the reply leave their
                        // actions unchanged.
                        standardInfos.forEach { standardResp ->
                            map[standardResp.gwId]?.forEach { sceneAction ->
                                sceneAction.setStandardSceneInfo(
                                    arrayOf(
                                        standardResp.sid, standardResp.gid, standardResp.gwId
                                    )
                                )
                            }
                        }
                    }
                }
            }
            //调接口存储S/G
            if (needCheckDeviceDpActions.isNotEmpty()) {
                // Success and failure entries for these actions are appended to the shared lists
                // inside sendGidSid.
                sendGidSid(SendGidSidType.ACTION_TYPE_ADD.type, needCheckDeviceDpActions.toList(), extRepository)
            }
        }

        //存在删除action更新G/S
        parameters.sceneDeleteAction?.let {
            //删除
            gidSidResult.clear()
            // The clear just above stops replies from the add step being read as delete results.
            sendGidSid(SendGidSidType.ACTION_TYPE_DELETE.type, it, extRepository)
        }

        // This loop walks a copy because it removes from allSuccessTask as it goes. A success is
        // dropped when its action is also in the delete list, but only when the add list is
        // non-empty.
        allSuccessTask.toList().forEach {
            parameters.sceneAddAction?.let { returnList ->
                if (returnList.isNotEmpty()) {
                    parameters.sceneDeleteAction?.let { ss ->
                        if (ss.contains(it.sceneAction)) {
                            allSuccessTask.remove(it)
                        }
                    }

                }
            }
        }

        // Both lists are copied, so a later call that clears the shared lists does not change this
        // result.
        return ValidateSceneResult(allSuccessTask.toMutableList(), allFailTask.toMutableList())
    }

}

/**
 * Success entries appended by sendGidSid; execute filters them and returns a copy.
 */
val allSuccessTask = mutableListOf<SceneZigbeeValidateDialogBean>()
/**
 * Failure entries from execute's timeout cases and from sendGidSid's failed or missing gateway
 * replies.
 */
val allFailTask = mutableListOf<SceneZigbeeValidateDialogBean>()
/**
 * Ids of devices that reported, written by the listener callbacks in monitorDeviceDpListener and
 * read by execute once it resumes.
 */
val executeDeviceSuccess = mutableListOf<String>()
// A late gateway reply may still be writing this map on its own thread while sendGidSid walks it,
// so it is synchronized and walked as a copy taken under its lock.
val gidSidResult: MutableMap<String, Int> = Collections.synchronizedMap(LinkedHashMap())

/**
 * One device listener is registered per id, and each matching report adds that id to
 * executeDeviceSuccess once. The coroutine resumes with an empty string when the count equals
 * entityIds.size or when the 8-second timer fires. For [A, B], two reports from A give a count of
 * 1, and a report from B makes it 2. Each exit unregisters all the listeners; the isActive check
 * keeps a late timer and a last report from both resuming.
 */
internal suspend fun monitorDeviceDpListener(entityIds: List<String>, extRepository: ExtRepository): String = suspendCancellableCoroutine { continuation ->
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            // The timer is scheduled with a period, but cancelling it on the first run makes it
            // fire only once.
            timer.cancel()
            if (continuation.isActive) {
                for (id in entityIds) {
                    unRegisterDeviceDpListener(id, extRepository)
                }
                continuation.resume("")
                continuation.cancel()
            }

        }
    }, 8000L, 8000L) //创建定时器
    for (entityId in entityIds) {
        // The second callback argument is ignored; a report counts only when its device id equals
        // the id this listener was registered for.
        extRepository.registerDeviceListener(entityId) { deviceId: String?, _: String? ->
            if (TextUtils.equals(entityId, deviceId)) {
                if (!executeDeviceSuccess.contains(entityId)) {
                    executeDeviceSuccess.add(entityId)
                }
            }
            // The size is compared on every callback, including reports for other devices, and
            // relies on execute having cleared the list first.
            if (executeDeviceSuccess.size == entityIds.size) {
                // 全部注册成功，关闭定时器
                timer.cancel()
                if (continuation.isActive) {
                    for (id in entityIds) {
                        unRegisterDeviceDpListener(id, extRepository)
                    }
                    continuation.resume("")
                    continuation.cancel()
                }
            }
        }
    }
    // Also stops the timer and unregisters each device listener when the coroutine is cancelled.
    continuation.invokeOnCancellation {
        timer.cancel()
        for (entityId in entityIds) {
            unRegisterDeviceDpListener(entityId, extRepository)
        }
    }
}

/**
 * One gateway MQTT listener records, for each reply whose type matches actionType, a value per
 * node id in gidSidResult. It resumes with an empty string once the number of callbacks equals the
 * number of gateways, or when the timer fires. The timeout grows by 2 seconds per action: 3
 * actions give 3 * 2000 + 8000 = 14000 ms.
 */
private suspend fun monitorGWListener(actionType: Int, gwIdCidsMap: Map<String, List<String>>, extRepository: ExtRepository, actionSize: Int): String = suspendCancellableCoroutine { continuation ->
    val timer = Timer()

    val timerTask = object : TimerTask() {
        override fun run() {
            timer.cancel()
            if (continuation.isActive) {
                unRegisterGWListener(extRepository)
                continuation.resume("")
                continuation.cancel()
            }
        }
    }

    // 超时时间随动作数量增加
    val timeout = (actionSize * 2000 + 8000).toLong()
    // Periodic, but run cancels the timer first, so it fires at most once.
    timer.schedule(timerTask, timeout, timeout)
    var gwMount = 0
    extRepository.registerGwMqttListener { type: Int?, gwId: String?, gids: List<String>?, sids: List<Int>? ->
        if (type != null && actionType == type) {
            if (sids != null) {
                val size = sids.size
                // When a gateway returns as many sids as node ids were sent to it, each node id
                // gets the sid at the same index: nodes [n1, n2] with sids [5, 0] store n1 to 5
                // and n2 to 0. sendGidSid then compares each value with the success type.
                if (gwIdCidsMap[gwId] != null && size == gwIdCidsMap[gwId]!!.size) {
                    gwIdCidsMap[gwId]?.forEachIndexed { index, s ->
                        gidSidResult[s] = sids.get(index)
                    }
                } else {
                    // When the counts differ, only node ids listed in gids are marked as success;
                    // the others get no entry and later become gateway timeouts.
                    gwIdCidsMap[gwId]?.forEach{
                        if (gids != null) {
                            if (gids.contains(it)) {
                                gidSidResult[it] = SceneValidateResultType.VALIDATE_RESULT_SUCCESS.type
                            }
                        }
                    }

                }
            } else {
                gwIdCidsMap[gwId]?.forEach{
                    if (gids != null) {
                        if (gids.contains(it)) {
                            gidSidResult[it] =SceneValidateResultType.VALIDATE_RESULT_SUCCESS.type
                        }
                    }
                }
            }
        }
        // Every callback counts toward the total, including ones with another type or an unknown
        // gateway.
        gwMount++
        if (gwMount == gwIdCidsMap.keys.size) {
            // 全部注册成功，关闭定时器
            timer.cancel()
            if (continuation.isActive) {
                unRegisterGWListener(extRepository)
                continuation.resume("")
                continuation.cancel()
            }
        }
    }
    continuation.invokeOnCancellation {
        timer.cancel()
        unRegisterGWListener(extRepository)
    }
}

/**
 * Groups the actions by gateway and by node id, sends an add or clear per gateway and waits for
 * the replies. It then turns gidSidResult into success and failure entries in the shared lists. An
 * action whose gateway or node id is unknown is skipped here and ends up in neither list.
 */
internal suspend fun sendGidSid(actionType: Int, sceneActions: List<SceneAction>, extRepository: ExtRepository) {
    val standardSceneInfos = mutableMapOf<String, StandardSceneInfo>() //网关id gidsid
    val gwCommunicationDpIdsMap = mutableMapOf<String, MutableList<String>>() //网关id dpid
    val gwCommunicationSceneActionMap = mutableMapOf<String, MutableList<SceneAction>>() //dpid sceneaction
    sceneActions.forEach {
        val gw = extRepository.getDeviceCommunication(it.entityId) ?: return@forEach //获取网关id
        val dpId = extRepository.getDeviceNodeId(it.entityId) ?: return@forEach //获取动作的dpId
        if (gwCommunicationDpIdsMap[gw] == null) {
            gwCommunicationDpIdsMap[gw] = mutableListOf(dpId)
        } else {
            if (!gwCommunicationDpIdsMap[gw]!!.contains(dpId)) {
                gwCommunicationDpIdsMap[gw]!!.add(dpId)
            }
        }
        if (standardSceneInfos[gw] == null) {
            // The first action seen for a gateway supplies the standard scene info used for all of
            // that gateway's node ids.
            standardSceneInfos[gw] = StandardSceneInfo(it.standardSceneInfo)
        }
        // Actions are keyed by node id, so a single gateway result for a node covers every action
        // on that device.
        if (gwCommunicationSceneActionMap[dpId] == null) {
            gwCommunicationSceneActionMap[dpId] = mutableListOf(it)
        } else {
            if (!gwCommunicationSceneActionMap[dpId]!!.contains(it)) {
                gwCommunicationSceneActionMap[dpId]!!.add(it)
            }
        }
    }
    gwCommunicationDpIdsMap.forEach { t, u ->
        val sceneInfo = standardSceneInfos[t] ?: return@forEach
        // 收集数据完成之后，下发到网关
        if (actionType == SendGidSidType.ACTION_TYPE_ADD.type) {
            extRepository.addGidSid(u, sceneInfo)
        } else if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type) {
            extRepository.clearGidSid(u, sceneInfo)
        }
    }
    // The timeout counts every action passed in, including ones skipped above for lacking a
    // gateway or node id.
    monitorGWListener(actionType, gwCommunicationDpIdsMap, extRepository, sceneActions.size)
    // A value equal to the success type makes each action under that node id a success; any other
    // value is stored as a failure carrying that value. Node ids that are not in this batch match
    // no actions.
    synchronized(gidSidResult) { gidSidResult.toList() }.forEach { (t, u) ->
        if (u == SceneValidateResultType.VALIDATE_RESULT_SUCCESS.type) {
            gwCommunicationSceneActionMap[t]?.forEach {
                allSuccessTask.add(SceneZigbeeValidateDialogBean(it, u))
            }
        } else {
            gwCommunicationSceneActionMap[t]?.forEach {
                allFailTask.add(SceneZigbeeValidateDialogBean(it, u))
            }
        }
    }
    // Node ids that no reply covered are reported as gateway timeouts.
    gwCommunicationSceneActionMap.forEach {
        if (!gidSidResult.containsKey(it.key)) {
            it.value.forEach { action ->
                allFailTask.add(SceneZigbeeValidateDialogBean(action, SceneValidateResultType.VALIDATE_RESULT_GWTIMEOUT.type))
            }
        }
    }
}

/**
 * Used by the timeout, completion and cancellation paths of monitorDeviceDpListener.
 */
private fun unRegisterDeviceDpListener(entityId: String, extRepository: ExtRepository) {
    extRepository.unRegisterDevListener(entityId)
}

/**
 * Used by the timeout, completion and cancellation paths of monitorGWListener.
 */
private fun unRegisterGWListener(extRepository: ExtRepository) {
    extRepository.unRegisterGwMqttListener()
}

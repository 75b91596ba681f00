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

/**
 * 功能描述：验证场景信息
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<ValidateSceneParameters, ValidateSceneResult>(dispatcher) {

    override suspend fun execute(parameters: ValidateSceneParameters): ValidateSceneResult {
        // These collections are not local to this call, so they are emptied first. Without this,
        // results from an earlier validation would leak into this one.
        allSuccessTask.clear()
        allFailTask.clear()
        executeDeviceSuccess.clear()
        gidSidResult.clear()

        parameters.sceneAddAction?.let { addActions ->
            val needCheckDeviceDpActions = mutableListOf<SceneAction>()
            addActions.forEach {
                // Mesh mode or a good dp queues the action for the gid/sid step right away.
                // executeDeviceDp still runs for every add action either way.
                val mesh = extRepository.isModeWR(it.entityId, it.executorProperty)
                val dpOk = extRepository.isDeviceDpOk(it.entityId, it.executorProperty)
                if (mesh || dpOk) {
                    needCheckDeviceDpActions.add(it)
                }
                extRepository.executeDeviceDp(it)
            }

            //添加进场景前，按设备分组并监听 dp 上报
            val mapSelfDevice = mutableMapOf<String, MutableList<SceneAction>>()
            // Group add actions by entityId, keeping their order, so that each device id is passed
            // only once to monitorDeviceDpListener.
            addActions.forEach {
                if (mapSelfDevice.containsKey(it.entityId)) {
                    mapSelfDevice[it.entityId]?.add(it)
                } else {
                    mapSelfDevice[it.entityId] = mutableListOf(it)
                }
            }
            val entityIds = mapSelfDevice.keys.toList()
            monitorDeviceDpListener(entityIds, extRepository)
            // Order matters here: executeDeviceSuccess is only checked after
            // monitorDeviceDpListener has run. An action not yet queued whose device is missing
            // from it is reported as a timeout.
            mapSelfDevice.entries.forEach {
                it.value.forEach { sceneAction ->
                    if (!needCheckDeviceDpActions.contains(sceneAction)) {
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
                // Actions that already carry standard scene info are sent as they are. The others
                // are grouped by communicationId. If getDevice returns null, the action stays
                // queued but is not grouped.
                needCheckDeviceDpActions.forEach {
                    //标品无需获取
                    if (!it.containStandardSceneInfo()) {
                        extRepository.getDevice(it.entityId)?.let { device ->
                            val gwId = device.communicationId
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
                    // If no standard info comes back for any gateway, every grouped action fails
                    // as a timeout and the whole queue is cleared, so nothing is sent for adds.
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
                        // The info array order is sid, gid, gwId. Actions on gateways missing from
                        // the response keep their old info and are still sent.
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
                sendGidSid(SendGidSidType.ACTION_TYPE_ADD.type, needCheckDeviceDpActions.toList(), extRepository)
            }
        }

        //存在删除action更新G/S
        parameters.sceneDeleteAction?.let {
            //删除
            sendGidSid(SendGidSidType.ACTION_TYPE_DELETE.type, it, extRepository)
        }

        allSuccessTask.forEach {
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

        return ValidateSceneResult(allSuccessTask, allFailTask)
    }

}

/*
 * Saves an edited scene, going through a validation step when Zigbee sub-devices are involved. It
 * scans the new scene's actions, then the old scene's, for any Zigbee sub-device, and emits a
 * direct save result if none is found. Otherwise it compares the actions of the old and new scenes
 * that are not server-only, for online Zigbee sub-devices only, and builds add and delete lists.
 * If both lists are empty it saves directly; if not, it shows the validate dialog, caches the
 * lists on the model and emits the validation result.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.device.ValidateSceneParameters
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.SceneValidateType
import com.tuya.smart.scene.model.device.SceneValidateResultBean
import com.tuya.smart.scene.model.result.getData

class SaveSceneBlock(
    private val newNormalScene: NormalScene,
    private val oldNormalScene: NormalScene?,
    private val model: SceneDetailViewModel,
) {
    suspend fun execute() {
        /**
         * 先查有没有zigbee子设备，有子设备在去查询对应场景有没有，没有直接保存
         */
        var containZigbee = false
        // Any exception during this scan is caught and ignored, so containZigbee keeps whatever it
        // was set to before the exception.
        try {
            newNormalScene.actions?.forEach {
                if (it == null) return@forEach
                val deviceId = it.entityId
                val device = DeviceUtil.getDevice(deviceId)
                if (device?.isZigBeeSubDev() == true) {
                    containZigbee = true
                }
            }
        } catch (e: Exception) {
        }
        // Old actions are checked only when the new scene has no Zigbee sub-device, so removing
        // every Zigbee action still leads to validation.
        if (!containZigbee) {
            oldNormalScene?.actions?.forEach {
                val deviceId = it.entityId
                val device = DeviceUtil.getDevice(deviceId)
                if (device?.isZigBeeSubDev() == true) {
                    containZigbee = true
                }
            }
        }

        if (containZigbee) {
            val addActionList = mutableListOf<SceneAction>()
            val deleteActionList = mutableListOf<SceneAction>()

            val addDeviceIDList = mutableListOf<String>()
            val deleteDeviceIDList = mutableListOf<String>()

            val oldActionList = mutableListOf<SceneAction>()
            val newActionList = mutableListOf<SceneAction>()
            var typeAction: Int
            oldNormalScene?.actions?.forEach {
                // Actions the model reports as server-only are left out of both lists, so the diff
                // below compares only the remaining actions.
                if (!model.isOnlyServerExecute(it.actionExecutor)) {
                    oldActionList.add(it)
                }
            }
            newNormalScene.actions?.forEach {
                if (!model.isOnlyServerExecute(it.actionExecutor)) {
                    newActionList.add(it)
                }
            }
            //获取删除的列表中实际存在的action和deviceId
            oldActionList.forEach { oAction ->
                val deviceId = oAction.entityId
                val device = DeviceUtil.getDevice(deviceId)
                // Only online Zigbee sub-devices can enter the delete list; offline devices and
                // other devices are skipped.
                if (device?.isOnline != true || device.isZigBeeSubDev() != true) {
                    return@forEach
                }

                // An action is marked for deletion (1) unless some new action has the same
                // entityId and the same property count and shares at least one equal key/value
                // pair. For example, old {switch:true, bright:50} and new {switch:true, bright:80}
                // gives 0, so the old action is kept.
                typeAction = 1

                newActionList.forEach { nAction ->
                    if (oAction.entityId == nAction.entityId && oAction.executorProperty.size == nAction.executorProperty.size) {
                        oAction.executorProperty.forEach {
                            if (nAction.executorProperty.containsKey(it.key)) {
                                if (it.value.equals(nAction.executorProperty[it.key])) {
                                    typeAction = 0
                                }
                            }
                        }
                    }
                }

                if (typeAction == 1) {
                    deleteActionList.add(oAction)
                    deleteDeviceIDList.add(oAction.entityId)
                }
            }

            //获取添加的列表中实际存在的action和deviceId
            newActionList.forEach { nAction ->
                val deviceId = nAction.entityId
                val device = DeviceUtil.getDevice(deviceId)
                if (device?.isOnline != true || device.isZigBeeSubDev() != true) {
                    return@forEach
                }
                typeAction = 1
                // For a device already in the delete list, typeAction stays 1, so its new actions
                // are always added.
                if (!deleteDeviceIDList.contains(nAction.entityId)) {
                    typeAction = 1
                    // Any old action on the same entity that shares one equal key/value pair marks
                    // this action as unchanged; unlike the delete pass, property counts are not
                    // compared.
                    oldActionList.forEach {
                        if (it.entityId == nAction.entityId) {
                            it.executorProperty.forEach { entry ->
                                //比较属性数值是否相同
                                if (nAction.executorProperty.containsKey(entry.key)) {
                                    if (entry.value.equals(nAction.executorProperty[entry.key])) {
                                        typeAction = 0
                                    }
                                }
                            }
                        }
                    }
                }

                if (typeAction == 1) {
                    addActionList.add(nAction)
                    addDeviceIDList.add(nAction.entityId)
                }
            }

            /**
             * 添加列表中已有设备的其余action一并加入添加列表
             */
            newActionList.forEach {
                // Adds the remaining new actions of each device already in the add list, including
                // ones judged unchanged above, without adding duplicates; contains relies on
                // SceneAction equality.
                if (addDeviceIDList.contains(it.entityId)) {
                    if (!addActionList.contains(it)) {
                        addActionList.add(it)
                    }
                }
            }

            // Nothing to add or delete means no validation is needed, so the scene is saved
            // directly and the method returns.
            if (addActionList.isEmpty() && deleteActionList.isEmpty()) {
                model._saveResult.emit(model.saveEditSceneUseCase(Pair(RelationUtil.relationId, newNormalScene)))
                return
            }

            model._showZigbeeValidateDialog.trySend(
                Triple(
                    true,
                    SceneValidateType.TYPE_EDIT.type,
                    newNormalScene.name
                )
            )

            // 保存一份实操前的缓存
            model.sceneAddActionCache = addActionList
            model.sceneDeleteActionCache = deleteActionList
            model.validateSceneUseCase(ValidateSceneParameters(addActionList, deleteActionList))
                .getData()?.run {
                    model._validSceneResult.emit(
                        SceneValidateResultBean(
                            this.sceneSuccess,
                            this.sceneFail,
                            SceneValidateType.TYPE_EDIT.type
                        )
                    )
                }
        } else {
            model._saveResult.emit(model.saveEditSceneUseCase(Pair(RelationUtil.relationId, newNormalScene)))
        }
    }
}

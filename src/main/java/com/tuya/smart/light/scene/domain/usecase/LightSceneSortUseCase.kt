/*
 * Prepares the data and calls for the scene sort screen. It reads room groupings from the shared
 * LightSceneDataModelManager, supplies the current home id from LightSceneUtil to every repository
 * call, and turns a room's ordered scenes into the list of scene codes that the repository saves.
 * deleteScene and sortScene each send an analytics event before they call the repository.
 */
package com.tuya.smart.light.scene.domain.usecase

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomSceneBean
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager
import com.tuya.smart.light.scene.data.utils.LightSceneUtil
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil
import com.tuya.smart.light.scene.domain.callback.ILightSceneSortCallback
import com.tuya.smart.light.scene.domain.repository.ILightSceneSortRepository

/**
 * Light Scene Sort UseCase
 */
class LightSceneSortUseCase(private val repository: ILightSceneSortRepository) {

    fun checkBind(bean: LightSmartSceneBean, callback: ILightSceneSortCallback<Boolean>?) {
        repository.lightSceneBindSchedule(LightSceneUtil.getHomeId(), bean.code, callback)
    }

    fun deleteScene(bean: LightSmartSceneBean, callback: ILightSceneSortCallback<Boolean>?) {
        TuyaStatUtil.sendTianYanEvent("ty_NswAfehC3M4qqhLB6SNkQQmyE2ajyuLn")
        repository.deleteLightScene(bean, LightSceneUtil.getHomeId(), callback)
    }

    /**
     * Keeps only the manager's rooms that hold at least one scene, in the manager's order; for
     * example, rooms with 3, 0 and 1 scenes give a list of two.
     */
    fun getRoomSceneBean(): List<RoomSceneBean> {
        val manager = LightSceneDataModelManager.getInstance()
        val roomSceneBean = manager.roomSceneBeans
        val result = mutableListOf<RoomSceneBean>()
        roomSceneBean.forEach {
            val scene = it.smartSceneBean
            if (scene.isNotEmpty()) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Codes are collected in the list's current order, so a scene's position in smartSceneBean is
     * its saved position; for example, scenes A, C, B send the codes of A, C and B in that order,
     * with the room id as a string.
     */
    fun sortScene(roomSceneBean: RoomSceneBean, callback: ILightSceneSortCallback<Boolean>?) {
        TuyaStatUtil.sendTianYanEvent("ty_c1n9yIcMDVasPSOTW0qeOgFOWjYPS4Qc")
        val list = roomSceneBean.smartSceneBean
        val result = mutableListOf<String>()
        for (bean in list) {
            result.add(bean.code)
        }
        repository.sortLightScene(
            LightSceneUtil.getHomeId(),
            roomSceneBean.roomBean.roomId.toString(),
            result,
            callback
        )
    }
}

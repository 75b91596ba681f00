/*
 * Declares the asynchronous operations behind the scene sort screen: checking a light scene's bind
 * state, deleting a scene and saving a room's scene order, each reporting a Boolean through a
 * nullable ILightSceneSortCallback.
 */
package com.tuya.smart.light.scene.domain.repository

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneSortCallback

interface ILightSceneSortRepository {
    /**
     * 检查灯光的bind状态
     */
    fun lightSceneBindSchedule(homeId: Long, code: String?, callback: ILightSceneSortCallback<Boolean>?)

    /**
     * 删除灯光场景
     */
    fun deleteLightScene(bean: LightSmartSceneBean, homeId: Long, callback: ILightSceneSortCallback<Boolean>?)

    /**
     * 排序灯光场景
     */
    fun sortLightScene(homeId: Long, roomId: String, list: List<String>, callback: ILightSceneSortCallback<Boolean>?)

}

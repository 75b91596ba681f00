/*
 * Declares the asynchronous data operations behind creating and editing a light scene: bind
 * checks, loading a scene for editing, previews, function, room and situation lists, saving and
 * deleting. Each method returns nothing and reports its result only through an
 * ILightSceneCreateCallback typed to that result. Every callback parameter is nullable, so an
 * implementation can be called with no one to receive the result. LightSceneCreateUseCase forwards
 * each of its calls here unchanged.
 */
package com.tuya.smart.light.scene.domain.repository

import com.tuya.light.android.scene.bean.TuyaLightAreaBean
import com.tuya.light.android.scene.bean.TuyaLightSceneBean
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback

import java.util.ArrayList

/**
 * A scene code may be null only in checkBind and deleteScene; getSceneEditDetail requires one.
 */
interface ILightSceneCreateRepository {

    /**
     * 检查bind状态
     */
    fun checkBind(homeId: Long, code: String?, callback: ILightSceneCreateCallback<Boolean>?)

    /**
     * 获取灯光场景详情
     */
    fun getSceneEditDetail(
        code: String,
        callback: ILightSceneCreateCallback<LightSmartSceneBean>?
    )

    /**
     * 删除灯光场景
     */
    fun deleteScene(code: String?, callback: ILightSceneCreateCallback<Boolean>?)

    /**
     * 执行预览应用场景
     */
    fun executePreviewScene(
        bean: LightingScenePreviewBean,
        callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>?
    )


    /**
     * 获取功能列表
     */
    fun getFunctionList(
        homeId: Long,
        devId: String,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>?
    )

    /**
     * 获取群组的功能列表
     */
    fun getFunctionListByGroup(
        homeId: Long,
        groupId: Long,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>?
    )

    /**
     * 获取房间列表
     */
    fun getRoomList(callback: ILightSceneCreateCallback<ArrayList<TuyaLightAreaBean>>?)

    /**
     * 获取灯光情景列表
     */
    fun getSituationList(
        devId: String,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneSituationBean>>?
    )

    /**
     * Uses the same preview bean and result type as executePreviewScene, so a caller can hand the
     * same LightingScenePreviewBean to either.
     */
    fun lightingSceneBrightPreview(
        bean: LightingScenePreviewBean,
        callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>?
    )


    /**
     * 保存灯光场景
     */
    fun saveLightScene(
        homeId: Long,
        mCurEditSceneBean: LightSmartSceneBean,
        callback: ILightSceneCreateCallback<TuyaLightSceneBean>?
    )

}

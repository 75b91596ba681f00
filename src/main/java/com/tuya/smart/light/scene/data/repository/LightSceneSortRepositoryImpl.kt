/*
 * Adapts light scene SDK calls to the domain's sort callback. Delete goes through a scene instance
 * built from the bean's code, while schedule binding and sorting go through the shared scene
 * manager. Each SDK result, or its error code and detail, is forwarded to the optional callback,
 * and a null callback drops the outcome. For the manager calls, the home id sent comes from
 * LightSceneUtil.getHomeId().
 */
package com.tuya.smart.light.scene.data.repository

import com.tuya.sdk.scene.TuyaLightSceneSdk
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.utils.LightSceneUtil
import com.tuya.smart.light.scene.domain.callback.ILightSceneSortCallback
import com.tuya.smart.light.scene.domain.repository.ILightSceneSortRepository

import com.tuya.light.android.callback.ITuyaLightResultCallback
import com.tuya.light.android.scene.bean.TuyaLightSceneBean

import java.util.ArrayList

class LightSceneSortRepositoryImpl : ILightSceneSortRepository {
    override fun deleteLightScene(
        bean: LightSmartSceneBean,
        homeId: Long,
        callback: ILightSceneSortCallback<Boolean>?
    ) {
        // Targets the scene identified by bean.code, and homeId scopes the delete.
        TuyaLightSceneSdk.newLightSceneInstance(bean.code).deleteLightScene(
            homeId,
            object : ITuyaLightResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    callback?.onSuccess(result)
                }

                override fun onFailure(code: String, detail: String?) {
                    callback?.onFailure(code, detail)
                }
            })
    }

    override fun lightSceneBindSchedule(
        homeId: Long,
        code: String?,
        callback: ILightSceneSortCallback<Boolean>?
    ) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBindSchedule(
            LightSceneUtil.getHomeId(),
            code,
            object : ITuyaLightResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // The SDK result is nullable here and is forwarded as is, so the callback may
                    // receive null.
                    callback?.onSuccess(result)
                }

                override fun onFailure(code: String, detail: String) {
                    callback?.onFailure(code, detail)
                }
            })
    }

    override fun sortLightScene(
        homeId: Long,
        roomId: String,
        code: List<String>,
        callback: ILightSceneSortCallback<Boolean>?
    ) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .sortLightScene(
                LightSceneUtil.getHomeId(),
                roomId,
                code,
                object : ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> {
                    override fun onSuccess(result: ArrayList<TuyaLightSceneBean>?) {
                        // The reordered scene list from the SDK is not passed on, so the callback
                        // only learns that sorting succeeded.
                        callback?.onSuccess(true)
                    }

                    override fun onFailure(errorCode: String, errorMessage: String) {
                        callback?.onFailure(errorCode, errorMessage)
                    }
                })
    }
}

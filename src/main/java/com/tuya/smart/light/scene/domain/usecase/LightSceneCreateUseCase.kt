/*
 * Gives the scene creation screen one entry point for its data calls by passing each method, with
 * the same arguments and callback, to the injected ILightSceneCreateRepository. It adds no
 * caching, threading or checks, so results arrive exactly as the repository delivers them through
 * the callback.
 */
package com.tuya.smart.light.scene.domain.usecase

import com.tuya.light.android.scene.bean.TuyaLightAreaBean
import com.tuya.light.android.scene.bean.TuyaLightSceneBean
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback
import com.tuya.smart.light.scene.domain.repository.ILightSceneCreateRepository

import java.util.ArrayList

/*
 * Light Scene Create UseCase
 */
class LightSceneCreateUseCase(private val repository: ILightSceneCreateRepository) {

    /**
     * The code may be null and is passed on as is, while the callback must be non-null here even
     * though the repository would accept null.
     */
    fun checkBind(homeId: Long, code: String?, callback: ILightSceneCreateCallback<Boolean>){
        repository.checkBind(homeId, code, callback)
    }

    fun deleteScene(code: String?, callback: ILightSceneCreateCallback<Boolean>){
       repository.deleteScene(code, callback)
    }

    /**
     * Gets the preview result through the repository's executePreviewScene;
     * lightingSceneBrightPreview takes the same argument types but reaches a different repository
     * method.
     */
    fun executePreviewScene(bean: LightingScenePreviewBean,callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>){
        repository.executePreviewScene(bean, callback)
    }

    fun getFunctionList(homeId: Long,devId: String, callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>){
        repository.getFunctionList(homeId, devId, callback)
    }

    /**
     * Looks a group up by a Long id, whereas getFunctionList looks a device up by a String id.
     */
    fun getFunctionListByGroup(homeId: Long,groupId: Long, callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>){
        repository.getFunctionListByGroup(homeId, groupId, callback)
    }

    fun getRoomList(callback: ILightSceneCreateCallback<ArrayList<TuyaLightAreaBean>>){
        repository.getRoomList(callback)
    }

    /**
     * The code is non-null here, unlike in checkBind and deleteScene.
     */
    fun getSceneEditDetail(code: String, callback: ILightSceneCreateCallback<LightSmartSceneBean>){
        repository.getSceneEditDetail(code, callback)
    }

    fun getSituationList(devId: String, callback: ILightSceneCreateCallback<List<TuyaLightSceneSituationBean>>){
        repository.getSituationList(devId, callback)
    }

    /**
     * This is the only method in this class that takes a nullable callback, and it passes the null
     * on to the repository.
     */
    fun lightingSceneBrightPreview(bean: LightingScenePreviewBean, callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>?){
        repository.lightingSceneBrightPreview(bean, callback)
    }

    fun saveLightScene(homeId: Long,mCurEditSceneBean: LightSmartSceneBean,callback: ILightSceneCreateCallback<TuyaLightSceneBean>){
        repository.saveLightScene(homeId, mCurEditSceneBean, callback)
    }

}

/*
 * Turns each scene-creation request into a call on the Tuya light scene SDK, a home plugin or the
 * scene data model manager, and passes the result or error on to an optional
 * ILightSceneCreateCallback. Room lists are built in two stages. Rooms come from the home plugin's
 * cache or, failing that, from a home detail request. They are turned into area beans with sorted
 * device and group lists, and those beans are then passed to the SDK's area request. Except in
 * saveLightScene, the home id sent to the SDK is read from LightSceneUtil. The class keeps no
 * state of its own, so its methods can be called in any order.
 */
package com.tuya.smart.light.scene.data.repository

import android.text.TextUtils
import com.tuya.light.android.callback.ITuyaLightResultCallback
import com.tuya.light.android.scene.bean.TuyaLightAreaBean
import com.tuya.light.android.scene.bean.TuyaLightSceneBean
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType
import com.tuya.light.android.scene.enums.TuyaLightSceneType
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.scene.TuyaLightSceneSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.ScheduleChangeModel
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager
import com.tuya.smart.light.scene.data.utils.LightSceneUtil
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback
import com.tuya.smart.light.scene.domain.repository.ILightSceneCreateRepository
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class LightSceneCreateRepositoryImpl : ILightSceneCreateRepository {


    /**
     * Converts each room into an unchecked TuyaLightAreaBean that holds new lists built from the
     * room's devices and groups, then hands the full list to the callback. The room list must not
     * be null because of the non-null assertion; both calls from getLightAreaList pass a non-empty
     * list. A room whose device or group list is null or empty gets an empty list rather than
     * null.
     */
    private fun fillCheckBeans(
        homeRoomList: List<RoomBean>?,
        callback: ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>>
    ) {
        val areaList = ArrayList<TuyaLightAreaBean>()
        homeRoomList!!.forEach {
            val bean = TuyaLightAreaBean(it)
            bean.isChecked = false
            val deviceBeans = it.deviceList
            val checkedDevices = ArrayList<DeviceBean>()
            if (!deviceBeans.isNullOrEmpty()) {
                deviceBeans.forEach {
                    checkedDevices.add(it)
                }

            }
            bean.deviceList = checkedDevices
            val groups = it.groupList
            val checkedGroups = ArrayList<GroupBean>()
            if (!groups.isNullOrEmpty()) {
                groups.forEach {
                    checkedGroups.add(it)
                }
            }
            bean.groupList = checkedGroups
            // Sorting only happens when there are two or more entries. sortBy is stable and
            // ascending, so displayOrder values 3, 1, 2 become 1, 2, 3, and entries with equal
            // values keep their original order.
            bean.deviceList = bean.deviceList.apply {
                if(size>1) {
                    sortBy {
                        it.displayOrder
                    }
                }
            }
            // Groups follow the same ordering rule as devices.
            bean.groupList = bean.groupList.apply {
                if(size>1) {
                    sortBy {
                        it.displayOrder
                    }
                }
            }
            areaList.add(bean)
        }
        // The callback runs once, synchronously, after every room has been converted.
        callback.onSuccess(areaList)
    }

    /**
     * Builds area beans for home gid from the rooms the home plugin already holds. It falls back
     * to a home detail request only when that list is null or empty. A home whose detail has no
     * rooms gives an empty list, not an error. If PluginManager returns no ITuyaHomePlugin, the
     * apply block is skipped and the callback is never called.
     */
    private fun getLightAreaList(
        gid: Long,
        callback: ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>>
    ){
        val homePlugin= PluginManager.service(ITuyaHomePlugin::class.java)
        homePlugin?.apply {
            val homeRoomList=dataInstance.getHomeRoomList(gid)
            if(!homeRoomList.isNullOrEmpty()){
                fillCheckBeans(homeRoomList,callback)
            }else{
                // No cached rooms for this home; load them from the home detail
                newHomeInstance(gid).getHomeDetail(object :ITuyaHomeResultCallback{
                    override fun onSuccess(bean: HomeBean) {
                        val rooms=bean.rooms
                        if(!rooms.isNullOrEmpty()){
                            fillCheckBeans(rooms,callback)
                        }else{
                            callback.onSuccess(ArrayList())
                        }
                    }

                    override fun onError(errorCode: String, error: String) {
                        callback.onFailure(errorCode, error)
                    }

                })
            }
        }
    }
    /**
     * Asks the SDK whether the scene with this code is bound to a schedule and forwards the
     * Boolean, which may be null, or the error unchanged.
     */
    override fun checkBind(homeId: Long, code: String?, callback: ILightSceneCreateCallback<Boolean>?) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .lightSceneBindSchedule(
                LightSceneUtil.getHomeId(), code,
                object : ITuyaLightResultCallback<Boolean> {
                    override fun onFailure(errorCode: String, errorMessage: String) {
                        callback?.onFailure(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: Boolean?) {
                        callback?.onSuccess(result)
                    }

                }
            )
    }

    /**
     * Deletes the scene identified by code. On success, a ScheduleChangeModel is posted on the SDK
     * event bus before the callback runs, so subscribers to schedule changes get the event even
     * when callback is null.
     */
    override fun deleteScene(code: String?, callback: ILightSceneCreateCallback<Boolean>?) {
        TuyaLightSceneSdk.newLightSceneInstance(code)
            .deleteLightScene(
                LightSceneUtil.getHomeId(),
                object : ITuyaLightResultCallback<Boolean> {
                    override fun onFailure(code: String, error: String) {
                        callback?.onFailure(code, error)
                    }

                    override fun onSuccess(success: Boolean) {
                        TuyaSdk.getEventBus().post(
                            ScheduleChangeModel()
                        )
                        callback?.onSuccess(success)
                    }
                }
            )
    }

    override fun executePreviewScene(
        bean: LightingScenePreviewBean,
        callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>?
    ) {
        // Previews a scene's actions without saving them. The preview type starts as Single and is
        // replaced by the first enum constant whose value equals bean.type, so a type that matches
        // no constant is previewed as Single.
        var type = TuyaLightScenePreviewType.Single

        for (it in TuyaLightScenePreviewType.values()) {
            if (bean.type == it.value) {
                type = it
                break
            }
        }
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .previewLightScene(
                LightSceneUtil.getHomeId(),
                bean.actions,
                bean.parentRegionId,
                type,
                object : ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> {
                    override fun onFailure(errorCode: String, errorMessage: String) {
                        callback?.onFailure(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: TuyaLightScenePreviewResultBean) {
                        val failDevs = HashMap<String, Any>()
                        result.failActions.forEach { id ->
                            failDevs.put("device_id", id)
                        }
                        callback?.onSuccess(result)
                    }

                })
    }

    /**
     * Fetches the functions a single device offers for scenes. The SDK's ArrayList is passed on as
     * a List, and a null result reaches the callback as null.
     */
    override fun getFunctionList(
        homeId: Long,
        devId: String,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>?
    ) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .getLightSceneFunctionList(
                LightSceneUtil.getHomeId(),
                devId,
                object : ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> {
                    override fun onFailure(errorCode: String, errorMessage: String) {
                        callback?.onFailure(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: ArrayList<TuyaLightSceneFunctionBean>?) {
                        callback?.onSuccess(result)
                    }

                })
    }

    /**
     * Works like getFunctionList but takes a numeric group id instead of a device id.
     */
    override fun getFunctionListByGroup(
        homeId: Long,
        groupId: Long,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneFunctionBean>>?
    ) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .getLightSceneFunctionListByGroup(
                LightSceneUtil.getHomeId(),
                groupId,
                object : ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> {
                    override fun onFailure(code: String, error: String) {
                        callback?.onFailure(code, error)
                    }

                    override fun onSuccess(result: ArrayList<TuyaLightSceneFunctionBean>?) {
                        callback?.onSuccess(result)
                    }

                })
    }

    /**
     * Builds the local area list first, then sends it through the SDK's requestAreas, and only
     * that second result reaches the callback. An error from either stage is forwarded with its
     * code and message.
     */
    override fun getRoomList(callback: ILightSceneCreateCallback<ArrayList<TuyaLightAreaBean>>?) {
        getLightAreaList(gid = LightSceneUtil.getHomeId(),
            object :ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> {
                override fun onFailure(code: String, error: String) {
                    callback?.onFailure(code, error)
                }

                override fun onSuccess(lightAreaBeans: ArrayList<TuyaLightAreaBean>?) {
                    // This call runs inside the first callback, so requestAreas always receives
                    // the finished list, which is empty when the home has no rooms.
                    TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
                        .requestAreas(
                            lightAreaBeans,
                            object :
                                ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> {
                                override fun onFailure(code: String, error: String) {
                                    callback?.onFailure(code, error)
                                }

                                override fun onSuccess(result: ArrayList<TuyaLightAreaBean>?) {
                                    callback?.onSuccess(result)
                                }

                            })
                }

            })
    }

    /**
     * Loads a stored scene by its code through the data model manager so it can be edited.
     */
    override fun getSceneEditDetail(
        code: String,
        callback: ILightSceneCreateCallback<LightSmartSceneBean>?
    ) {
        LightSceneDataModelManager.getInstance().getLightSceneDetail(code,
            object : LightSceneCacheDataManager.SceneDataDetailRequestListener {
                override fun onError(errorCode: String, errorMsg: String) {
                    callback?.onFailure(code, errorMsg)
                }

                override fun onSuc(bean: LightSmartSceneBean) {
                    callback?.onSuccess(bean)
                }

            })
    }


    /**
     * Requests the situations available for device devId from the data model manager and forwards
     * them or the error.
     */
    override fun getSituationList(
        devId: String,
        callback: ILightSceneCreateCallback<List<TuyaLightSceneSituationBean>>?
    ) {
        LightSceneDataModelManager.getInstance().requestLightSituation(
            devId,
            object : LightSceneCacheDataManager.SituationRequestListener {
                override fun onError(errorCode: String, errorMessage: String) {
                    callback?.onFailure(errorCode, errorMessage)
                }

                override fun onSuc(result: List<TuyaLightSceneSituationBean>) {
                    callback?.onSuccess(result)
                }

            })
    }

    /**
     * Previews a brightness change for the given actions, from bean.originPercent to
     * bean.targetPercent, and passes the result bean on unchanged.
     */
    override fun lightingSceneBrightPreview(
        bean: LightingScenePreviewBean,
        callback: ILightSceneCreateCallback<TuyaLightScenePreviewResultBean>?
    ) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
            .lightSceneBrightPreview(
                LightSceneUtil.getHomeId(),
                bean.actions,
                bean.originPercent,
                bean.targetPercent,
                object : ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> {
                    override fun onFailure(errorCode: String, errorMessage: String) {
                        callback?.onFailure(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: TuyaLightScenePreviewResultBean) {
                        callback?.onSuccess(result)
                    }

                })
    }

    /**
     * Saves a custom scene. An empty scene id means a new scene, created from its name, icon,
     * actions and parent region. A non-empty id edits the existing scene using the whole bean,
     * including its code and sort.
     */
    override fun saveLightScene(
        homeId: Long,
        sceneBean: LightSmartSceneBean,
        callback: ILightSceneCreateCallback<TuyaLightSceneBean>?
    ) {
        // A scene without a name or an icon returns here before any SDK call, and the callback is
        // not invoked.
        if (TextUtils.isEmpty(sceneBean.name) || TextUtils.isEmpty(sceneBean.icon)) {
            return
        }

        // save data
        val bean = TuyaLightSceneBean()
        bean.sceneId = sceneBean.id
        bean.code = sceneBean.code
        bean.actions = sceneBean.actions
        bean.parentRegionId = sceneBean.parentRegionId
        bean.icon = sceneBean.icon
        bean.sort = sceneBean.sort
        // Every scene saved through this method is typed Custom, whatever type sceneBean had.
        bean.sceneType = TuyaLightSceneType.Custom.value
        bean.name = sceneBean.name
        // TextUtils.isEmpty treats null and an empty string alike, so a scene with a null id is
        // created rather than edited.
        if (TextUtils.isEmpty(sceneBean.id)) {
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
                .createLightScene(
                    homeId, bean.parentRegionId, bean.name, bean.icon, bean.actions,
                    object : ITuyaLightResultCallback<TuyaLightSceneBean> {
                        override fun onFailure(errorCode: String, errorMessage: String) {
                            callback?.onFailure(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: TuyaLightSceneBean) {
                            // A statistics event with a fixed key is sent only after a successful
                            // create, before the callback runs.
                            TuyaStatUtil.sendTianYanEvent("ty_C1v8G9eYm6Ek9brGW1DxU3LNgKG8U9U0")
                            callback?.onSuccess(result)
                        }

                    })
        } else {
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance()
                .editLightScene(
                    homeId,
                    bean,
                    object : ITuyaLightResultCallback<TuyaLightSceneBean> {
                        override fun onFailure(errorCode: String, errorMessage: String) {
                            callback?.onFailure(errorCode, errorMessage)
                        }

                        override fun onSuccess(result: TuyaLightSceneBean) {
                            // A different fixed event key marks a successful edit.
                            TuyaStatUtil.sendTianYanEvent("ty_qAo2thZ0zfrFBgKQrkV2g2HTOM8DjaJF")
                            callback?.onSuccess(result)
                        }

                    })
        }

    }
}

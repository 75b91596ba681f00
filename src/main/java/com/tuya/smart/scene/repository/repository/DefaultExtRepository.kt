/*
 * Adapts the scene service's extension API to ExtRepository. Device lookups, device and gateway
 * listener registration, DP execution and group checks pass straight through to extService(). Two
 * callback-based queries, guide banners and scene style, become suspend functions that resume once
 * with the callback's result or an exception. A scene style is also held in a state flow, which
 * only setSceneStyle writes; getSceneStyle fetches from the service but never updates that flow.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.scene.repository.api.ExtRepository
import com.tuya.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton scope gives one instance per injection graph, so every consumer in that graph shares
 * the held scene style.
 */
@Singleton
class DefaultExtRepository @Inject constructor(
    private val sceneService: ISceneService,
) : ExtRepository{


    /**
     * Starts as null until setSceneStyle runs; StateFlow skips equal consecutive values, so
     * setting an equal style again does not re-notify collectors.
     */
    private val _sceneStyle = MutableStateFlow<SceneStyle?>(null)

    /**
     * Read-only view, so only setSceneStyle can change the value.
     */
    override val sceneStyle: StateFlow<SceneStyle?> = _sceneStyle

    override fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        sceneService.extService().addGidSid(cids, sidGid)
    }

    override fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        sceneService.extService().clearGidSid(cids, sidGid)
    }

    override fun executeDeviceDp(action: SceneAction) {
        sceneService.extService().executeDeviceDp(action)
    }

    override fun getDevice(deviceId: String): DeviceBean? {
        return sceneService.extService().getDevice(deviceId)
    }

    override fun getDeviceCommunication(deviceId: String): String? {
        return sceneService.extService().getDeviceCommunication(deviceId)
    }

    override fun getDeviceNodeId(deviceId: String): String? {
        return sceneService.extService().getDeviceNodeId(deviceId)
    }

    /**
     * suspendCoroutine keeps the caller suspended until the service invokes onError or onSuccess,
     * and waiting here does not react to cancellation.
     */
    override suspend fun getGuideBannerAll(): BannerList? =
        suspendCoroutine{
            sceneService.extService().getGuideBannerAll(object : IResultCallback<BannerList> {

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // errorCode is dropped; only errorMessage, which may be null, reaches the
                    // caller through the thrown Exception.
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: BannerList?) {
                    // A null result is returned as null rather than raised as an error.
                    it.resume(result)
                }

            })
        }

    override fun groupHasDevice(action: SceneAction, deviceId: String): Boolean {
        return sceneService.extService().groupHasDevice(action, deviceId)
    }

    override fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any>): Boolean {
        return sceneService.extService().isDeviceDpOk(devId, executorProperty)
    }

    override fun isModeWR(devId: String, executorProperty: Map<String, Any>): Boolean {
        return sceneService.extService().isModeWR(devId, executorProperty)
    }

    override fun registerDeviceListener(
        deviceId: String,
        listener: (String, String) -> Unit
    ) {
        return sceneService.extService().registerDeviceListener(deviceId, listener)
    }

    override fun registerGwMqttListener(listener: (Int?, String?, List<String>?, List<Int>?) -> Unit) {
        return sceneService.extService().registerGwMqttListener(listener)
    }

    override fun setSceneStyle(sceneStyle: SceneStyle?) {
        // Passing null clears the held style for collectors.
        _sceneStyle.value = sceneStyle
    }

    override fun unRegisterDevListener(deviceId: String) {
        sceneService.extService().unRegisterDevListener(deviceId)
    }

    override fun unRegisterGwMqttListener() {
        sceneService.extService().unRegisterGwMqttListener()
    }

    /**
     * Same callback-to-suspend bridge as getGuideBannerAll; the fetched style goes only to the
     * caller and is not written into sceneStyle.
     */
    override suspend fun getSceneStyle(): SceneStyle? =
        suspendCoroutine {
            sceneService.extService().getSceneStyle(object : IResultCallback<SceneStyle> {

                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: SceneStyle?) {
                    it.resume(result)
                }

            })
        }
}

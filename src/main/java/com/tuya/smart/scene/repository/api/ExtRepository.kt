/*
 * Gathers device helpers for scenes: device lookups, mode and data point checks, and group
 * membership. It also handles gateway MQTT and per-device listener registration, guide banners,
 * the scene style, and adding or clearing gid/sid data for a standard scene. The scene style can
 * be fetched with a suspend call, read from a StateFlow and set directly.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.StateFlow

interface ExtRepository {

    fun getDevice(deviceId: String): DeviceBean?

    fun getDeviceCommunication(deviceId: String): String?

    fun getDeviceNodeId(deviceId: String): String?

    fun isModeWR(devId: String, executorProperty: Map<String, Any>): Boolean

    /**
     * The callback takes four nullable values: an Int, a String, a String list and an Int list.
     * Any of them can be null.
     */
    fun registerGwMqttListener(listener: (Int?, String?, List<String>?, List<Int>?) -> Unit)

    /**
     * Takes no argument, so it cannot pick among several registered gateway listeners.
     */
    fun unRegisterGwMqttListener()

    /**
     * The callback gets an id and a name. Registrations are keyed by deviceId, the same key
     * unRegisterDevListener takes.
     */
    fun registerDeviceListener(deviceId: String, listener: (id: String, name: String) -> Unit)

    fun unRegisterDevListener(deviceId: String)

    suspend fun getGuideBannerAll(): BannerList?

    suspend fun getSceneStyle(): SceneStyle?

    val sceneStyle: StateFlow<SceneStyle?>

    /**
     * Pairs with the sceneStyle StateFlow. Passing null is allowed by the signature.
     */
    fun setSceneStyle(sceneStyle: SceneStyle?)

    fun executeDeviceDp(action: SceneAction)

    fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any>): Boolean

    /**
     * clearGidSid and addGidSid take the same cids list and StandardSceneInfo, so one call undoes
     * or repeats the other's arguments.
     */
    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo)

    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo)

    /**
     * Checks one deviceId against a single action rather than against every action of a scene.
     */
    fun groupHasDevice(action: SceneAction, deviceId: String): Boolean
}

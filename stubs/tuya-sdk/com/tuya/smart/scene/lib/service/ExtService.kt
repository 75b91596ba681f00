// Stand-in for the smart-home cloud SDK's scene library (not served): its extension service
// (devices as the scene library sees them, gateway scene ids, banners, styles, geofences).
// The cloud stand-in's devices are Wi-Fi devices: none sits behind a gateway, so there is no
// gateway scene id to write.
package com.tuya.smart.scene.lib.service

import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductPanelInfoBean
import com.tuya.smart.sdk.bean.UiInfo

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.sdk.bean.DeviceBean

class ExtService {
    private val deviceListeners = HashMap<String, (String, String) -> Unit>()
    private var gwListener: ((Int?, String?, List<String>?, List<Int>?) -> Unit)? = null
    /** geofences registered on this phone: condition id -> condition */
    val geofences = LinkedHashMap<String, SceneCondition>()

    fun getDevice(deviceId: String?): DeviceBean? = SceneLibCloud.device(deviceId)

    /** the cloud stand-in keeps no device groups */
    fun getGroupDevice(groupId: Long): GroupBean? = null

    fun getGroupDevices(groupId: Long): List<DeviceBean>? = null

    /** the product panels known to this phone */
    val deviceService = ProductPanelService()

    /**
     * Product panel information by product id. The cloud stand-in has no panel catalogue, so a
     * product's panel is its own id with an empty description.
     */
    class ProductPanelService {
        private val cache = HashMap<String, ProductPanelInfoBean>()

        fun getDeviceProductPanelInfoBean(productId: String?): ProductPanelInfoBean? = cache[productId]

        fun getProductPanelInfoBean(productId: String?, callback: ITuyaDataCallback<ProductPanelInfoBean>?) {
            val bean = ProductPanelInfoBean().apply {
                id = productId
                uiInfo = UiInfo()
            }
            productId?.let { cache[it] = bean }
            SceneLibCloud.post { callback?.onSuccess(bean) }
        }
    }

    /** the gateway a device talks through; null for a device that talks to the cloud itself */
    fun getDeviceCommunication(deviceId: String?): String? = null

    fun getDeviceNodeId(deviceId: String?): String? = null

    fun isModeWR(devId: String?, executorProperty: Map<String, Any>?): Boolean = false

    /** true when the device is there, online and has every datapoint the action sets */
    fun isDeviceDpOk(devId: String?, executorProperty: Map<String, Any>?): Boolean {
        val device = getDevice(devId) ?: return false
        return device.isOnline == true && executorProperty.orEmpty().keys.all { device.dps?.containsKey(it) == true }
    }

    /** sets the action's datapoints on its device, as a run of the action does */
    fun executeDeviceDp(action: SceneAction) {
        val device = getDevice(action.entityId) ?: return
        if (device.isOnline != true) return
        action.executorProperty?.let { device.dps?.putAll(it) }
        SceneLibCloud.post { deviceListeners[device.devId]?.invoke(device.devId, device.name ?: "") }
    }

    fun groupHasDevice(action: SceneAction, deviceId: String?): Boolean = false

    fun registerDeviceListener(deviceId: String, listener: (String, String) -> Unit) {
        deviceListeners[deviceId] = listener
    }

    fun unRegisterDevListener(deviceId: String) {
        deviceListeners.remove(deviceId)
    }

    fun registerGwMqttListener(listener: (Int?, String?, List<String>?, List<Int>?) -> Unit) {
        gwListener = listener
    }

    fun unRegisterGwMqttListener() {
        gwListener = null
    }

    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {}

    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {}

    fun getGuideBannerAll(callback: IResultCallback<BannerList>?) {
        SceneLibCloud.success(callback, BannerList(emptyList()))
    }

    fun getSceneStyle(callback: IResultCallback<SceneStyle>?) {
        SceneLibCloud.success(callback, SceneStyle(STYLE_COLORS, STYLE_ICONS))
    }

    fun addGeofence(condition: SceneCondition) {
        geofences[condition.entityId ?: condition.id ?: ""] = condition
    }

    fun removeGeofence(entityId: String?) {
        geofences.remove(entityId ?: "")
    }

    companion object {
        val STYLE_COLORS = listOf("FF7B5A", "FFA940", "5AB0FF", "4CD964", "9C7BFF", "FF5A8B")
        val STYLE_ICONS = listOf("scene_icon_home", "scene_icon_leave", "scene_icon_sleep", "scene_icon_wake", "scene_icon_movie", "scene_icon_dinner")
    }
}

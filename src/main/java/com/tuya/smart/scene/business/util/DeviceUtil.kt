/*
 * A singleton helper for scene screens that reaches device data, BLE transparent IoT data and
 * device panels through services fetched lazily from PluginManager. Device lookups go through
 * sceneService.extService(), and the schema, gateway and dp value type helpers build on getDevice.
 * BLE publishing turns BleIotData into the SDK bean and reports the send result to an optional
 * IResultCallback. Registered BLE callbacks are kept in a map so the same callback can later be
 * unregistered. launchPanel opens either a scene action panel, fetching product panel info when it
 * is not cached, or an infrared panel, then hands off to the panel caller service.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.DevIotDataBean
import com.tuya.smart.android.ble.api.OnBleIotDataListener
import com.tuya.smart.android.ble.api.OnBleSendChannelListener
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.panelcaller.bean.PanelUiBean
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.api.ITuyaNewScenePlugin
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.DeviceDpValueType
import com.tuya.smart.scene.model.device.InfraredUiData
import com.tuya.smart.scene.model.device.IrPanelExtBean
import com.tuya.smart.scene.model.device.SchemaExt
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductPanelInfoBean
import com.tuya.smart.sdk.bean.UiInfo

object DeviceUtil {

    /**
     * Resolved on first access; every device lookup and deviceService below depends on it.
     */
    val sceneService: ISceneService by lazy {
        PluginManager.service(ITuyaNewScenePlugin::class.java).sceneServiceInstance()
    }

    val deviceService by lazy {
        sceneService.extService().deviceService
    }

    fun getDevice(deviceId: String): DeviceBean? {
        return sceneService.extService().getDevice(deviceId)
    }

    fun getGroupDevice(groupId: Long): GroupBean? {
        return sceneService.extService().getGroupDevice(groupId)
    }

    fun getGroupDevices(groupId: Long): List<DeviceBean>? {
        return sceneService.extService().getGroupDevices(groupId)
    }

    /**
     * Parses the device's schemaExt JSON array into a map keyed by dp id. It returns an empty map
     * when the device is unknown, schemaExt is empty or parsing gives null, and a later entry with
     * a duplicate id overwrites an earlier one.
     */
    fun getSchemaMap(devId: String): Map<Int, SchemaExt> {
        return getDevice(devId)?.let { deviceBean ->
            val map = HashMap<Int, SchemaExt>()
            if (!TextUtils.isEmpty(deviceBean.schemaExt)) {
                JSON.parseArray(deviceBean.schemaExt, SchemaExt::class.java)?.run {
                    forEach { map.put(it.id, it) }
                }
            }
            map
        } ?: HashMap()
    }

    /**
     * Returns true only when a non-null id maps to a device whose isOnline is false; a null id or
     * an unknown device counts as not offline.
     */
    fun isDeviceNotOnline(deviceId: String?): Boolean {
        deviceId?.run {
            return !(getDevice(this)?.isOnline ?: true)
        }
        return false
    }

    /**
     * The check uses the first comma-separated segment of the category: for category "wf3x,abc"
     * the segment is "wf3x", whose third character is '3', so the result is true. An unknown
     * device or a segment shorter than three characters gives false.
     */
    fun isDynamicGateway(deviceId: String): Boolean {
        var isGateway = false
        getDevice(deviceId)?.run {
            val pcc: String = category
            val mainVeneerId = getDeviceMainVeneerId(pcc)
            // the third character of the main category id marks a dynamic gateway
            if (mainVeneerId.length >= 3) {
                isGateway = mainVeneerId[2] == '3'
            }
        }
        return isGateway
    }

    /**
     * An empty category yields "", and a category without commas is returned whole, so index 0
     * always exists.
     */
    private fun getDeviceMainVeneerId(pcc: String): String {
        return if (!TextUtils.isEmpty(pcc)) {
            pcc.split(",").toTypedArray()[0]
        } else ""
    }

    private val tuyaBleManager by lazy {
        PluginManager.service(ITuyaBleManager::class.java)
    }

    /**
     * If the BLE manager service is null nothing is sent and the callback is never invoked. The
     * send listener maps the Int error code to a String for IResultCallback.onError.
     */
    fun publishIoTData(deviceId: String, iotData: BleIotData, callback: IResultCallback<Unit>? = null) {
        tuyaBleManager?.publishIoTTransparentData(deviceId, DevIotDataBean().apply {
            type = iotData.actionType
            data = iotData.data.toByteArray()
            subCmd = iotData.subCmd
            packetMaxSize = iotData.packetMaxSize
        }, object : OnBleSendChannelListener{
            override fun onSuccess() {
                callback?.onSuccess(Unit)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                callback?.onError(errorCode.toString(), errorMsg)
            }
        })
    }

    /** the SDK listener registered for each callback, so that unregistering removes that one */
    private val bleIotListeners = HashMap<(String, BleIotData) -> Unit, OnBleIotDataListener>()

    /**
     * getOrPut reuses the stored SDK listener when the same callback object is registered again,
     * so the SDK receives the same wrapper instance. A new lambda instance is a new key and gets
     * its own wrapper, which converts each incoming bean back into BleIotData before calling the
     * callback.
     */
    fun registerBleIotListener(callback: (String, BleIotData) -> Unit) {
        tuyaBleManager?.registerBleIotListener(bleIotListeners.getOrPut(callback) {
            OnBleIotDataListener { deviceId, bytesBean ->
                val iotData = BleIotData(
                    actionType = bytesBean.type,
                    data = bytesBean.data.toList(),
                    subCmd = bytesBean.subCmd,
                    packetMaxSize = bytesBean.packetMaxSize
                )
                callback.invoke(deviceId, iotData)
            }
        })
    }

    /**
     * Only a callback that was registered is unregistered, and its map entry is dropped. Calling
     * with the default null, or with an unknown callback, does nothing.
     */
    fun unregisterBleIotListener(callback: ((String, BleIotData) -> Unit)? = null) {
        bleIotListeners.remove(callback)?.let { tuyaBleManager?.unregisterBleIotListener(it) }
    }

    private val panelService by lazy {
        PluginManager.service(AbsPanelCallerService::class.java)
    }

    internal fun goEditPanel(
        activity: Activity,
        deviceId: String,
        productPanelInfoBean: ProductPanelInfoBean,
        action: SceneAction,
        index: Int?
    ) {
        val bundle = Bundle()
        // Only String (null included, since the check is String?) and Int extra properties are
        // copied, with Ints stored as strings; values of any other type are dropped.
        for ((key, value) in action.extraProperty) {
            when (value) {
                is String? -> {
                    bundle.putString(key, value)
                }
                is Int -> {
                    bundle.putString(key, value.toString())
                }
                else -> {}
            }
        }
        bundle.putString("executorProperty", JSON.toJSONString(action.executorProperty))
        // taskPosition is added only when an index was given.
        index?.run {
            bundle.putInt("taskPosition", this)
        }
        val uiInfo = UiInfo().apply {
            // When uiid is set it is parsed as InfraredUiData and combined as
            // "<id>_<android_online>", so id "abc" and android_online "1" give "abc_1"; without
            // uiid the ui is empty. The remaining fields are copied from the product's own uiInfo.
            ui = action.uiid?.let { id ->
                JSON.parseObject(id, InfraredUiData::class.java).run {
                    "${this.id}_${this.android_online}"
                }
            } ?: ""
            appRnVersion = productPanelInfoBean.uiInfo.appRnVersion
            name = productPanelInfoBean.uiInfo.name
            phase = productPanelInfoBean.uiInfo.phase
            rnFind = productPanelInfoBean.uiInfo.rnFind
            type = productPanelInfoBean.uiInfo.type
            uiConfig = productPanelInfoBean.uiInfo.uiConfig
        }
        // If the panel caller service is unavailable no panel is opened.
        panelService?.run {
            goPanel(
                activity,
                deviceId,
                PanelUiBean().also {
                    it.uiInfo = uiInfo
                    it.pid = productPanelInfoBean.id
                    it.i18nTime = productPanelInfoBean.i18nTime
                },
                null,
                bundle,
                false
            )
        }
    }

    fun launchPanel(
        activity: Activity,
        deviceId: String,
        infraredUi: IrPanelExtBean? = null,
        action: SceneAction? = null,
        index: Int? = null
    ) {
        // Nothing happens for an unknown device. When an action is given, the return after its
        // branch means infraredUi is ignored.
        getDevice(deviceId)?.let { device ->
            action?.run {
                var productPanelInfo =
                    deviceService.getDeviceProductPanelInfoBean(device.productId)
                // Cached panel info is absent, so it is fetched asynchronously; the edit panel
                // opens only from onSuccess, and errors are silently ignored.
                if (productPanelInfo == null) {
                    // 没有拿到数据
                    deviceService.getProductPanelInfoBean(device.productId,
                        object : ITuyaDataCallback<ProductPanelInfoBean> {
                            override fun onSuccess(result: ProductPanelInfoBean?) {
                                productPanelInfo = result
                                goEditPanel(activity, deviceId, result!!, action, index)
                            }

                            override fun onError(errorCode: String?, errorMessage: String?) {
                            }
                        })
                } else {
                    // 拿到数据了
                    goEditPanel(
                        activity,
                        deviceId,
                        productPanelInfo!!,
                        action,
                        index
                    )
                }
                return
            }
            // The infrared panel is opened with its own uiInfo, pid and i18nTime and no extra
            // bundle.
            infraredUi?.run {
                panelService?.run {
                    goPanel(
                        activity,
                        deviceId,
                        PanelUiBean().also {
                            it.uiInfo = infraredUi.uiInfo
                            it.pid = infraredUi.pid
                            it.i18nTime = infraredUi.i18nTime
                        },
                        null,
                        null,
                        false
                    )
                }
            }
        }
    }

    /**
     * Looks up the dp's schema and compares its inputType against each known type in turn,
     * countdown first, then percent. A null dpId, a dp missing from the schema or an unmatched
     * inputType all fall through to DP_VALUE_TYPE_NORMAL.
     */
    fun getDeviceDpValueType(deviceId: String,dpId: Int?): DeviceDpValueType {
        val deviceSchemaExt: SchemaExt? = dpId?.let { getSchemaMap(deviceId)[it] }
        return when {
            TextUtils.equals(
                deviceSchemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN.getType()
            )
            -> DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
            TextUtils.equals(
                deviceSchemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1.getType()
            )
            -> DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1
            TextUtils.equals(
                deviceSchemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT.getType()
            )
            -> DeviceDpValueType.DP_VALUE_TYPE_PERCENT
            TextUtils.equals(
                deviceSchemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.getType()
            )
            -> DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
            else
            -> DeviceDpValueType.DP_VALUE_TYPE_NORMAL
        }
    }

}

/*
 * Holds the activation outcome, bound devices and failed ones, in process-wide state that the
 * success screen and its listeners read. setDeviceList stores copies of both lists and pushes them
 * to any registered IDeviceResultListener. setDeviceResultListener replays the stored lists to a
 * listener that registers later. onSaveInstanceState writes device IDs and failures as JSON into a
 * Bundle. onRestoreInstance rebuilds the devices by looking each ID up in the core device data.
 * onDestroy clears the result listener and both lists.
 */
package com.tuya.smart.activator.result

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.result.success.interfaces.IDeviceResultListener
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceManager {

    private const val DEFAULT_FINISH_DEVICE_LIST: Boolean = true

    private const val SAVE_INSTANCE_DEVICE_ID_LIST = "DeviceIdList"

    private const val SAVE_INSTANCE_FAILURE_LIST = "FailureList"

    private var deviceResultListener: IDeviceResultListener? = null

    var iResultListener: IResultListener? = null

    /**
     * Set by setDeviceList or onRestoreInstance and cleared by onDestroy; null means no result is
     * stored.
     */
    private var deviceList: List<DeviceBean>? = null

    private var failureList: List<TyDeviceActiveLimitBean>? = null

    var isFinishDeviceList: Boolean = DEFAULT_FINISH_DEVICE_LIST


    fun onRestoreInstance(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val failureJson = savedInstanceState.getString(SAVE_INSTANCE_FAILURE_LIST)
            val deviceIdStringList = savedInstanceState.getString(SAVE_INSTANCE_DEVICE_ID_LIST)
            val deviceIdList = JSON.parseArray(deviceIdStringList, String::class.java)
            // When no non-empty ID list is parsed, deviceList keeps its current value.
            if (deviceIdList != null && deviceIdList.isNotEmpty()) {
                val tempDeviceList = mutableListOf<DeviceBean>()
                deviceIdList.forEach {
                    // IDs whose device is no longer found are skipped, so the restored list can be
                    // shorter than the saved one.
                    TyActivatorDeviceCoreKit.getDataInstance().getDev(it)?.let { device ->
                        tempDeviceList.add(device)
                    }
                }
                deviceList = tempDeviceList
            }
            failureList = JSON.parseArray(failureJson, TyDeviceActiveLimitBean::class.java)
        }
    }

    @JvmStatic
    fun onDestroy() {
        iResultListener = null
        deviceList = null
        failureList = null
        // Resets the flag to its default of true.
        isFinishDeviceList = true
    }

    @JvmStatic
    fun notifyResultListener(isPanelOpen: Boolean, failDevs: List<String>) {
        iResultListener?.finishAndBackActivity(isPanelOpen, failDevs)
    }

    @JvmStatic
    fun setResultListener(iResultListener: IResultListener?) {
        this.iResultListener = iResultListener
    }

    @JvmStatic
    fun onSaveInstanceState(outState: Bundle) {
        // Only device IDs are saved, not full beans; onRestoreInstance looks the beans up again.
        val deviceIdList = deviceList?.map { it.devId }
        if (deviceIdList != null && deviceIdList.isNotEmpty()) {
            outState.putString(SAVE_INSTANCE_DEVICE_ID_LIST, JSON.toJSONString(deviceIdList))
        }
        val failureList = failureList
        if (failureList != null) {
            outState.putString(SAVE_INSTANCE_FAILURE_LIST, JSON.toJSONString(failureList))
        }
    }


    @JvmStatic
    fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        // Copying into new lists means later changes to the caller's lists do not alter the stored
        // result.
        val devices: MutableList<DeviceBean> = ArrayList<DeviceBean>()
        devices.addAll(deviceList)
        val failureDevices = ArrayList<TyDeviceActiveLimitBean>()
        failureDevices.addAll(failureList)
        this.deviceList = devices
        this.failureList = failureDevices
        deviceResultListener?.onDeviceList(devices, failureDevices)

    }

    @JvmStatic
    fun setDeviceResultListener(deviceResultListener: IDeviceResultListener?) {
        this.deviceResultListener = deviceResultListener
        val deviceList = deviceList
        val failureList = this.failureList
        // The replay lets a listener that registers after setDeviceList still get the result, but
        // only when both lists are present.
        if (deviceList != null && failureList != null) {
            deviceResultListener?.onDeviceList(deviceList, failureList)
        }
    }


}

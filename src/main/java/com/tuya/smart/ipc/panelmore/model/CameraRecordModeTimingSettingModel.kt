/*
 * The record timing page reads the record_timing text from the device manager and writes edited
 * text back. Parsing is left to the caller.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract

/**
 * The times a camera records by schedule: the record_timing data point's text.
 */
class CameraRecordModeTimingSettingModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler), CameraRecordModeTimingSettingContract.Model {

    override fun getData(callback: (data: String) -> Unit) {
        // An empty string stands in when there is no manager or no value, so the callback always
        // gets a non-null string.
        callback(mMQTTCamera?.queryValueByDPCode(DP_CODE, String::class.java) ?: "")
    }

    override fun save(data: String, callback: IPublishDpsCallback) {
        // The caller's callback gets the publish result directly.
        mMQTTCamera.publishDP(DP_CODE, data, callback)
    }

    companion object {
        const val DP_CODE = "record_timing"
    }
}

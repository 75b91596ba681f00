/*
 * The recording page lists its three features. Switch and click operations go through a relay
 * handler that turns the features' result messages into the two messages the page waits for. The
 * slider publishes a recording-time value picked from the camera's enum schema.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.ipc.panelmore.func.FuncSDCardRecordSwitch
import com.tuya.smart.ipc.panelmore.func.FuncSelectRecordingTime
import com.tuya.smart.ipc.panelmore.func.FuncSingleRecordingTime

/**
 * Recording settings: SD card recording on or off, the alarm recording length (slider) and the
 * single recording length (choice). The page hears 1001 when a change took, 1002 when it failed.
 */
class CameraRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) : FuncListModel(ctx, devId, handler) {

    /** the features answer 1203 (done) and 1680 (failed); the page waits for 1001 and 1002 */
    private val relay = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1203 -> mHandler?.sendEmptyMessage(1001)
            1680 -> mHandler?.sendEmptyMessage(1002)
        }
        // Returning true marks every message handled, including ones other than 1203 and 1680,
        // which are dropped.
        true
    }

    override fun funcs(): List<ICameraFunc> = listOf(
        FuncSDCardRecordSwitch(mMQTTCamera),
        FuncSelectRecordingTime(mMQTTCamera),
        FuncSingleRecordingTime(mMQTTCamera)
    )

    fun onOperateSwitchItem(id: String?, isOpen: Boolean) {
        // Unlike FuncListModel.onOperate, this passes relay rather than mHandler, so the page sees
        // 1001 or 1002.
        findFunc(id)?.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, relay)
    }

    fun onOperateClickItem(id: String?) {
        findFunc(id)?.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, true, relay)
    }

    /** the slider moved to step progress of the alarm recording lengths the camera offers */
    fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback) {
        // Keeps only entries that parse as integers and index into rangeValueList. For example,
        // with three values there, ["0","1","x","9"] becomes ["0","1"].
        val range = mMQTTCamera?.querySchemaPropertyByDPCode("ipc_recording_time", EnumSchemaExBean::class.java)?.range
            ?.filter { it.toIntOrNull() != null && it.toInt() in FuncSelectRecordingTime.rangeValueList.indices }
        // Progress indexes the filtered list: with ["0","1"], step 1 gives "1" and step 2 gives
        // null.
        val value = range?.getOrNull(progress)
        if (value == null) {
            // An out-of-range step fails through the same callback with code "RANGE" instead of
            // publishing.
            callback.onPublishDpsFail("RANGE", "no step $progress")
            return
        }
        mMQTTCamera.publishDP("ipc_recording_time", value, callback)
    }
}

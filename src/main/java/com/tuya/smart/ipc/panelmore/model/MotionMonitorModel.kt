/*
 * Builds the rows of a camera's detection settings page in three sections (motion detection, sound
 * detection and alarm timers) and routes user actions and device data-point changes back to them.
 * Construction registers the model as a PTZ listener and starts a cloud request whose reply later
 * toggles the cloud timer row; onDestroy undoes both. Each getListShowData call rebuilds mFuncList
 * from scratch and passes it to DynamicSettingManagerV2 to produce mData. onOperate and
 * getFuncById look up rows by id, and data-point updates post MSG_UPDATE_LIST to the handler.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.camera.sdk.callback.ITuyaIPCPTZListener
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.business.PanelMoreBusiness
import com.tuya.smart.ipc.panelmore.func.FuncAlarmInterVal
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundCheck
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundSensitivity
import com.tuya.smart.ipc.panelmore.func.FuncCrySoundSwitch
import com.tuya.smart.ipc.panelmore.func.FuncDesignatedScreenswitch
import com.tuya.smart.ipc.panelmore.func.FuncFaceDetection
import com.tuya.smart.ipc.panelmore.func.FuncHumanFliter
import com.tuya.smart.ipc.panelmore.func.FuncLocalOpenTime
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorSwitch
import com.tuya.smart.ipc.panelmore.func.FuncMotionTracking
import com.tuya.smart.ipc.panelmore.func.FuncObjectOutline
import com.tuya.smart.ipc.panelmore.func.FuncOutOffBounds
import com.tuya.smart.ipc.panelmore.func.FuncPetFliter
import com.tuya.smart.ipc.panelmore.func.FuncSirenLinkage
import com.tuya.smart.ipc.panelmore.func.FuncTitle
import com.tuya.smart.ipc.panelmore.func.FuncTriggerSirenSwitch
import com.tuya.smart.ipc.panelmore.utils.DynamicSettingManagerV2

/**
 * Camera state comes from mMQTTCamera and mDeviceBean, which are inherited from
 * BasePanelMoreModel.
 */
class MotionMonitorModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BasePanelMoreModel(ctx, devId, handler), IMotionMonitorModel, ITuyaIPCPTZListener {
    /**
     * Created on first use, which is the cloud request started in the init block; onDestroy also
     * touches it, so it exists from construction onwards.
     */
    private val panelMoreBusiness by lazy {
        PanelMoreBusiness()
    }

    /**
     * Ordered rows, titles included; lookups use firstOrNull, so when two rows could match an id,
     * the earlier one in this order wins.
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList<ICameraFunc>()
    /**
     * getListShowData returns this same instance, so a later rebuild changes the contents of a
     * list the caller already holds.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    /**
     * Stays false until the cloud reply arrives, so rows built before then get false for the cloud
     * timer; any failure or missing result sets it to true.
     */
    private var isShowCloudTimer = false

    /**
     * Does nothing when there is no camera, which leaves mFuncList empty; otherwise it appends a
     * title followed by 12 motion rows, a title followed by 3 sound rows, and a title followed by
     * 4 timer rows.
     */
    private fun initAllFuncList() {
        if (mMQTTCamera == null) {
            return
        }
        val funcTitle = FuncTitle(-1)
        funcTitle.setNameResId(R.string.ipc_alarm_type_motion_detected_txt)
        var show = false
        // The section title is shown if any one of these nine codes is supported; motion_tracking
        // is asked of the PTZ manager rather than the camera itself.
        if (mMQTTCamera.querySupportByDPCode("motion_switch")
            || mMQTTCamera.querySupportByDPCode("motion_sensitivity")
            || mMQTTCamera.querySupportByDPCode("motion_area_switch")
            || mMQTTCamera.getPTZManager().querySupportByDPCode("motion_tracking")
            || mMQTTCamera.querySupportByDPCode("humanoid_filter")
            || mMQTTCamera.querySupportByDPCode("pet_detection")
            || mMQTTCamera.querySupportByDPCode("ipc_object_outline")
            || mMQTTCamera.querySupportByDPCode("ipc_local_link")
            || mMQTTCamera.querySupportByDPCode("ipc_face_detection")
        ) {
            show = true
        }
        funcTitle.setSupport(show)
        mFuncList.add(funcTitle)
        // One variable is reused for every row; each row is added right after it is created, so
        // reassigning it loses nothing.
        var func: ICameraFunc = FuncMotionMonitorSwitch(
            MSG_OPERATE_SUCC_UPDATE,
            MSG_OPERATE_FAIL_UPDATE,
            mMQTTCamera
        )
        mFuncList.add(func)
        func = FuncMotionMonitorRecordingTime(mMQTTCamera)
        mFuncList.add(func)
        func = FuncMotionMonitorAlarmInterval(mMQTTCamera)
        mFuncList.add(func)
        func = FuncMotionMonitorSensitivity(mMQTTCamera)
        mFuncList.add(func)
        func = FuncDesignatedScreenswitch(mMQTTCamera)
        mFuncList.add(func)
        func = FuncHumanFliter(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        mFuncList.add(func)
        func = FuncFaceDetection(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        mFuncList.add(func)
        func = FuncMotionTracking(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        mFuncList.add(func)
        func = FuncPetFliter(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        mFuncList.add(func)
        func =
            FuncObjectOutline(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera, getDevId())
        mFuncList.add(func)
        func = FuncSirenLinkage(mMQTTCamera)
        mFuncList.add(func)
        func = FuncOutOffBounds(mMQTTCamera)
        mFuncList.add(func)

        /**sound detect*/
        val soundDetectTitle = FuncTitle(-1)
        soundDetectTitle.setNameResId(R.string.ipc_sound_detected_switch_settings)
        // The sound title depends only on these three codes, not on the rows' own support checks.
        soundDetectTitle.isSupport = mMQTTCamera.querySupportByDPCode(
            "decibel_switch"
        ) || mMQTTCamera.querySupportByDPCode(
            "decibel_sensitivity"
        ) || mMQTTCamera.querySupportByDPCode(
            "cry_detection_switch"
        )
        mFuncList.add(soundDetectTitle)
        func = FuncBaseSoundCheck(
            MSG_OPERATE_SUCC_UPDATE,
            MSG_OPERATE_FAIL_UPDATE,
            mMQTTCamera
        )
        mFuncList.add(func)
        func = FuncBaseSoundSensitivity(1218, mMQTTCamera)
        mFuncList.add(func)
        func = FuncCrySoundSwitch(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        mFuncList.add(func)
        // Timer rows are gathered apart from the rest so their title's support can be worked out
        // from them before it is inserted ahead of them.
        val timerList = arrayListOf<ICameraFunc>()
        // isShowCloudTimer is read once here, at build time; refreshUI later updates the built row
        // if the cloud reply arrives afterwards.
        func = FuncMotionMonitorOpenTime(
            MSG_OPERATE_SUCC_UPDATE,
            MSG_OPERATE_FAIL_UPDATE,
            mMQTTCamera,
            MSG_GOTO_TIME_PIECE_CONFIG,
            isShowCloudTimer
        )
        timerList.add(func)
        func = FuncLocalOpenTime(MSG_GOTO_LOCAL_OPEN_TIME, mMQTTCamera)
        timerList.add(func)
        func = FuncAlarmInterVal(MSG_GOTO_ALARM_INTERVAL, mMQTTCamera)
        timerList.add(func)
        func = FuncTriggerSirenSwitch(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        timerList.add(func)
        val alarmTimerTitle = FuncTitle(-1)
        alarmTimerTitle.setNameResId(R.string.ipc_alarm_timer_settings_txt)
        // For example, if only FuncLocalOpenTime reports support, firstOrNull finds it and the
        // title is shown; if none of the four do, the title is hidden.
        alarmTimerTitle.isSupport = timerList.firstOrNull { obj ->
            obj.isSupport
        } != null
        mFuncList.add(alarmTimerTitle)
        mFuncList.addAll(timerList)
    }

    private fun initList() {
        // Clearing first keeps repeated calls from duplicating rows, since initAllFuncList only
        // ever appends.
        mFuncList.clear()
        initAllFuncList()
        mData.clear()
        val data = DynamicSettingManagerV2.getInstance()
            .processDisplayItem(mContext, mFuncList)
        // A null or empty result leaves mData empty rather than keeping the previous rows.
        if (data != null && !data.isEmpty()) {
            mData.addAll(data)
        }
    }

    /**
     * Runs from the cloud callbacks. If the list has not been built yet, nothing is found and no
     * message is sent; the stored flag is used when the list is later built.
     */
    private fun refreshUI() {
        val funcMotionMonitorOpenTime =
            mFuncList.firstOrNull { func -> func is FuncMotionMonitorOpenTime }
        if (funcMotionMonitorOpenTime != null) {
            (funcMotionMonitorOpenTime as FuncMotionMonitorOpenTime).setSupport(isShowCloudTimer)
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    private fun requestCloudTimerBusiness() {
        panelMoreBusiness.getCloudTimerStatus(
            getDevId(),
            object : Business.ResultListener<JSONObject?> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    jsonObject: JSONObject?, s: String?
                ) {
                    // A missing body or missing key yields null, and the elvis operator turns that
                    // into true, so the timer row is shown by default.
                    isShowCloudTimer = jsonObject?.getBoolean("businessResult") ?: true
                    refreshUI()
                }

                override fun onFailure(
                    businessResponse: BusinessResponse?, jsonObject: JSONObject?,
                    s: String?
                ) {
                    // A failed request also shows the cloud timer row, matching the missing-result
                    // case.
                    isShowCloudTimer = true
                    refreshUI()
                }
            })
    }

    /**
     * Rebuilds both lists on every call, so row objects from an earlier call are replaced, and any
     * state they held is lost.
     */
    override fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    /**
     * Matches on an exact id or on an incoming id that begins with a row's id; for example, "ab_1"
     * reaches a row with id "ab". With no match the call is dropped silently.
     */
    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        mFuncList.firstOrNull { item ->
            item.id == id || id.startsWith(item.id)
        }?.onOperate(id, type, status, mHandler)
    }

    /**
     * Falls back to an empty string when there is no device bean.
     */
    override fun getDevId(): String {
        return mDeviceBean?.devId ?: ""
    }

    /**
     * With polygon areas, the result is true only when multi_motion_area holds a non-empty value.
     * Otherwise it is true when motion_area is unsupported, and when motion_area is supported it
     * is true only if its value is non-empty.
     */
    override fun getScreenNapShot(): Boolean {
        if (isSupportDetectionPolygonArea) {
            val area_name: String? = mMQTTCamera.queryValueByDPCode(
                "multi_motion_area",
                String::class.java
            )
            return !TextUtils.isEmpty(area_name)
        } else {
            if (!mMQTTCamera.querySupportByDPCode("motion_area")) return true
            val area_name: String? =
                mMQTTCamera.queryValueByDPCode(
                    "motion_area",
                    String::class.java
                )
            return !TextUtils.isEmpty(area_name)
        }
    }

    override fun getFuncById(id: String): ICameraFunc? {
        return mFuncList.firstOrNull { item ->
            item.id == id || id.startsWith(item.id)
        }
    }

    /**
     * Undoes the init block: removes the PTZ listener and ends the cloud request helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMQTTCamera.getPTZManager().removePTZListener(this)
        panelMoreBusiness.onDestroy()
    }

    /**
     * Only codes that back rows on this page trigger a refresh; all other codes are ignored.
     */
    override fun onDeviceDpUpdate(dpCode: String) {
        if (TextUtils.equals(dpCode, "motion_area_switch") || TextUtils.equals(
                dpCode, "ipc_face_detection"
            )
            || TextUtils.equals(dpCode, "motion_switch")
            || TextUtils.equals(dpCode, "motion_sensitivity")
            || TextUtils.equals(dpCode, "humanoid_filter")
            || TextUtils.equals(dpCode, "pet_detection")
            || TextUtils.equals(dpCode, "ipc_object_outline")
            || TextUtils.equals(dpCode, "ipc_alarm_ind")
            || TextUtils.equals(dpCode, "decibel_switch")
            || TextUtils.equals(dpCode, "decibel_sensitivity")
            || TextUtils.equals(dpCode, "cry_detection_switch")
            || TextUtils.equals(dpCode, "motion_interval")
            || TextUtils.equals(dpCode, "motion_timer_switch")
            || TextUtils.equals(dpCode, "ipc_auto_siren")
        ) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    /**
     * Tracking changes arrive through the PTZ callback because motion_tracking belongs to the PTZ
     * manager, as in initAllFuncList.
     */
    override fun onPTZDeviceDpUpdate(dpCode: String) {
        if (TextUtils.equals(dpCode, "motion_tracking")) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    /**
     * Comparing with true maps a null or missing value to false; the two methods below do the
     * same.
     */
    override fun isMotionMonitorOpen(): Boolean {
        return (mMQTTCamera.queryValueByDPCode(
            "motion_switch",
            Boolean::class.java
        ) == true)
    }

    override fun isMotionScreenOpen(): Boolean {
        return (mMQTTCamera.queryValueByDPCode(
            "motion_area_switch",
            Boolean::class.java
        ) == true)
    }

    override fun isSoundOpen(): Boolean {
        return (mMQTTCamera.queryValueByDPCode(
            "decibel_switch",
            Boolean::class.java
        ) == true)
    }

    override fun isSupportMotionMonitor(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_switch")
    }

    override fun isSupportSoundCheck(): Boolean {
        return mMQTTCamera.querySupportByDPCode("decibel_switch")
    }

    override fun isSupportMotionScreen(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_area_switch")

    }

    override fun isSupportDetectionPolygonArea(): Boolean {
        return mMQTTCamera.querySupportByDPCode("ipc_polygon_switch")
                || mMQTTCamera.querySupportByDPCode("ipc_detection_area")
    }

    /**
     * Inverted: linking counts as supported only when the device lacks ipc_alarm_ind.
     */
    override fun isSupportMotionLinked(): Boolean {
        return !mMQTTCamera.querySupportByDPCode("ipc_alarm_ind")
    }

    /**
     * Handler message ids: some are handed to the rows so they can report success, failure or
     * navigation, and others are posted by the model itself. All of the values are distinct.
     */
    companion object {
        const val MSG_OPERATE_SUCC = 1679
        const val MSG_GOTO_TIME_PIECE_CONFIG = 1681
        const val MSG_GOTO_SENSITIVITY = 1682
        const val MSG_GOTO_LOCAL_OPEN_TIME = 1684
        const val MSG_DESIGNATED_SCREEN_SETTING = 1683
        const val MSG_MOTION_SCREEN_SETTING_SUCC = 1677
        const val MSG_GOTO_ALARM_INTERVAL = 1685
        const val MSG_OPERATE_OBJECT_OUTLINE_SUCCESS = 1686
        const val MSG_RECORDING_TIME_CLICK = 1687
        const val MSG_ALARM_INTERVAL = 1688
        const val MSG_OUT_OFF_BOUNDS_CLICK = 1689
        const val MSG_OPERATE_SUCC_UPDATE = 1690
        const val MSG_OPERATE_FAIL_UPDATE = 1691

        const val MSG_UPDATE_LIST = 1678
        const val MSG_OPERATE_FAIL = 1680
    }

    /**
     * Runs after the property initializers above, so both lists already exist if the cloud reply
     * calls refreshUI.
     */
    init {
        mMQTTCamera.getPTZManager().addPTZListener(this)
        requestCloudTimerBusiness()
    }
}

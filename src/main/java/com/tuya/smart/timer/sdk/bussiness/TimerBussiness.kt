/*
 * Builds and sends the timer-related network requests: each public method creates ApiParams with
 * an API name constant and version, adds post fields, and hands them to the inherited
 * asyncRequest. Results come back through the caller's Business.ResultListener, parsed as
 * BleTimerUTCBean or a primitive boolean, except updateDevTimeZone, which passes no listener.
 * getIdString flattens the id list into one comma-separated field for getUTCTimerList.
 */
package com.tuya.smart.timer.sdk.bussiness

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.timing.api.bean.BleTimerUTCBean

class TimerBussiness : Business() {

    private val TUYA_M_DEVICE_TIMEZONE_UPDATE: String = "tuya.m.device.timezone.update"

    private val TUYA_TIMER_IS_SUPPORT_NOTICE: String = "tuya.m.timer.support.notice"

    private val UTC_TIMER_LIST: String = "tuya.m.timer.clean.local.list"

    /**
     * Joins ids with commas and no spaces, e.g. ["3","7","9"] gives "3,7,9"; a one-element list
     * gives just that id. Null or empty returns an empty string.
     */
    private fun getIdString(ids: MutableList<String>?): String {
        if (ids == null || ids.size == 0) {
            return ""
        }
        val builder = StringBuilder()
        var i = 0
        val size = ids.size
        while (i < size) {
            builder.append(ids[i])
            // A comma follows every element but the last, so the result never ends with a
            // separator.
            if (i != ids.size - 1) {
                builder.append(",")
            }
            i++
        }
        return builder.toString()
    }

    fun getUTCTimerList(devId: String?, timerIds: MutableList<String>?, listener: Business.ResultListener<BleTimerUTCBean>) {
        val params: TuyaApiParams = ApiParams(UTC_TIMER_LIST, "1.0")
        params.putPostData("devId", devId)
        // timerIds is sent only for a non-empty list; null and empty both send devId alone.
        if (timerIds != null && timerIds.isNotEmpty()) {
            params.putPostData("timerIds", getIdString(timerIds))
        }
        asyncRequest(params, BleTimerUTCBean::class.java, listener)
    }

    fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum, listener: Business.ResultListener<Boolean>) {
        val params: TuyaApiParams = ApiParams(TUYA_TIMER_IS_SUPPORT_NOTICE, "2.0")
        // Flags the request as session-required, unlike the other two requests here.
        params.setSessionRequire(true)
        params.putPostData("bizId", devId)
        // bizType: 0 for device timers, 1 for any other timer type
        params.putPostData("bizType", if (timerTypeEnum == TimerTypeEnum.DEVICE) 0 else 1)
        // javaPrimitiveType makes the response parse into a primitive boolean.
        asyncRequest(params, Boolean::class.javaPrimitiveType,listener)
    }

    fun updateDevTimeZone(devId: String?) {
        val params: TuyaApiParams = ApiParams(TUYA_M_DEVICE_TIMEZONE_UPDATE, "1.0")
        params.putPostData("devId", devId)
        // The time zone is read from TyCommonUtil at call time, not passed in.
        params.putPostData("timezoneId", TyCommonUtil.getTimeZoneId())
        // No listener is given, so the caller learns nothing of success or failure.
        asyncRequest(params)
    }
}

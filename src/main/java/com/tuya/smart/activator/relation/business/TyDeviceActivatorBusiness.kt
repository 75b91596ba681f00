/*
 * Sends three session-bound device binding requests: a GPRS bind, an NB bind and a virtual-device
 * add. Each request carries a home id in the gid field. The GPRS and NB requests also send the
 * phone's current UTC offset, which getTimeZone builds as a "+HH:MM" string. The GPRS and
 * virtual-device calls wrap the caller's listener so it receives only the devId from the parsed
 * response bean. The NB call hands its listener the full DeviceBean.
 */
package com.tuya.smart.activator.relation.business

import android.text.TextUtils
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.bean.CommonDeviceBean
import com.syteno.stencil.bean.DevVirtualAdd
import java.util.Locale
import java.util.TimeZone

class TyDeviceActivatorBusiness : Business() {

    /**
     * 获取时区
     *
     * @return +08:00
     */
    private fun getTimeZone(): String {
        // Kept when there is no default zone.
        var timeZoneStr = "+08:00"
        val timeZone = TimeZone.getDefault()
        if (timeZone != null) {
            // getOffset at the current instant includes daylight saving, and dividing the
            // milliseconds by 60000 gives whole minutes; for example, 19800000 ms for UTC+5:30
            // becomes 330.
            val offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000
            // Sign and absolute value are formatted separately so negative zones come out right:
            // 330 gives "GMT+05:30" and -300 gives "GMT-05:00".
            val strTimeZone = String.format(Locale.US, "GMT%s%02d:%02d", if (offsetMinutes < 0) "-" else "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60)
            if (!TextUtils.isEmpty(strTimeZone)) {
                // Cutting from the sign onward drops the "GMT" prefix, so "GMT+05:30" becomes
                // "+05:30", the form sent as timeZone.
                var index = strTimeZone.indexOf("+")
                if (index == -1) {
                    index = strTimeZone.indexOf("-")
                }
                if (index != -1) {
                    timeZoneStr = strTimeZone.substring(index)
                }
                //如果没有包含":",则手动拼接
                if (!timeZoneStr.contains(":")) {
                    val start = timeZoneStr.substring(0, 3)
                    val end = timeZoneStr.substring(3)
                    timeZoneStr = "$start:$end"
                }
            }
        }
        return timeZoneStr
    }

    /**
     * gprs配网后绑定设备
     *
     * @param relationId homeId
     * @param uuid     配对时返回的token
     * @param devId    配对成功的devId
     */
    fun bindGprsDevice(relationId: Long, uuid: String?, devId: String?, listener: ResultListener<String>?) {
        val apiParams = ApiParams("tuya.m.device.user.bind", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("token", uuid)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("timeZone", getTimeZone())
        apiParams.gid = relationId
        // The response is parsed as CommonDeviceBean, but the caller only gets its devId; when
        // result is null, as it may be on failure, null is passed on.
        asyncRequest(apiParams, CommonDeviceBean::class.java, object : ResultListener<CommonDeviceBean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: CommonDeviceBean?, apiName: String?) {
                listener?.onFailure(bizResponse, result?.devId, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: CommonDeviceBean?, apiName: String?) {
                listener?.onSuccess(bizResponse, result?.devId, apiName)
            }

        })
    }

    /**
     * nb设备绑定
     */
    fun bindNbDevice(uuid: String?, relationId: Long, listener: ResultListener<DeviceBean>?) {
        val apiParams = ApiParams("tuya.m.nb.device.user.bind", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("hid", uuid)
        apiParams.putPostData("timeZone", getTimeZone())
        apiParams.gid = relationId
        // Unlike the other two binds, the caller's listener is passed straight through and
        // receives the whole parsed DeviceBean.
        asyncRequest(apiParams, DeviceBean::class.java, listener)
    }

    fun bindVirtualDevice(homeId: Long, productId: String?, token: String?, listener: ResultListener<String>?) {
        // No timeZone is posted here, unlike in the GPRS and NB binds.
        val apiParams = ApiParams("s.m.dev.virtual.add", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("token", token)
        apiParams.gid = homeId
        // As with the GPRS bind, only the devId of the parsed DevVirtualAdd reaches the caller.
        asyncRequest(apiParams, DevVirtualAdd::class.java, object : ResultListener<DevVirtualAdd> {
            override fun onFailure(bizResponse: BusinessResponse?, result: DevVirtualAdd?, apiName: String?) {
                listener?.onFailure(bizResponse, result?.devId, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: DevVirtualAdd?, apiName: String?) {
                listener?.onSuccess(bizResponse, result?.devId, apiName)
            }
        })
    }
}

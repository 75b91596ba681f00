// Stand-in for the smart-home cloud SDK's scene library (not served): its device look-up, over
// the cloud stand-in's device cache.
package com.tuya.smart.scene.lib.util

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceUtil {
    @JvmStatic
    fun getDevice(devId: String?): DeviceBean? = devId?.let { TuyaHomeSdk.getDataInstance().getDeviceBean(it) }
}

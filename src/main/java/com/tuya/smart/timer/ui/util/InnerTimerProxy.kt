/*
 * Gives static look-ups of devices and groups from the timer service, which is found anew on each
 * call. SIG mesh networks come straight from the home SDK data instance.
 */
package com.tuya.smart.timer.ui.util

import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.SigMeshBean
import com.tuya.smart.timer.sdk.AbsTimerService

/**
 * Device, group and mesh look-ups for the timer screens, through the timer service.
 */
object InnerTimerProxy {

    private fun service(): AbsTimerService? =
        MicroContext.findServiceByInterface<AbsTimerService>(AbsTimerService::class.java.name)

    @JvmStatic
    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { service()?.getDeviceBean(it) }

    @JvmStatic
    fun getGroupBean(groupId: Long): GroupBean? = service()?.getGroupBean(groupId)

    /** the SIG mesh network of a mesh group, or null for a Wi-Fi group */
    @JvmStatic
    fun getSigMeshBean(meshId: String?): SigMeshBean? =
        meshId?.let { TuyaHomeSdk.getDataInstance().getSigMeshBean(it) }
}

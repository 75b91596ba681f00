/*
 * Gives device mapping its two inputs: the current home, fetched on each call through the family
 * service found in MicroContext, and the UI bean list kept by the data hub.
 */
package com.tuya.smart.homepage.common.block.common.device

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.AbsOnDataMapperListener
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.DeviceBean

internal class DeviceMapper(private val dataHub: IUIDataHub) : AbsOnDataMapperListener<DeviceBean>() {

    override fun getCurrentTuyaHome(): ITuyaHome? {
        // The nullable cast lets a null lookup yield a null home rather than throw.
        val familyService = MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        return familyService?.getTuyaHome()
    }

    override fun getUIBeanList(): MutableList<HomeItemUIBean> {
        return dataHub.getUIBeanList()
    }
}

/*
 * Gives group mapping its two inputs, as the device mapper does: the current home, fetched on each
 * call through the family service found in MicroContext, and the data hub's UI bean list.
 */
package com.tuya.smart.homepage.common.block.common.device

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.model.manager.AbsOnDataMapperListener
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.GroupBean

internal class GroupMapper(private val dataHub: IUIDataHub) : AbsOnDataMapperListener<GroupBean>(){

    override fun getCurrentTuyaHome(): ITuyaHome? {
        // A null lookup passes the nullable cast and yields a null home.
        val familyService = MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        return familyService?.getTuyaHome()
    }

    override fun getUIBeanList(): MutableList<HomeItemUIBean> {
        return dataHub.getUIBeanList()
    }

}

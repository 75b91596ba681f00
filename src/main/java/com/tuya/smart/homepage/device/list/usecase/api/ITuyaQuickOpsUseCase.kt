/*
 * Declares quick-operation lookups, each overloaded for a device id string or a group id long,
 * returning dp UI beans or a switch dp parse bean, either of which may be null.
 */
package com.tuya.smart.homepage.device.list.usecase.api

import com.tuya.smart.commonbiz.bean.IMultiBoolDpParseBean
import com.tuya.smart.homepage.view.bean.ClientDpUiBean

/**
 * @description 快捷操作的业务接口
 */
interface ITuyaQuickOpsUseCase{

    fun getQuickOpsData(devId: String) : List<ClientDpUiBean>?

    fun getQuickOpsData(groupId: Long): List<ClientDpUiBean>?

    fun getSwitchDpUiBean(devId: String): IMultiBoolDpParseBean?

    fun getSwitchDpUiBean(groupId: Long): IMultiBoolDpParseBean?
}

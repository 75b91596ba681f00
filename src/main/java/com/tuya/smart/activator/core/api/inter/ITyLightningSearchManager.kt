/*
 * Searches for the given device list with separate server and client timeouts, reporting
 * SearchDeviceInfoBean results through the response until stopSearch is called.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

interface ITyLightningSearchManager {

    /**
     * 开启局域网搜索
     */
    fun startSearch(devList: List<String>, serverTimeout: Long, clientTimeout: Long, response: IDataResponse<SearchDeviceInfoBean>)

    /**
     * 停止局域网搜索
     */
    fun stopSearch()
}

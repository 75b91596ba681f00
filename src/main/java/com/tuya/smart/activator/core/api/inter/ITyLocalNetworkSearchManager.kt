/*
 * Same start and stop pair as the lightning search, but taking no device list or timeouts, only
 * the response.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

interface ITyLocalNetworkSearchManager {

    /**
     * 开启局域网搜索
     */
    fun startSearch(response: IDataResponse<SearchDeviceInfoBean>)

    /**
     * 停止局域网搜索
     */
    fun stopSearch()
}

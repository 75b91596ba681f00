package com.tuya.smart.map.mvp.model

import com.tuya.smart.android.mvp.model.IModel
import com.tuya.smart.map.bean.TuyaSearchAddressResult

/**
 * description：地图搜索地址的数据对象
 */
interface IMapSearchAddressModel : IModel {

    /**
     * 添加搜索历史记录
     * @param result [TuyaSearchAddressResult]
     */
    fun addHistoryRecord(result: TuyaSearchAddressResult)

    /**
     * 清空搜索历史记录
     */
    fun clearHistoryRecords()

    /**
     * 从本地持久化存储中获取搜索历史记录
     */
    fun getHistoryRecords()

    /**
     * 根据选择的地址，获取详细信息
     */
    fun getPlaceDetail(address:TuyaSearchAddressResult)

    /**
     * 根据关键字搜索地址
     * @param keyword String
     * @param city String?
     */
    fun search(keyword: String, city: String? = null)
}

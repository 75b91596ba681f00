/*
 * Declares what DeviceLevelCacheManager implements: three callback loaders for category levels,
 * synchronous readers in getCache and getMemoryCache pairs, gateway setters, and the gateway
 * configure request. Every reader returns a nullable value, so callers must handle a missing
 * entry.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IDeviceLevelCache {

    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>?>)

    /**
     * Level two is keyed by a string level code plus an int type. Level three is keyed by an int
     * bizType plus a string bizValue, and the readers below use the same keys.
     */
    fun getDeviceLevelSecondData(
        levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>?>)

    fun getDeviceLevelThirdDetailData(
        bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean?>)

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getGatewayConfigureInfoData(): List<CategoryLevelThirdBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun cleanMemoryCache()

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)

    fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>)

    /**
     * Unlike the three level loaders, this callback may be null.
     */
    fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>?)
}

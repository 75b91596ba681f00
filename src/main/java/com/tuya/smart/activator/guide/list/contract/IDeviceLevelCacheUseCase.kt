/*
 * Extends the asynchronous use-case contract with synchronous cache access. It adds readers for
 * each level and for both gateway entries in getCache and getMemoryCache forms, plus setters and a
 * memory-cache clear. Its gateway configure reader is named getCacheGatewayConfigureInfoData,
 * where IDeviceLevelCache uses getGatewayConfigureInfoData.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean

interface IDeviceLevelCacheUseCase : IDeviceLevelUseCase {

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun cleanMemoryCache()

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)

    /**
     * Takes a non-null list. Its reader getCacheGatewayConfigureInfoData still returns a nullable
     * list, so readers must handle null.
     */
    fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>)
}

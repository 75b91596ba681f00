/*
 * The data source the category list's presenter talks to. The request methods fetch each level and
 * answer later, while the getters answer at once from stored data. Each kind of data has two
 * getters, one named for the cache in general and one for the memory cache only. Level-two data is
 * keyed by level-one code and type, and product details by bizType and bizValue. cleanMemoryCache
 * sits beside the memory getters as the way to drop what they read.
 */
package com.tuya.smart.activator.device.list.contract.model.interfaces

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean

/**
 * The manual category list's data: the three levels of categories (answers go to the presenter's
 * handler), their caches, and the gateways offered when a device needs one.
 */
interface INDeviceTypeModel {
    fun requestCategoryLevel1Data()

    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun judgeConfigGuideSecond()

    fun cleanMemoryCache()
}

/*
 * Implements the guide service by passing every call unchanged to two managers that it calls
 * without an instance. Category, cache and gateway calls go to DeviceLevelCacheManager, and guide
 * lookups go to GuideInfoManager. It keeps no state of its own, so all caching, and how long
 * cached data lasts, is decided in DeviceLevelCacheManager. Every user of this service therefore
 * reads and clears the same store.
 */
package com.tuya.smart.activator.guide

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.GuideInfoManager
import com.tuya.smart.activator.guide.list.DeviceLevelCacheManager

/**
 * The guide service: the category list through DeviceLevelCacheManager, the guides through
 * GuideInfoManager.
 */
class TyGuideDeviceServiceImpl : TyGuideDeviceService() {

    /**
     * The callback is cast to a type whose result is nullable, because the manager's callbacks
     * declare it so. The cast changes only the static type, so the same object receives the
     * answer, and its result may be null.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) =
        DeviceLevelCacheManager.getDeviceLevelFirstData(callback as IResultResponse<List<CategoryLevelOneBean>?>)

    /**
     * Same cast as above. Level two is keyed by levelCode and type.
     */
    override fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) =
        DeviceLevelCacheManager.getDeviceLevelSecondData(levelCode, type, callback as IResultResponse<List<CategoryLevelTwoBean>?>)

    /**
     * Same cast again. bizType says what bizValue holds.
     */
    override fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) =
        DeviceLevelCacheManager.getDeviceLevelThirdDetailData(bizType, bizValue, callback as IResultResponse<CategoryLevelThirdBean?>)

    /**
     * A synchronous read. Like the other getters below, it returns whatever the manager holds at
     * the moment, which may be null.
     */
    override fun getCacheFirstData(): List<CategoryLevelOneBean>? = DeviceLevelCacheManager.getCacheFirstData()

    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
        DeviceLevelCacheManager.getCacheSecondData(levelCode, type)

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        DeviceLevelCacheManager.getCacheThirdDetailData(bizType, bizValue)

    override fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
        DeviceLevelCacheManager.getMemoryCacheSecondData(levelCode, type)

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        DeviceLevelCacheManager.getMemoryCacheThirdDetailData(bizType, bizValue)

    /**
     * The gateway getters read one cable entry and one Wi-Fi entry. The setters below hand a bean
     * to the manager for those same reads.
     */
    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getCacheCableGatewayData()

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getCacheWifiGatewayData()

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getMemoryCacheCableGatewayData()

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? = DeviceLevelCacheManager.getMemoryCacheWifiGatewayData()

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) = DeviceLevelCacheManager.setCacheCableGatewayData(bean)

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) = DeviceLevelCacheManager.setCacheWifiGatewayData(bean)

    /**
     * Acts on DeviceLevelCacheManager's own store, not on anything held per caller.
     */
    override fun cleanMemoryCache() = DeviceLevelCacheManager.cleanMemoryCache()

    /**
     * The callback may be null here. The cast keeps it nullable and widens the result to nullable,
     * like the others.
     */
    override fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?) =
        DeviceLevelCacheManager.requestGatewayConfigureInfoData(callback as IResultResponse<ArrayList<CategoryLevelThirdBean>?>?)

    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) =
        DeviceLevelCacheManager.setCacheGatewayConfigureInfoData(data)

    /**
     * Forwards to the manager's getGatewayConfigureInfoData, whose name lacks "Cache".
     */
    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? =
        DeviceLevelCacheManager.getGatewayConfigureInfoData()

    /**
     * No cast is needed here, so GuideInfoManager takes these callback types exactly as declared.
     */
    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) =
        GuideInfoManager.getGuideInfo(type, callback)

    override fun getGuideInfoByPid(pid: String, callback: IResultResponse<TyPidGuideInfoBean>) =
        GuideInfoManager.getGuideInfoByPid(pid, callback)
}

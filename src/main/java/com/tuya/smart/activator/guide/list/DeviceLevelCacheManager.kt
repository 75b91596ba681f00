/*
 * Gives the whole process one object for device category levels one to three, the cable and Wi-Fi
 * gateway entries and the gateway configure list. Every call goes unchanged to one shared use
 * case, and no logic is added on the way. Loaders report through IResultResponse callbacks. The
 * getCache and getMemoryCache readers return a nullable value at once. Setters and clears act on
 * the same shared use case, so one caller's change is visible to every other caller.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.usercase.DeviceLevelCacheUseCase

/**
 * Singleton entry point for device category level data; delegates to a lazily created [DeviceLevelCacheUseCase].
 */
object DeviceLevelCacheManager : IDeviceLevelCache {

    /**
     * Created the first time any method below is used. Kotlin's default lazy is synchronized, so
     * concurrent first calls still share one instance, and this object holds no other state.
     */
    private val deviceLevelCacheUseCase by lazy {
        DeviceLevelCacheUseCase()
    }

    /**
     * The list comes back through callback, not as a return value. When a value is needed right
     * away, use getCacheFirstData or getMemoryCacheFirstData instead.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>?>) {

        deviceLevelCacheUseCase.getDeviceLevelFirstData(callback)
    }
    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean?>
    ) {

        deviceLevelCacheUseCase.getDeviceLevelThirdDetailData(bizType, bizValue, callback)
    }

    /**
     * Takes the same levelCode and type key as getCacheSecondData and getMemoryCacheSecondData, so
     * a level can be loaded and later read back with one key.
     */
    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>?>
    ) {

        deviceLevelCacheUseCase.getDeviceLevelSecondData(levelCode, type, callback)
    }

    /**
     * Only the memory-cache clear is exposed here. The use-case contract's onDestory and
     * getDeviceLevelDefaultData have no counterpart on this object.
     */
    override fun cleanMemoryCache() {

        deviceLevelCacheUseCase.cleanMemoryCache()
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {

        return deviceLevelCacheUseCase.getCacheFirstData()
    }

    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {

        return deviceLevelCacheUseCase.getCacheSecondData(levelCode, type)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {

        return deviceLevelCacheUseCase.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {

        return deviceLevelCacheUseCase.getMemoryCacheFirstData()
    }

    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {

        return deviceLevelCacheUseCase.getMemoryCacheSecondData(levelCode, type)

    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {


        return deviceLevelCacheUseCase.getMemoryCacheThirdDetailData(bizType, bizValue)

    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {

        return deviceLevelCacheUseCase.getCacheCableGatewayData()
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {

        return deviceLevelCacheUseCase.getCacheWifiGatewayData()
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {

        return deviceLevelCacheUseCase.getMemoryCacheCableGatewayData()
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {

        return deviceLevelCacheUseCase.getMemoryCacheWifiGatewayData()
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {

        deviceLevelCacheUseCase.setCacheCableGatewayData(bean)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {

        deviceLevelCacheUseCase.setCacheWifiGatewayData(bean)
    }

    /**
     * The callback may be null, as the use-case contract's default also allows, so a caller need
     * not listen for the result.
     */
    override fun requestGatewayConfigureInfoData(
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>?
    ) {

        deviceLevelCacheUseCase.requestGatewayConfigureInfoData(callback)
    }

    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) {

        deviceLevelCacheUseCase.setCacheGatewayConfigureInfoData(data)
    }

    /**
     * Reads through the use case's getCacheGatewayConfigureInfoData, so it pairs with
     * setCacheGatewayConfigureInfoData even though its name is shorter.
     */
    override fun getGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? {

        return deviceLevelCacheUseCase.getCacheGatewayConfigureInfoData()
    }
}

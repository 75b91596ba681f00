/*
 * Serves device category data (level-one list, level-two lists, level-three details, the cable and
 * Wi-Fi gateway entries and a gateway configuration list) from three layers: in-memory fields,
 * entries persisted through CacheUtils, and network calls made by DeviceLevelUseCase. The public
 * getDeviceLevel* methods return the memory copy when there is one; otherwise they call a private
 * fetcher. On success the fetcher stores the result in memory and in CacheUtils; on error it falls
 * back to the persisted entry before reporting the error. The getMemoryCache* methods read memory
 * only, and the getCache* methods read memory and then persisted data.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelCacheUseCase
import com.tuya.smart.activator.guide.utils.CacheUtils

class DeviceLevelCacheUseCase : IDeviceLevelCacheUseCase{
    /**
     * Holds the level-one list. The cache fallback in the level-one fetcher can replace this
     * instance rather than refill it, so callers holding an older reference from
     * getMemoryCacheFirstData may see a list that is no longer updated.
     */
    private var level1List = ArrayList<CategoryLevelOneBean>()
    /**
     * Keyed by level-one code. The stored lists are used both as the memory layer and to decide
     * whether a network fetch is needed.
     */
    private var level2Map = HashMap<String, List<CategoryLevelTwoBean>>()
    /**
     * Keyed by the category string followed by the type. For example, category "light" with type 2
     * gives the key "light2".
     */
    private var categoryMap = HashMap<String, CategoryLevelThirdBean>()
    /**
     * Filled from defaultWglist during the level-one fetch, from persisted data, or through the
     * setter. Once set, it stays until cleanMemoryCache.
     */
    private var cableGateway: CategoryLevelThirdBean? = null
    private var wifiGateway: CategoryLevelThirdBean? = null
    /**
     * Null means the list has not been loaded yet. getCacheGatewayConfigureInfoData uses that to
     * decide whether to read the persisted copy.
     */
    private var gatewayInfoList: List<CategoryLevelThirdBean>? = null

    private val deviceLevelUseCase: DeviceLevelUseCase by lazy {
        DeviceLevelUseCase()
    }


    companion object{
        private const val CATEGORY_LEVEL_1 = "category_level_1"
        /**
         * The level-two and level-three keys are prefixes: the level code, or the category plus
         * type, is appended to form the persisted key.
         */
        private const val CATEGORY_LEVEL_2 = "category_level_2_"
        private const val CATEGORY_LEVEL_3 = "category_level_3_"
        private const val CABLE_GATEWAY_TYPE_DATA = "cable_gateway_type"
        private const val WIFI_GATEWAY_TYPE_DATA = "wifi_gateway_type"
        private const val GATEWAY_CONFIGURE_INFO_DATA = "gateway_configure_info_data"
        /**
         * A gateway whose first link mode equals this value is classed as the cable gateway.
         */
        private const val CONFIG_LINK_MODE_WN = 8

    }

    /**
     * Passes straight through to DeviceLevelUseCase and does not read or write any cache.
     */
    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        deviceLevelUseCase.getDeviceLevelDefaultData(callback)
    }

    /**
     * 获取第一级分类
     */
    private fun getDeviceLevelFirstDatas(callback: IResultResponse<List<CategoryLevelOneBean>?>) {
        deviceLevelUseCase.getDeviceLevelDefaultData(object : IResultResponse<CategoryResultBean> {
            override fun onSuccess(data: CategoryResultBean?) {
                // All three lists must be present. A response with level1List but no default
                // level-two list or gateway list is reported as an error without trying the
                // persisted cache.
                if (data?.level1List != null
                    && data?.defaultLevel2List != null
                    && data?.defaultWglist != null) {
                    level1List.clear()
                    level1List.addAll(data?.level1List!!)
                    // 缓存数据
                    CacheUtils.setCacheData(level1List, CATEGORY_LEVEL_1)

                    // 二级数据 默认第一个
                    if (level1List.size > 0){
                        level1List[0].level1Code.also { levelStr ->
                            level2Map.put(levelStr, data.defaultLevel2List!!)
                            CacheUtils.setCacheData(data.defaultLevel2List!!, CATEGORY_LEVEL_2 + levelStr)
                        }
                    }
                    // An entry with an empty linkModes list, or whose first mode is not 8, becomes
                    // the Wi-Fi gateway. When several entries match the same kind, the last one
                    // wins.
                    data?.defaultWglist?.forEach {
                        if (it.linkModes.isNotEmpty()
                            && it.linkModes[0].linkMode == CONFIG_LINK_MODE_WN){
                            cableGateway = it
                        }else{
                            wifiGateway = it
                        }
                    }
                    // 缓存数据
                    cableGateway?.let {
                        CacheUtils.setCacheData(it, CABLE_GATEWAY_TYPE_DATA)
                    }
                    wifiGateway?.let {
                        CacheUtils.setCacheData(it, WIFI_GATEWAY_TYPE_DATA)
                    }
                    callback.onSuccess(level1List)
                } else {
                    callback.onError("data is null", "")
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // 如果远程请求有问题，查看缓存有没有
                val cacheLevel1List = CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
                cacheLevel1List?.let {
                    level1List.clear()
                    // If the parsed cache is not an ArrayList, an empty list is stored and
                    // returned as success. The next getDeviceLevelFirstData call will then fetch
                    // again.
                    level1List = cacheLevel1List as? ArrayList<CategoryLevelOneBean> ?: ArrayList()
                    callback.onSuccess(level1List)
                    return
                }
                // 缓存为空
                callback.onError(errorMessage, errorCode)
            }
        })
    }

    /**
     * 获取第二级分类
     */
    private fun getDeviceLevelSecondDatas(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>?>,
    ) {
        deviceLevelUseCase.getDeviceLevelSecondData(
            levelCode,
            type,
            object : IResultResponse<List<CategoryLevelTwoBean>?> {
                override fun onSuccess(datas: List<CategoryLevelTwoBean>?) {
                    // An empty or null list is reported as an error straight away. Unlike a
                    // network error, this path does not consult the persisted entry.
                    if (datas == null || datas.isEmpty()) {
                        callback.onError("data is null", "")
                        return
                    }
                    level2Map.put(levelCode, datas as List<CategoryLevelTwoBean>)
                    CacheUtils.setCacheData(datas, CATEGORY_LEVEL_2 + levelCode)
                    callback.onSuccess(datas)
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    // 缓存数据
                    val secondData = CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_2 + levelCode, CategoryLevelTwoBean::class.java)
                    secondData?.let {
                        level2Map.put(levelCode, secondData)
                        callback.onSuccess(secondData)
                        return
                    }

                    callback.onError(errorMessage, errorCode)
                }
            })
    }

    /**
     * 获取第三级分类
     */
    private fun getDeviceLevelThirdDetailDatas(
        type: Int,
        category: String,
        callback: IResultResponse<CategoryLevelThirdBean?>,
    ) {
        deviceLevelUseCase.getDeviceLevelThirdDetailData(
            type,
            category,
            object : IResultResponse<CategoryLevelThirdBean?> {
                override fun onSuccess(categoryInfo: CategoryLevelThirdBean?) {
                    // A null result is reported as an error without a persisted fallback. Only
                    // onError reads the stored entry.
                    if (categoryInfo == null) {
                        callback.onError("data is null", "")
                        return
                    }
                    categoryMap[category+type] = categoryInfo
                    // For category "light" and type 2, the persisted key is
                    // "category_level_3_light2", matching the memory key "light2".
                    CacheUtils.setCacheData(categoryInfo, CATEGORY_LEVEL_3 + category+type)
                    callback.onSuccess(categoryInfo)
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    // 缓存 数据
                    val gatewayInfo = CacheUtils.parseCacheData(CATEGORY_LEVEL_3 + category+type, CategoryLevelThirdBean::class.java)
                    gatewayInfo?.let {
                        categoryMap[category+type] = it
                        callback.onSuccess(it)
                        return
                    }
                    
                    callback.onError(errorMessage, errorCode)
                }
            })
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>?>) {
        // An empty list counts as a miss. A failed or empty load therefore triggers a new fetch on
        // the next call.
        if (level1List.isNotEmpty()){
            // 存在内存中，直接返回
            callback.onSuccess(level1List)
            return
        }

        // 如果level1List为空，则请求数据
        getDeviceLevelFirstDatas(callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>?>,
    ) {
        // The type argument is used only for the network request. The memory lookup and the
        // persisted key depend on levelCode alone.
        val levelList = level2Map[levelCode]
        levelList?.let {
            if (levelList.isNotEmpty()){
                callback.onSuccess(levelList)
                return
            }
        }

        // 从内存获取，为空则从网络
        getDeviceLevelSecondDatas(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean?>,
    ) {
        // A hit returns synchronously inside this call. A miss delivers its result later through
        // the network callback.
        val third = categoryMap[bizValue+bizType]
        third?.let {
            callback.onSuccess(it)
            return
        }

        // 从内存获取，为空则从网络
        getDeviceLevelThirdDetailDatas(bizType, bizValue, callback)
    }

    /**
     * Returns the live list, which is empty rather than null before loading or after
     * cleanMemoryCache.
     */
    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        return level1List
    }

    /**
     * The type is ignored here, so lists for the same code fetched with different types share one
     * slot.
     */
    override fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return level2Map[levelCode]
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return categoryMap[bizValue+bizType]
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cableGateway
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return wifiGateway
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        if (level1List.isNotEmpty()){
            return level1List
        }

        // 缓存
        return CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
    }

    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        val levelTwoList = level2Map[levelCode]
        if (levelTwoList != null && levelTwoList.isNotEmpty()) {
            return levelTwoList
        }

        // 缓存数据
        return CacheUtils.parseCacheArrayData(CATEGORY_LEVEL_2 + levelCode, CategoryLevelTwoBean::class.java)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        categoryMap[bizValue+bizType]?.let {
            return it
        }

        // 缓存数据
        val categoryInfo = CacheUtils.parseCacheData(CATEGORY_LEVEL_3 + bizValue+bizType, CategoryLevelThirdBean::class.java)
        categoryInfo?.let {
            return it
        }
        return null
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        // Loads once from persisted data and keeps the result in memory. If nothing is stored, the
        // field stays null and the read is repeated on every call.
        if (cableGateway == null){
            cableGateway = CacheUtils.parseCacheData(CABLE_GATEWAY_TYPE_DATA, CategoryLevelThirdBean::class.java)
        }
        return cableGateway
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        if (wifiGateway == null){
            wifiGateway = CacheUtils.parseCacheData(WIFI_GATEWAY_TYPE_DATA, CategoryLevelThirdBean::class.java)
        }
        return wifiGateway
    }

    /**
     * Updates both memory and the persisted entry, so getCacheCableGatewayData returns this bean
     * even after cleanMemoryCache.
     */
    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        this.cableGateway = bean
        CacheUtils.setCacheData(bean, CABLE_GATEWAY_TYPE_DATA)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        this.wifiGateway = bean
        CacheUtils.setCacheData(bean, WIFI_GATEWAY_TYPE_DATA)
    }

    /**
     * The callback is optional. Only a non-empty result is cached, but null and empty results are
     * still forwarded to the caller, and errors get no cache fallback.
     */
    override fun requestGatewayConfigureInfoData( callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>?) {
        deviceLevelUseCase.requestGatewayConfigureInfoData(object : IResultResponse<ArrayList<CategoryLevelThirdBean>?>{
            override fun onSuccess(data: ArrayList<CategoryLevelThirdBean>?) {
                if (data != null && data.isNotEmpty()){
                    setCacheGatewayConfigureInfoData(data)
                }
                callback?.onSuccess(data)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                callback?.onError(errorMessage, errorCode)
            }
        })
    }

    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? {
        // When nothing has ever been stored, this stays null and the persisted read is repeated on
        // each call.
        if (gatewayInfoList == null){
            gatewayInfoList = CacheUtils.parseCacheArrayData( GATEWAY_CONFIGURE_INFO_DATA, CategoryLevelThirdBean::class.java)
        }
        return gatewayInfoList
    }

    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored, so the previous memory value and persisted list remain.
        if (data.isNotEmpty()){
            this.gatewayInfoList = data as List<CategoryLevelThirdBean>
            CacheUtils.setCacheData(data, GATEWAY_CONFIGURE_INFO_DATA)
        }
    }

    /**
     * Only the memory layer is cleared. Persisted entries remain, so the getCache* methods reload
     * them, and the getDeviceLevel* methods fetch again and fall back to them on error.
     */
    override fun cleanMemoryCache() {
        level1List.clear()
        level2Map.clear()
        categoryMap.clear()
        cableGateway = null
        wifiGateway = null
        gatewayInfoList = null
    }


    /**
     * Only DeviceLevelUseCase is told to clean up. The cached fields are left as they are.
     */
    override fun onDestory() {
        deviceLevelUseCase.onDestory()
    }


}

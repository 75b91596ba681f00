/*
 * MVP model that loads device categories in three levels (level-one list, level-two list for a
 * code and type, level-three detail) plus guide information, all through the shared guide device
 * service. Results are not returned; each request reports back by calling BaseModel's
 * resultSuccess or resultError with one of the message codes in the companion, which the presenter
 * uses to tell the replies apart. The synchronous getters read either the service's cache or its
 * memory cache. If the service is absent, requests post nothing and getters return null.
 */
package com.tuya.smart.activator.device.list.contract.model

import android.content.Context
import com.tuya.smart.activator.device.list.constant.TyGuideDeviceServiceManager
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler),
    INDeviceTypeModel {

    /**
     * Every failure, whatever the level, is reported as MSG_QUERY_CATEGORY_FAIL, so the receiver
     * cannot tell from the code alone which request failed.
     */
    companion object {
        const val MSG_QUERY_CATEGORY_FAIL: Int = 1011111

        const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC: Int = 1021111
        const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC: Int = 1041111

        const val MSG_QUERY_LEVEL_3_DETAIL_SUCC: Int = 1061111
        const val MSG_JUDEGE_SHOW_GUIDE_SUCC: Int = 1081111
        /**
         * Error code passed to resultError when the service reports success but hands back null
         * data.
         */
        private const val WHAT_API_DATA_NULL = "data_empty"
    }

    /**
     * The getters below come in two forms, getCache* and getMemoryCache*, each delegating to the
     * matching service accessor.
     */
    override fun cleanMemoryCache() {
        TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.cleanMemoryCache()
    }

    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.cacheCableGatewayData
    }

    override fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getCacheSecondData(level1Code,type)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.cacheWifiGatewayData
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.memoryCacheCableGatewayData
    }

    override fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getMemoryCacheSecondData(level1Code,type)
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.memoryCacheWifiGatewayData
    }

    /**
     * Success is posted only when the guide list is non-empty. A null result or an empty list
     * produces no message at all, so the receiver simply hears nothing in that case.
     */
    override fun judgeConfigGuideSecond() {
        TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getGuideInfo(1,object : IResultResponse<TyGuideInfoBean> {
            override fun onError(errorMessage: String, errorCode: String) {
                L.e("judgeConfigGuideSecond","query guide info error"+errorMessage)
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: TyGuideInfoBean?) {
                if (result != null && result.activatorLeadList.size > 0){
                    resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, result)
                }
            }
        })
    }

    /**
     * A null result is turned into a failure with code data_empty. An empty list is still posted
     * as MSG_QUERY_LEVEL_1_CATEGORY_SUCC.
     */
    override fun requestCategoryLevel1Data() {
        TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getDeviceLevelFirstData(object : IResultResponse<List<CategoryLevelOneBean>> {
            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                if (result != null) {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, result)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }
        })
    }

    /**
     * Same null handling as level one. The reply carries only the list, not level1Code or type, so
     * a receiver issuing overlapping requests cannot match a reply to its request from the message
     * itself.
     */
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getDeviceLevelSecondData(level1Code,type,object : IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                if (result != null) {
                    resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, result)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }
        })
    }

    /**
     * The detail is looked up by bizType and bizValue. levelThirdBean itself is never sent to the
     * service; it only receives the result.
     */
    override fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String) {
        TyGuideDeviceServiceManager.tyGuideDeviceServiceImpl?.getDeviceLevelThirdDetailData(bizType,bizValue,object : IResultResponse<CategoryLevelThirdBean> {
            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: CategoryLevelThirdBean?) {
                if (result != null) {
                    // Only display, isEnableLead and linkModes are copied into the caller's bean,
                    // changing it in place. All its other fields keep the values the caller gave.
                    // That same bean object, not result, is what gets posted.
                    levelThirdBean.display = result.display
                    levelThirdBean.isEnableLead = result.isEnableLead
                    levelThirdBean.linkModes = result.linkModes
                    resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }
        })
    }

    /**
     * This model keeps no state of its own, so there is nothing to release here.
     */
    override fun onDestroy() {

    }
}

/*
 * Adapts the listener-style requests of ActivatorGuideBusiness to the IResultResponse callbacks
 * used by the device category list. It covers the default category result, its first-level list,
 * second-level and third-level lookups, and gateway configuration info. Each method starts one
 * asynchronous request. On success it forwards the parsed result to onSuccess; on failure it
 * passes the error message and code to onError. One ActivatorGuideBusiness instance serves every
 * request and is destroyed by onDestory, so requests belong before that call.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class DeviceLevelUseCase : IDeviceLevelUseCase {

    /**
     * Created once with the use case and torn down only through onDestory.
     */
    private val activatorGuideBusiness = ActivatorGuideBusiness()

    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        activatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean>{
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CategoryResultBean?, apiName: String?) {
                // A null response becomes an empty message and code, so onError never receives
                // null strings. Every failure listener in this class repeats this mapping.
                callback.onError(bizResponse?.errorMsg ?: "",bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                // The result is forwarded even when null, so callers must handle a null
                // CategoryResultBean on the success path.
                callback.onSuccess(result)
            }

        })
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>?>) {
        // This sends the same request as getDeviceLevelDefaultData. On success it hands back only
        // level1List from the full CategoryResultBean, so the first level costs one full
        // default-data call.
        activatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean>{
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CategoryResultBean?, apiName: String?) {
                callback.onError(bizResponse?.errorMsg ?: "",bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                // If result is null, or its level1List is null, onSuccess receives null rather
                // than an empty list.
                callback.onSuccess(result?.level1List)
            }

        })
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>?>
    ) {
        // The business listener is typed ArrayList while the callback takes List, so the list is
        // passed on without conversion.
        activatorGuideBusiness.getDeviceLevelSecondData(levelCode,type,object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorMsg ?: "",bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }

        })
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean?>
    ) {
        // bizType and bizValue are forwarded unchanged to the extra business kit, which defines
        // what they mean.
        activatorGuideBusiness.getDeviceLevelThirdDetailData(bizType,bizValue,object : Business.ResultListener<CategoryLevelThirdBean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorMsg ?: "",bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }

        })
    }

    override fun onDestory() {
        // After this call the shared business object is destroyed, and the use case should not
        // start further requests.
        activatorGuideBusiness.onDestroy()
    }

    /**
     * With a null callback the request is still sent, and the ?. calls below discard both the
     * result and the error.
     */
    override fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>?) {
        activatorGuideBusiness.getGatewayConfigureInfoData(object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelThirdBean>?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorMsg ?: "",bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelThirdBean>?,
                apiName: String?
            ) {
                callback?.onSuccess(bizResult)
            }

        })
    }
}

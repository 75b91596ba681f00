/*
 * Fetches guide information by guide type or by product id through its own ActivatorGuideBusiness.
 * It turns each listener result into the caller's IResultResponse. Both paths handle failure the
 * same way, so onError runs on every failure, with empty strings in place of missing fields.
 * Success forwards the result even when it is null. onDestory passes on to this instance's
 * business object only.
 */
package com.tuya.smart.activator.guide.info.usecase

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.contract.IGuideInfoUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class GuideInfoUseCase : IGuideInfoUseCase {

    /**
     * Each use-case instance creates its own business object rather than sharing one.
     */
    private val activatorGuideBusiness = ActivatorGuideBusiness()

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        activatorGuideBusiness.getGuideInfo(type, object : Business.ResultListener<TyGuideInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: TyGuideInfoBean?,
                apiName: String?
            ) {
                // A null response or missing field becomes an empty string, so the error still
                // reaches the caller. For example, a null response yields onError("", "").
                callback.onError(bizResponse?.errorMsg ?: "", bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: TyGuideInfoBean?,
                apiName: String?
            ) {
                // bizResult can be null here. It is passed on unchanged, so the callback receives
                // null rather than being skipped.
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun onDestory() {
        activatorGuideBusiness?.onDestroy()
    }

    override fun getGuideInfoByPid(
        pid: String,
        callback: IResultResponse<TyPidGuideInfoBean>
    ) {
        activatorGuideBusiness.getGuideInfoByPid(pid, object : Business.ResultListener<TyPidGuideInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: TyPidGuideInfoBean?,
                apiName: String?
            ) {
                // Uses the same failure mapping as getGuideInfo, with empty strings standing in
                // for a missing message or code.
                callback.onError(bizResponse?.errorMsg ?: "", bizResponse?.errorCode ?: "")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: TyPidGuideInfoBean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

}

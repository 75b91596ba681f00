/*
 * Singleton that runs paged product searches and multi-language support checks through one
 * ActivatorGuideBusiness shared by all callers. It turns that object's listener callbacks into the
 * simpler callbacks callers pass in. Because the object and its business instance live for the
 * whole process, onDestory acts on the instance every caller shares.
 */
package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

object CategorySearchManager : ICategorySearch {

    private val activatorGuideBusiness = ActivatorGuideBusiness()

    /**
     * Failure and a null success result are both reported as false. The caller only gets true when
     * the response carries true.
     */
    override fun isSupportMultiLang(supportCall: (isSupport: Boolean) -> Unit) {
        activatorGuideBusiness?.isPidSearchSupportMultiLang(object : Business.ResultListener<Boolean?> {
            override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                supportCall(false)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                if (result != null) {
                    supportCall(result)
                } else {
                    supportCall(false)
                }
            }
        })
    }

    override fun onDestory() {
        activatorGuideBusiness?.onDestroy()
    }

    override fun search(searchKey: String, pageNum: Int, pageSize: Int, resultCall: IResultResponse<TyPageSearchBean>) {
        activatorGuideBusiness?.getDeviceByPidSearch(searchKey, pageNum, pageSize, object : Business.ResultListener<TyPageSearchBean> {
            // When businessResponse is null, resultCall gets no call at all, so the caller hears
            // nothing back.
            override fun onFailure(businessResponse: BusinessResponse?, result: TyPageSearchBean?, apiName: String?) {
                businessResponse?.apply {
                    resultCall.onError(errorMsg, errorCode)
                }

            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: TyPageSearchBean?, apiName: String?) {
                // Only a non-null result reaches onSuccess. A success with a null body produces no
                // callback.
                result?.apply {
                    resultCall.onSuccess(this)
                }

            }

        })
    }
}

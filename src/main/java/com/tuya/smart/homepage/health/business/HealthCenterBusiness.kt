/*
 * Wraps three session-bound server APIs behind the health-center listeners: a yes/no flag for
 * whether the entrance may show, the entrance pid, and the product info list for given product
 * ids. Each method builds ApiParams, sends it asynchronously through the Business base class, and
 * maps the typed result or failure onto the listener's onSuccess or onError. HealthCenterModel
 * calls them in order: the flag first, then the pid when the flag is true, and product info once
 * the manager has a pid.
 */
package com.tuya.smart.homepage.health.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.sdk.bean.ProductBean
import java.util.ArrayList

class HealthCenterBusiness : Business() {

    companion object {
        private val TAG = HealthCenterBusiness::class.java.simpleName

        // 读取体检报告入口显示的标记的API
        private const val API_READ_HEALTH_CENTER_ENTRANCE_FLAG = "tuya.m.health.center.show.get"

        //获取体检报告入口
        private const val API_READ_ENTRANCEINFO_HEALTH_CENTER = "tuya.m.device.ref.info.list"

        // 获取体检报告入口的PID的API
        private const val API_GET_HEALTH_CENTER_ENTRANCE_PID = "tuya.m.health.center.pid.get"
    }

    /**
     * Reports only the flag; the pid argument is always empty, so callers must fetch the pid
     * separately. A null flag counts as false.
     */
    fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        val apiParams = ApiParams(API_READ_HEALTH_CENTER_ENTRANCE_FLAG, "1.0")
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, showFlag: Boolean?, apiName: String?) {
                listener.onSuccess(showFlag == true, "")
            }

            override fun onFailure(bizResponse: BusinessResponse?, showFlag: Boolean?, apiName: String?) {
                // Failure codes and messages come from the response and may both be null when no
                // response object is given.
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        val apiParams = ApiParams(API_READ_ENTRANCEINFO_HEALTH_CENTER, "5.2")
        // Sends a single id wrapped as a JSON array string, for example productIds p1 is posted as
        // ["p1"].
        apiParams.putPostData("productIds", "[\"$productIds\"]")
        apiParams.putPostData("zigbeeGroup", true)
        apiParams.isSessionRequire = true
        asyncArrayList(apiParams, ProductBean::class.java, object : Business.ResultListener<ArrayList<ProductBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, productBeans: ArrayList<ProductBean>?,
                                   apiName: String?) {
                // Only the first product is used; a null or empty list becomes onError with code
                // -1 instead of a success.
                if (productBeans != null && productBeans.size > 0) {
                    listener?.onSuccess(productBeans[0])
                    return
                }
                listener?.onError("-1", "result size 0")
            }

            override fun onFailure(bizResponse: BusinessResponse?, productBeans: ArrayList<ProductBean>?, apiName: String?) {
                listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * A success always reports entrance true, with a null pid turned into an empty string.
     */
    fun getHealthCenterEntrancePid(listener: HealthCenterResultListener) {
        val apiParams = ApiParams(API_GET_HEALTH_CENTER_ENTRANCE_PID, "1.0")
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, object : Business.ResultListener<String> {
            override fun onSuccess(bizResponse: BusinessResponse?, pid: String?, apiName: String?) {
                listener.onSuccess(true, pid ?: "")
            }

            override fun onFailure(bizResponse: BusinessResponse?, pid: String?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }
}

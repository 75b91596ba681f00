/*
 * Drives the home-page health-center entrance. It asks HealthCenterModel whether the entrance may
 * be shown, and when it may, it keeps the returned pid and fetches the matching ProductBean in the
 * background. gotoHealthCenterView later reads that cached bean and pid to open the panel through
 * the panel-caller service found at construction. So checkHealthCenterEntrance must succeed with a
 * true entrance, and its product-info request must return, before navigation can work; otherwise
 * the user sees the network-failure toast. onDestory drops the model, and after that, checks do
 * nothing.
 */
package com.tuya.smart.homepage.health

import android.app.Activity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.model.HealthCenterModel
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

class HealthCenterManager() {

    /**
     * Set only by the product-info callback, so it stays null until that request succeeds;
     * gotoHealthCenterView treats null as unavailable.
     */
    var mHealthCenterEntranceProductBean: ProductBean? = null
    /**
     * Pid of the entrance; it is reset to empty at the start of each check and filled only when
     * the entrance is allowed.
     */
    var mPid: String? = null

    private var homeHealthCenterModel: HealthCenterModel? = null
    private val mAbsPanelCallerService: AbsPanelCallerService?

    companion object {
        private val TAG = HealthCenterManager::class.java.simpleName
    }

    init {
        L.d(TAG, "Construct HealthCenterManager.")
        homeHealthCenterModel = HealthCenterModel()
        // Looked up once; if no service is registered for the interface this stays null, and
        // navigation then silently does nothing.
        mAbsPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(
                AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    }

    /**
     * Fire-and-forget: errors are only logged, and a success replaces the cached bean; if the
     * model was destroyed the request is never made.
     */
    private fun getHealthCenterEntranceInfo(productIds: String) {
        homeHealthCenterModel?.getHealthCenterEntranceInfo(productIds, object : HealthCenterPanelInfoResultListener {
            override fun onSuccess(productBean: ProductBean) {
                L.v(TAG, "getHealthCenterEntranceInfo ${productBean == null}")
                mHealthCenterEntranceProductBean = productBean
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
            }
        })
    }

    /**
     * 检查该租户是否有权限使用体检报告的入口
     * @param listener 检查结果的监听器
     */
    fun checkHealthCenterEntrance(listener: HealthCenterResultListener?) {
        // Cleared first so that a denied or failed check leaves no pid from an earlier check.
        mPid = ""
        homeHealthCenterModel?.checkHealthCenterEntrance(object : HealthCenterResultListener {
            override fun onSuccess(entrance: Boolean, pId: String) {
                L.v(TAG, "checkHealthCenterEntrance：onSuccess:$entrance,$pId")
                if (entrance) {
                    mPid = pId
                    getHealthCenterEntranceInfo(pId);
                }
                // The caller is told at once, without waiting for the product-info request started
                // above, so a tap right after success may still find the bean null and get the
                // toast.
                listener?.onSuccess(entrance, pId)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
                listener?.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * 去panel页面
     * @param context Activity
     */
    fun gotoHealthCenterView(context: Activity) {
        L.v(TAG, "gotoHealthCenterView ${mHealthCenterEntranceProductBean == null}")
        // Both a loaded bean and a network connection are needed; if either is missing, the same
        // failure toast is shown.
        if (mHealthCenterEntranceProductBean != null && NetworkUtil.networkAvailable(context)) {
            // If i18nTime is null nothing happens at all, not even the toast.
            mHealthCenterEntranceProductBean?.i18nTime?.let {
                mAbsPanelCallerService?.goUniversalPanel(context, mHealthCenterEntranceProductBean?.uiInfo, mPid, it, null, null);
            }
        } else {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
        }
    }

    /**
     * 销毁方法
     */
    fun onDestory() {
        // Clears the in-memory shown flag before releasing the model; later calls through the null
        // model are skipped, so a check listener passed afterwards is never called.
        homeHealthCenterModel?.isLocalHasShow = false
        if (homeHealthCenterModel != null) homeHealthCenterModel = null
    }
}

/*
 * Routes personal-center service entries either to an account bind flow or to a web page, and
 * wraps two login-service queries. The login helpers look up LoginUserService through the
 * MicroContext service manager on every call. jumpThirdService branches on the bean's
 * attributeKey: each of the two bind keys shows a page loading view, binds against the current
 * home, hides the view in either callback and opens bean.url on error, while other keys open the
 * url at once. openUrlWithWebActivity is the shared exit to the router.
 */
package com.tuya.smart.personal.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.bind.TuyaSocialLoginBindManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.statapi.StatService
import com.tuya.smart.uispecs.component.ProgressUtils

object ThirdServiceUtils {

    fun gotoCompleteUserInfoViewController(mContext: Context) {
        val loginUserService = MicroContext.getServiceManager().findServiceByInterface<LoginUserService>(
            LoginUserService::class.java.name)
        loginUserService?.gotoCompleteUserInfoViewController(mContext)
    }

    fun isTemporaryUser(): Boolean {
        val loginUserService = MicroContext.getServiceManager().findServiceByInterface<LoginUserService>(
            LoginUserService::class.java.name)
        // A missing service yields false, the same answer as a non-temporary user.
        return loginUserService?.isTemporaryUser ?: false
    }
    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        when(bean.attributeKey) {
            "GOOGLE_HOME_SUPPORT" -> {
                ProgressUtils.showLoadViewInPage(context)
                val familyService: AbsFamilyService? = MicroContext.getServiceManager().findServiceByInterface(
                    AbsFamilyService::class.java.name)
                // Without a family service the id falls back to 0, so the bind receives the string
                // "0".
                val homeId = familyService?.currentHomeId ?: 0L
                TuyaSocialLoginBindManager.getInstance().googleBind(context as Activity, homeId.toString(), object :
                    ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        ProgressUtils.hideLoadingViewInPage()
                        // On bind failure the entry's url opens instead; the as? cast passes null
                        // rather than throwing when context is not an Activity.
                        openUrlWithWebActivity(context as? Activity, bean.url)
                    }

                })
            }
            "ECHO_SUPPORT" -> {
                ProgressUtils.showLoadViewInPage(context)
                val familyService: AbsFamilyService? = MicroContext.getServiceManager().findServiceByInterface(
                    AbsFamilyService::class.java.name)
                val homeId = familyService?.currentHomeId ?: 0L
                TuyaSocialLoginBindManager.getInstance().alexaBind(context as Activity, homeId.toString(), object :
                    ITuyaResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                        // Only a true result logs the stat event; a false result just hides the
                        // loading view, and the other bind key logs nothing.
                        if (result) {
                            (MicroContext.getServiceManager().findServiceByInterface(StatService::class.java.name) as StatService).event(
                                "84dd2aead73558e6501eee6a32b6c5e1")
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        ProgressUtils.hideLoadingViewInPage()
                        openUrlWithWebActivity(context as? Activity, bean.url)
                    }

                })
            }
            else -> {
                // Other keys never show the loading view and go straight to the url.
                openUrlWithWebActivity(context as? Activity, bean.url)
            }
        }
    }

    fun openUrlWithWebActivity(activity: Activity?, url: String?) {
        val bundle = Bundle()
        // The url is stored under the "Uri" key for the "tuyaweb" route; a null url is stored as
        // null.
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "tuyaweb", bundle))
    }
}

/*
 * Links a security contract view to the home-security service, which is looked up once through
 * MicroContext when the presenter is built. The init block makes this object the view's presenter
 * and stores the service; each later call goes to that stored service and does nothing when the
 * lookup gave null. The alarm and entrance checks wrap the caller's listener and pass the result
 * on first, then act on it. An alarm opens the SOS screen on the view's activity or on the
 * foreground one. The entrance result shows or hides the entrance on the view and reports GONE or
 * VISIBLE to the separate security service. start only logs.
 */
package com.tuya.smart.homepage.security

import android.content.Context
import android.view.View

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.utils.ActivityStackUtil

class SecurityPresenter(
    val useCaseHandler: UseCaseHandler,
    private val viewDecorator: SecurityContract.View<SecurityContract.Presenter>
) : SecurityContract.Presenter {
    /**
     * Set only in init and null when the lookup finds nothing. In that case every forwarding
     * method becomes a no-op and no listener is ever called.
     */
    private var homeSecurityService: AbsHomeSecurityService? = null
    init {
        viewDecorator.setPresenter(this)
        homeSecurityService = MicroContext.findServiceByInterface<AbsHomeSecurityService>(AbsHomeSecurityService::class.java.name)

    }

    /**
     * The caller's listener, which may be null, is notified before any navigation. It therefore
     * sees the result even when no SOS screen opens.
     */
    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm")
        homeSecurityService?.checkHomeSecurityAlarm(homeId, object : OnAlarmStatusListener {
            override fun onSuccess(alarm: Boolean?) {
                L.d(TAG,String.format("onSuccess, alarm: %b", alarm))
                listener?.onSuccess(alarm)
                // After notifying, a null result stops here. False does nothing more, and only
                // true with an activity available opens SOS.
                if(alarm == null) return
                val isAlarm = alarm
                // fall back to the foreground activity when the view has none
                val curActivity = viewDecorator.activity() ?: ActivityStackUtil.getForeActivity()
                if (isAlarm && curActivity!=null) {
                    homeSecurityService?.gotoHomeSecuritySos(curActivity)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Entrance visibility follows the result: true shows it and false hides it. An error only
     * notifies the listener and leaves visibility as it was.
     */
    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance")
        homeSecurityService?.checkHomeSecurityEntrance(homeId, object : OnResultCallbackListener {
            override fun onSuccess(entrance: Boolean) {
                L.d(TAG,String.format("onSuccess, entrance: %b", entrance))
                listener?.onSuccess(entrance)
                if (entrance) {
                    requestShowSecurityEntrance()
                } else {
                    requestHideSecurityEntrance()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                listener?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity")
        homeSecurityService?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos")
        homeSecurityService?.gotoHomeSecuritySos(context)
    }

    /**
     * Gives false when no home-security service was found.
     */
    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage")
        return homeSecurityService?.isHomeSecurityAlarmMessage(homeId, data) ?: false
    }

    /**
     * Updates the view first and then reports GONE. requestShowSecurityEntrance mirrors this with
     * VISIBLE. Both look up the security service on every call instead of caching it.
     */
    override fun requestHideSecurityEntrance() {
        viewDecorator.hideSecurityEntrance()
        (MicroContext.findServiceByInterface(AbsSecurityService::class.java.name) as AbsSecurityService).onSecurityIconVisibilityChange(View.GONE)

    }

    override fun requestShowSecurityEntrance() {
        viewDecorator.showSecurityEntrance()
        (MicroContext.findServiceByInterface(AbsSecurityService::class.java.name) as AbsSecurityService).onSecurityIconVisibilityChange(View.VISIBLE)

    }

    override fun start() {
        L.v(TAG, "start")
    }

    companion object {
        /**
         * The class's simple name, shared by every log line here.
         */
        private val TAG = SecurityPresenter::class.java.simpleName
    }
}

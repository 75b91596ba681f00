/*
 * Implements SecurityApi by forwarding calls to one SecurityPresenter built at construction. That
 * presenter runs use cases through a UseCaseHandler with a thread-pool scheduler, and it reports
 * through a ViewDecorator around the context and the fragment. Alarm checks, entrance checks,
 * navigation and alarm-message checks go straight to the presenter. The visibility-listener
 * methods only log. The provide methods give the same presenter instance to every home and scene
 * fragment logic object they create.
 */
package com.tuya.smart.homepage.security

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.SecurityContract

class SecurityPlugin(context: Context, fragment: Fragment?) : SecurityApi {
    companion object {
        private val TAG = SecurityPlugin::class.java.simpleName
    }

    private var mPresenter: SecurityContract.Presenter? = null

    init {
        L.d(TAG, "Construct SecurityPlugin.")
        // The fragment is passed to the decorator only if it implements SecurityContract.View;
        // otherwise the decorator gets null.
        mPresenter = SecurityPresenter(UseCaseHandler.get(UseCaseThreadPoolScheduler()),
                ViewDecorator(context, fragment as? SecurityContract.View<*>))
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm.")
        mPresenter?.checkHomeSecurityAlarm(homeId, listener)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance.")
        mPresenter?.checkHomeSecurityEntrance(homeId, listener)
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity.")
        mPresenter?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos.")
        mPresenter?.gotoHomeSecuritySos(context)
    }

    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage.")
        // If there is no presenter, the message is treated as not being a security alarm.
        return mPresenter?.isHomeSecurityAlarmMessage(homeId, data) ?: false
    }

    override fun registerSecurityIconVisibilityListener(listener: VisibilityListener) {
        // The listener is not stored, so it is never called.
        L.v(TAG, "registerSecurityIconVisibilityListener. no-op")
    }

    override fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener) {
        L.v(TAG, "unregisterSecurityIconVisibilityListener. no-op")
    }

    override fun provideHomeSecurityLogic(fragment: Fragment?): SecurityHomeFragmentLogic {
        // mPresenter is private and is assigned only in init, so !! does not throw here. Each call
        // returns a new logic object that shares this presenter.
        return SecurityHomeFragmentLogic(fragment, mPresenter!!)
    }

    override fun provideSceneSecurityLogic(fragment: Fragment?): SecuritySceneFragmentLogic {
        return SecuritySceneFragmentLogic(fragment, mPresenter!!)
    }
}

/*
 * Lets callers hold a View that may have nothing behind it without null checks of their own.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.security.api.SecurityContract

/**
 * Every View call is passed on to delegateView. With a null delegate, the queries return null or
 * false and the entrance calls do nothing.
 */
class ViewDecorator(private val ctx: Context, private val delegateView: SecurityContract.View<*>?) :
    SecurityContract.View<SecurityContract.Presenter> {
    private var mPresenter: SecurityContract.Presenter? = null

    /**
     * Null when there is no delegate or the delegate has no activity.
     */
    override fun activity(): Activity? = delegateView?.activity()

    /**
     * The one query that never returns null: it falls back to the constructor's ctx.
     */
    override fun context(): Context = delegateView?.context() ?: ctx

    override fun fragment(): Fragment? = delegateView?.fragment()

    /**
     * With no delegate the home tab counts as not selected.
     */
    override fun doesHomeTabSelected(): Boolean = delegateView?.doesHomeTabSelected() ?: false

    override fun hideSecurityEntrance() {
        delegateView?.hideSecurityEntrance()
    }

    override fun showSecurityEntrance() {
        delegateView?.showSecurityEntrance()
    }

    override fun setPresenter(presenter: SecurityContract.Presenter?) {
        L.v(TAG, "setPresenter")
        // The presenter stays here; delegateView.setPresenter is not called.
        mPresenter = presenter
    }

    companion object {
        private val TAG = "Security" + ViewDecorator::class.java.simpleName
    }
}

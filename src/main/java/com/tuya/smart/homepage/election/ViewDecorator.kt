/*
 * Wraps an optional election gateway view and forwards each View call to it, returning null or
 * false when the wrapped view is absent. At construction it attaches a lifecycle observer to the
 * wrapped view's fragment so it hears resume, pause and destroy. On destroy the observer detaches
 * itself, and setPresenter only stores the presenter.
 */
package com.tuya.smart.homepage.election

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.election.api.ElectionGatewayContract

class ViewDecorator(private val ctx: Context, private val delegateView: ElectionGatewayContract.View<ElectionGatewayContract.Presenter>?) :
    ElectionGatewayContract.View<ElectionGatewayContract.Presenter> {
    private var mPresenter: ElectionGatewayContract.Presenter? = null
    /**
     * Getter re-evaluated on every read, so it reflects the wrapped view's current tab state
     * rather than a value captured at construction.
     */
    private val isHomeTabSelected get() = doesHomeTabSelected()

    init {
        if (delegateView == null) {
            L.w(
                TAG,
                "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null."
            )
        }
        // fragment() is read once, here: if the wrapped view is null or has no fragment yet, no
        // observer is attached and the lifecycle handlers below never run for this instance.
        fragment()?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> onPause()
                    Lifecycle.Event.ON_DESTROY -> onDestroy(source, this)
                    else -> L.d(TAG, "some fragment lifecycle not implement yet.")
                }
            }
        })
    }

    private fun onDestroy(
        source: LifecycleOwner, observer: LifecycleObserver
    ) {
        L.v(TAG, "onDestroy")
        // Detaching on ON_DESTROY keeps the fragment's lifecycle from holding this observer, and
        // through it the decorator, after the fragment is gone.
        source.lifecycle.removeObserver(observer)
    }

    private fun onResume() {
    }

    private fun onPause() {
        L.v(TAG, "onPause")
    }

    override fun activity(): Activity? {
        return delegateView?.activity()
    }

    override fun context(): Context? {
        return delegateView?.context()
    }

    override fun doesHomeTabSelected(): Boolean {
        // A missing wrapped view counts as the home tab not being selected.
        return delegateView?.doesHomeTabSelected() ?: false
    }

    override fun fragment(): Fragment? {
        return delegateView?.fragment()
    }

    override fun isShowElectionGatewayEntrance(isVisible:Int) {
        delegateView?.isShowElectionGatewayEntrance(isVisible)
    }

    override fun setPresenter(presenter: ElectionGatewayContract.Presenter?) {
        L.v(TAG, "setPresenter")
        mPresenter = presenter
    }

    companion object {
        private val TAG = "EnergyManagement"+ ViewDecorator::class.java.simpleName
    }
}

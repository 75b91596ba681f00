/*
 * Wraps an optional energy management view, forwarding View calls to it while tracking whether the
 * entrance is showing, and decides when to request the guide mask layer over it. The mask is
 * requested only when three things hold together: home tab selected, entrance showing and fragment
 * resumed. Two paths lead to that check, showEnergyManagementEntrance and the fragment's
 * ON_RESUME, so the mask appears on whichever of the two happens last. The guide handle is fetched
 * lazily from the service registry and then reused.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi

class ViewDecorator(
    private val ctx: Context,
    private val delegateView: EnergyManagementContract.View<EnergyManagementContract.Presenter>?
) :
    EnergyManagementContract.View<EnergyManagementContract.Presenter> {
    private var mPresenter: EnergyManagementContract.Presenter? = null
    private val isHomeTabSelected get() = doesHomeTabSelected()
    private var mGuideApi: GuideApi? = null
    /**
     * Set only by the show and hide entrance calls; it starts false, so no mask is requested
     * before the entrance has been shown once.
     */
    private var mIsEnergyManagementEntranceShowing = false

    init {
        if (delegateView == null) {
            L.w(
                TAG,
                "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null."
            )
        }
        // Attached only if a fragment is available at construction; otherwise onResume never runs
        // and the mask can only come from showEnergyManagementEntrance.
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
        source: LifecycleOwner,
        observer: LifecycleObserver
    ) {
        L.v(TAG, "onDestroy")
        source.lifecycle.removeObserver(observer)
    }

    private fun onResume() {
        L.v(TAG, "onResume")
        // Covers an entrance shown while the fragment was paused: the show call fails the
        // isResumed check, then this resume passes it and requests the mask.
        if (shouldShowEnergyManagementGuideMask()) {
            showEnergyManagementGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or EnergyManagement entrance is hidden.")
        }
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
        return delegateView?.doesHomeTabSelected() ?: false
    }

    override fun fragment(): Fragment? {
        return delegateView?.fragment()
    }

    override fun hideEnergyManagementEntrance() {
        L.v(TAG, "hideEnergyManagementEntrance")
        // Cleared before forwarding, so a later resume does not request the mask for a hidden
        // entrance.
        mIsEnergyManagementEntranceShowing = false
        delegateView?.hideEnergyManagementEntrance()
    }

    override fun showEnergyManagementEntrance() {
        L.v(TAG, "showEnergyManagementEntrance")
        mIsEnergyManagementEntranceShowing = true
        // The wrapped view is updated first, then the mask check runs against the flag already set
        // true above.
        delegateView?.showEnergyManagementEntrance()
        if (shouldShowEnergyManagementGuideMask()) {
            showEnergyManagementGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed.")
        }
    }

    override fun setPresenter(presenter: EnergyManagementContract.Presenter) {
        L.v(TAG, "setPresenter")
        mPresenter = presenter
    }

    private fun shouldShowEnergyManagementGuideMask(): Boolean {
        // The == true comparison also treats a null fragment as not resumed.
        return (isHomeTabSelected && mIsEnergyManagementEntranceShowing && fragment()?.isResumed == true)
    }

    private fun showEnergyManagementGuideMask() {
        L.v(TAG, "showEnergyManagementGuideMask")
        if (mGuideApi == null) {
            val guideService = MicroContext.findServiceByInterface<AbsGuideService>(AbsGuideService::class.java.name)
            val delegateView = delegateView
            // Requires the wrapped view itself to be a Fragment; the result of fragment() is not
            // used here. If either check fails, mGuideApi stays null and the lookup is retried on
            // the next call.
            if (guideService != null && delegateView is Fragment) {
               mGuideApi = guideService.obtain(delegateView)
            }
        }
        mGuideApi?.let {
            L.d(TAG, "requestShowGuideMaskLayer")
        } ?: L.w(
            TAG,
            "guideService.obtain() return mGuideApi is null， can't execute method-requestShowGuideMaskLayer。"
        )
        // No-op when no guide handle could be obtained.
        mGuideApi?.requestShowGuideMaskLayer()
    }

    companion object {
        private val TAG = "EnergyManagement"+ ViewDecorator::class.java.simpleName
    }
}

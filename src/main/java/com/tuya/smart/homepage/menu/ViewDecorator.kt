/*
 * Wraps an optional home page menu view and decides when to request a guide mask layer for three
 * menu items: IPC preview, security and energy management. The visibility of each item, plus the
 * election gateway, is written into HomeMenuManager.data under a fixed key. Each mask check reads
 * that value back, together with the home tab state and whether the fragment is resumed. Checks
 * run both when an item becomes visible and on the fragment's ON_RESUME, so a mask skipped while
 * paused is tried again on resume. All three masks share one lazily obtained guide handle.
 */
package com.tuya.smart.homepage.menu

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.menu.api.HomePageMenuContract

 class ViewDecorator(
    private val delegateView: HomePageMenuContract.View<HomePageMenuContract.Presenter>?
) :
    HomePageMenuContract.View<HomePageMenuContract.Presenter> {
    private var mPresenter: HomePageMenuContract.Presenter? = null
    /**
     * Re-read from the wrapped view on every access; false when there is no wrapped view.
     */
    private val isHomeTabSelected get() = doesHomeTabSelected()
    private var mGuideApi: GuideApi? = null

    init {
        if (delegateView == null) {
            L.w(
                TAG,
                "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null."
            )
        }
        // Attached only if the wrapped view already has a fragment at construction; otherwise
        // onResume never fires.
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

    private fun onPause() {
        L.v(TAG, "onPause")
    }

    /**
     * The three checks are independent. When IPC and security are both visible, the guide layer is
     * requested twice, and up to three times in one resume.
     */
    private fun onResume() {
        L.v(TAG, "onResume")
        if (shouldShowIpcPreviewMask()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed. shouldShowIpcPreviewMask")
        }
        if (shouldShowSecurityGuideMask()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or Security entrance is is hidden.")
        }
        if (shouldShowEnergyManagementGuideMask()) {
            showEnergyManagementGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or EnergyManagement entrance is hidden.")
        }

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

    fun onElectionGatewayEntranceVisible(visible: Boolean) {
        // Gateway visibility is only recorded; no mask is tied to it. A missing "gateway" entry in
        // HomeMenuManager.data makes the !! throw NullPointerException here.
        HomeMenuManager.data["gateway"]!!.value = visible
    }

    fun onEnergyManagementEntranceVisible(visible: Boolean) {
        L.v(TAG, "showEnergyManagementEntrance")
        HomeMenuManager.data["energy"]!!.value = visible
        // Hiding records false and returns without touching any mask already shown.
        if (!visible) {
            return
        }
        if (shouldShowEnergyManagementGuideMask()) {
            showEnergyManagementGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed.")
        }
    }

    fun onIpcPreviewVisible(visible: Boolean) {

        // Written before the check, so shouldShowIpcPreviewMask sees the new value.
        HomeMenuManager.data["ipc"]!!.value = visible
        if (!visible) {
            return
        }
        if (shouldShowIpcPreviewMask()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed. shouldShowIpcPreviewMask")
        }
    }

    fun onSecurityEntranceVisible(visible: Boolean) {

        HomeMenuManager.data["security"]!!.value = visible
        if (!visible) {
            return
        }
        if (shouldShowSecurityGuideMask()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed.")
        }
    }

    override fun setPresenter(presenter: HomePageMenuContract.Presenter?) {
        mPresenter = presenter
    }

    private fun shouldShowEnergyManagementGuideMask(): Boolean {
        // Both !! throw if the "energy" entry or its value is null, so both must be non-null
        // whenever onResume or a visibility call reaches this check; the same holds for "ipc" and
        // "security" below.
        return (isHomeTabSelected && (HomeMenuManager.data["energy"]!!.value!!) && fragment()?.isResumed == true)
    }

    private fun shouldShowIpcPreviewMask(): Boolean {
        return (isHomeTabSelected && (HomeMenuManager.data["ipc"]!!.value!!) && fragment()?.isResumed == true)
    }

    private fun shouldShowSecurityGuideMask(): Boolean {
        return (isHomeTabSelected && (HomeMenuManager.data["security"]!!.value!!) && fragment()?.isResumed == true)
    }

    private fun showEnergyManagementGuideMask() {
        L.v(TAG, "showEnergyManagementGuideMask")
        if (mGuideApi == null) {
            val guideService = MicroContext.findServiceByInterface<AbsGuideService>(
                AbsGuideService::class.java.name
            )
            val delegateView = delegateView
            // The handle is obtained only when the wrapped view is itself a Fragment. The lookup
            // is retried on each call while mGuideApi is null.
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
        mGuideApi?.requestShowGuideMaskLayer()
    }

    /**
     * Used for both IPC preview and security. It does the same lookup and request as
     * showEnergyManagementGuideMask and fills the same shared mGuideApi.
     */
    private fun showGuideMask() {
        L.v(TAG, "showGuideMask")
        if (mGuideApi == null) {
            val guideService =
                MicroContext.findServiceByInterface<AbsGuideService>(AbsGuideService::class.java.name)
            val delegateView = delegateView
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
        mGuideApi?.requestShowGuideMaskLayer()
    }

    companion object {
        private val TAG = "HomePage"+ ViewDecorator::class.java.simpleName
    }
}

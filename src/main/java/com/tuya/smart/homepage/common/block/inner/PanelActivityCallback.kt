/*
 * Detects when a device panel activity finishes after a device was added, and reports it through
 * OnPanelClose. The owner arms it by setting listen to true, and it reacts only in
 * onActivityPaused, to activities that are finishing. The first finishing activity disarms it,
 * whether or not it was a panel. The one exception is the first finishing of an activity on the
 * ignore list, which is skipped so the panel closing after it can still be caught. All other
 * lifecycle callbacks do nothing.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.tuya.smart.homepage.api.log

internal class PanelActivityCallback(private val onPanelClose: OnPanelClose) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Setting this to true clears ignored, so each new listening session again gets one skip of an
     * ignore-list activity.
     */
    var listen = false
        set(value) {
            field = value
            if (field) {
                ignored = false
            }
        }

    private var ignored = false

    private val panels = arrayListOf(
        "com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity",
        "com.tuya.smart.panel.react_native.ui.TYRCTSmartPanelHDActivity",
        "com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraPanelActivity",
        "com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraHDPanelActivity"
    )

    private val ignore = arrayListOf(
        "com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity"
    )

    override fun onActivityPaused(activity: Activity) {
        if (!listen) return
        // Activities that are only paused, not finishing, never disarm the listener.
        if (activity.isFinishing) {
            log(TAG, "finish ${activity.javaClass.name}")

            // Only one ignore-list finish is skipped per session. A second one falls through, is
            // not a panel, and ends listening.
            if (!ignored && ignore.contains(activity.javaClass.name)) {
                log(TAG, "wait for panel close")
                ignored = true
                return
            }

            if (panels.contains(activity.javaClass.name)) {
                onPanelClose.onPanelClose()
            } else {
                log(TAG, "not panel, stop listening")
            }
            // Reached by every finishing activity that was not skipped, so only the first such
            // activity after arming decides the outcome.
            listen = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    companion object {
        private const val TAG = "SceneRecommend"
    }
}

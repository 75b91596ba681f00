/*
 * Watches activity lifecycle events across the app for one activity class, matched by its exact
 * name. It turns that activity's creation and its finishing into the pop view's show and dismiss
 * callbacks.
 */
package com.tuya.smart.homepage.popview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.popview.api.OnPopViewDismissListener
import com.tuya.smart.homepage.popview.api.OnPopViewShowListener

internal class SimpleActivityLifecycleCallback(private val name: String) : Application.ActivityLifecycleCallbacks {
    var showListener: OnPopViewShowListener? = null
    var dismissListener: OnPopViewDismissListener? = null

    /**
     * Only creation counts as showing; a resumed or restarted instance does not call onShow.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.javaClass.name == name) {
            L.d("SceneRecommend", "${activity.javaClass.name} is showing")
            showListener?.onShow()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Dismissal is reported at pause once the activity is finishing, before it is destroyed. The
     * callback unregisters itself first, so it reports only one finish and later launches go
     * unseen.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity.javaClass.name == name && activity.isFinishing) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            dismissListener?.onDismiss(false)
            L.d("SceneRecommend", "${activity.javaClass.name} was destroyed")
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}

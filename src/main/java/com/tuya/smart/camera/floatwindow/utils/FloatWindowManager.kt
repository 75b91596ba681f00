/*
 * Holds at most one window: show first closes any open one, then builds the layout and the camera
 * view on the application context, so neither keeps a reference to the activity. The state is
 * stored only after the window has been added, and close clears all of it.
 */
package com.tuya.smart.camera.floatwindow.utils

import android.app.Activity

import com.tuya.smart.camera.floatwindow.pip.CameraFloatView
import com.tuya.smart.camera.floatwindow.view.FloatLayout

import java.lang.ref.WeakReference

/**
 * Puts one camera's float window over the app and takes it down; remembers the activity it was
 * opened from, where a tap on the preview opens the device panel.
 */
object FloatWindowManager {

    private var activityRef: WeakReference<Activity>? = null
    private var floatLayout: FloatLayout? = null
    private var floatView: CameraFloatView? = null

    @JvmStatic
    fun getActivityContext(): Activity? = activityRef?.get()

    @JvmStatic
    fun isShowing(): Boolean = floatLayout != null

    /** Shows the camera's float window; false when the window can't be added (no overlay permission). */
    @JvmStatic
    fun show(activity: Activity, devId: String): Boolean {
        close()
        val context = activity.applicationContext
        val layout = FloatLayout(context)
        val view = CameraFloatView(context, devId)
        layout.addView(view)
        if (!layout.addToWindow()) {
            // The unused view is destroyed so its camera session does not linger, and the manager
            // stays empty because close already ran.
            view.onDestroy()
            return false
        }
        // Held weakly, so the manager does not keep a finished activity alive.
        activityRef = WeakReference(activity)
        floatLayout = layout
        floatView = view
        return true
    }

    @JvmStatic
    fun close() {
        floatLayout?.removeFromWindow()
        floatView?.onDestroy()
        floatLayout = null
        floatView = null
        activityRef = null
    }
}

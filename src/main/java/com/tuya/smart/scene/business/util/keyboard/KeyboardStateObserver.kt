package com.tuya.smart.scene.business.util.keyboard

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.tuya.smart.uispecs.component.dialog.CustomDialog

/**
 * Simple class to help with detecting the state of the keyboard.
 *
 *
 * This class provides a single interface method that gets called when the visibility of the
 * keyboard changes.
 */
class KeyboardStateObserver private constructor(activity: Activity) {

    /**
     * Use this interface to get notified about changes in the state of the virtual keyboard.
     */
    interface OnKeyboardVisibilityListener {
        /**
         * Gets called when the virtual keyboard is becoming visible.
         */
        fun onKeyboardShow()

        /**
         * Gets called when the virtual keyboard is becoming invisible.
         */
        fun onKeyboardHide()
    }

    private val mChildOfContent: View

    /**
     * This simple method just returns the usable height of the main window.
     *
     * @return the usable visible height of the screen in pixels.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    private var usableHeightPrevious: Int = 0

    /**
     * This method checks if there's been a change in visible height since the last time it was
     * called and in this case it calls the listener.
     */
    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // The listener fires only when the visible height changes. The previous height starts at
        // 0, so the first layout pass always reports show or hide.
        if (usableHeightNow != usableHeightPrevious) {
            val rootViewHeight = mChildOfContent.rootView.height

            // check if the keyboard is showing or has been hidden.
            val usableHeightDiff = rootViewHeight - usableHeightNow
            // The keyboard counts as shown when it hides more than a quarter of the root height.
            // For example, with root 2000 and usable 1400, the difference of 600 is more than 500,
            // so show fires. Smaller gaps, such as system bars, count as hidden.
            if (usableHeightDiff > rootViewHeight / 4) {
                // keyboard probably just became visible
                listener?.onKeyboardShow()
            } else {
                // keyboard probably just became hidden
                listener?.onKeyboardHide()
            }
            usableHeightPrevious = usableHeightNow
        }
    }

    private var listener: OnKeyboardVisibilityListener? = null

    /**
     * Sets the listener notified about keyboard visibility changes; pass null to remove it.
     */
    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        this.listener = listener
    }

    init {
        // The cast and getChildAt(0) need the layout already set with setContentView, so construct
        // this only after that.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        // The check runs on every global layout pass for as long as this view tree exists.
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    companion object {
        private val TAG = KeyboardStateObserver::class.java.simpleName

        /**
         * Each call makes a new observer and adds another layout listener.
         */
        fun getKeyboardStateObserver(activity: Activity): KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private fun getSoftButtonsBarHeight(activity: Activity): Int {
            val metrics = DisplayMetrics()
            //这个方法获取可能不是真实屏幕的高度
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val usableHeight = metrics.heightPixels
            //获取当前屏幕的真实高度
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            // This never returns a negative value. If the real height is not larger, the result is
            // 0.
            return if (realHeight > usableHeight) {
                realHeight - usableHeight
            } else {
                0
            }
        }

        fun isSoftShowing(activity: Activity): Boolean {
            val screenHeight = activity.window.decorView.height
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            return if (CustomDialog.checkDeviceHasNavigationBar(activity)) {
                // The keyboard counts as showing when the visible bottom plus the navigation bar
                // height is above two thirds of the decor height. For example, a decor of 1800
                // gives a limit of 1200.
                screenHeight * 2 / 3 > rect.bottom + getSoftButtonsBarHeight(activity)
            } else {
                screenHeight * 2 / 3 > rect.bottom
            }
        }
    }
}

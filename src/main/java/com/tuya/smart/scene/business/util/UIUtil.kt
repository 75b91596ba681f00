/*
 * Shared UI helpers for the scene screens: short toasts, AlertDialog notices and confirmations,
 * dp-to-pixel conversion, system-bar colours and a light/dark theme watcher. Everything is
 * stateless except the theme watcher. It keeps a single ComponentCallbacks in themeCallback. That
 * callback is registered on the application, and a second registration first drops the previous
 * one, so it must be paired with unregisterThemeCallback when the listening screen goes away.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.R
import com.tuya.smart.widget.common.toast.api.TYCommonToastStyleEnum

/**
 * Toasts, dialogs and system-bar colours of the scene screens.
 */
object UIUtil {

    /**
     * The one registered theme listener, or null; it is held on the application, so whatever its
     * lambda captures lives until it is unregistered.
     */
    private var themeCallback: ComponentCallbacks? = null

    /** The style only marks success or error; the text is shown the same way. */
    @JvmOverloads
    fun showToast(context: Context, msg: String?, style: TYCommonToastStyleEnum? = null) {
        // Null or empty messages show nothing.
        if (msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /** A notice with one button that only closes it. */
    fun showTintDialog(context: Context, title: String?, content: String? = null, @StringRes buttonRes: Int = R.string.got_it) {
        // A null listener is enough, because AlertDialog closes itself when a button is pressed.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(buttonRes, null)
            .show()
    }

    /**
     * A two-button dialog. Closing it with back or a tap outside runs neither onConfirm nor
     * onCancel.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        content: String?,
        @StringRes confirmRes: Int = R.string.ty_confirm,
        @StringRes cancelRes: Int = R.string.ty_cancel,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {},
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(confirmRes) { _, _ -> onConfirm() }
            .setNegativeButton(cancelRes) { _, _ -> onCancel() }
            .show()
    }

    /**
     * The result is truncated toward zero, e.g. 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    /**
     * Paints the status bar and the navigation bar the same colour.
     */
    fun initSystemBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
    }

    /** A dialog-like screen keeps the bars of the screen under it; a colour of 0 leaves them clear. */
    fun initSystemBarColorForDialogActivity(activity: Activity, @ColorInt color: Int) {
        // Only the status bar is set; the navigation bar keeps the colour it already has.
        activity.window.statusBarColor = color
    }

    /** Calls back when the light/dark theme of the app changes; one listener at a time. */
    fun registerThemeCallback(callback: () -> Unit) {
        // Drops any earlier listener, so only the latest callback is ever called.
        unregisterThemeCallback()
        // Without an application nothing is registered, and themeCallback stays null.
        val app = MicroContext.getApplication() ?: return
        // Only the night bits of uiMode are kept, so other configuration changes, such as rotation
        // or locale, do not trigger the callback.
        var uiMode = app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        themeCallback = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val mode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
                // The callback fires only on a real switch, and the stored mode is updated first
                // so that repeated changes with the same night mode stay silent.
                if (mode != uiMode) {
                    uiMode = mode
                    callback()
                }
            }

            // Required by ComponentCallbacks; memory warnings are ignored.
            override fun onLowMemory() {}
        }
        app.registerComponentCallbacks(themeCallback)
    }

    fun unregisterThemeCallback() {
        // Unregisters from the current application, then clears the field so that a second call
        // does nothing.
        themeCallback?.let { MicroContext.getApplication()?.unregisterComponentCallbacks(it) }
        themeCallback = null
    }
}

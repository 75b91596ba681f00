/*
 * A stateless singleton, so one instance can serve every close button; each click closes whatever
 * window the manager currently holds.
 */
package com.tuya.smart.camera.floatwindow.pip

import android.view.View

import com.tuya.smart.camera.floatwindow.utils.FloatWindowManager

/** The float window's close button: takes the window down. */
object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        FloatWindowManager.close()
    }
}

/*
 * Turns fragment lifecycle events for one fragment class, matched by its fully qualified class
 * name, into pop-view events: fragment creation calls onShow, and destruction of that fragment's
 * view calls onDismiss(false).
 */
package com.tuya.smart.homepage.popview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tuya.smart.homepage.popview.api.OnPopViewDismissListener
import com.tuya.smart.homepage.popview.api.OnPopViewShowListener

internal class SimpleFragmentLifecycleCallback(private val name: String) : FragmentManager.FragmentLifecycleCallbacks() {

    var showListener: OnPopViewShowListener? = null
    var dismissListener: OnPopViewDismissListener? = null

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // The runtime class name must match exactly, so a subclass of the target fragment does not
        // fire either listener.
        if (f.javaClass.name == name) {
            showListener?.onShow()
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (f.javaClass.name == name) {
            dismissListener?.onDismiss(false)
        }
    }

}

/*
 * Base pop view for a popup shown as its own activity. Show and dismiss listeners are stored on a
 * lifecycle callback that watches the activity class given by name. Subclasses override isCanShow
 * to do the actual showing.
 */
package com.tuya.smart.homepage.popview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.popview.api.IPopView
import com.tuya.smart.homepage.popview.api.OnPopViewDismissListener
import com.tuya.smart.homepage.popview.api.OnPopViewShowListener
import java.lang.ref.WeakReference

internal open class ActivityPopupView(fragment: Fragment,
                                      private val name: String,
                                      private val canShow: Boolean) : IPopView {
    /**
     * Weak references, so a queued pop view does not keep the activity or fragment reachable.
     */
    val activity = WeakReference<FragmentActivity>(fragment.activity)
    val fragment = WeakReference<Fragment>(fragment)

    /**
     * Evaluated once: if the activity is already gone, finishing or destroyed on first access,
     * null is cached, and the listener setters below then have no effect.
     */
    val callback: SimpleActivityLifecycleCallback? by lazy {
        val ac = activity.get()
        if (ac == null || ac.isFinishing || ac.isDestroyed) {
            return@lazy null
        }
        SimpleActivityLifecycleCallback(name)
    }

    override fun isCanShow(): Boolean {
        return true
    }

    override fun setOnDismissListener(listener: OnPopViewDismissListener?) {
        callback?.dismissListener = listener
    }

    override fun setOnShowListener(listener: OnPopViewShowListener?) {
        callback?.showListener = listener
    }

    override fun dismiss(isCrowdOut: Boolean) {

    }

    override fun show() {

    }
}

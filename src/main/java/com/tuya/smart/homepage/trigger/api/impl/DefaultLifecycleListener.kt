/*
 * An open base: a subclass still receives all three steps once registered, and those it does not
 * override do nothing.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * Empty lifecycle callbacks, so a listener overrides only the steps it needs.
 */
open class DefaultLifecycleListener : ILifecycleListener {
    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
    }
}

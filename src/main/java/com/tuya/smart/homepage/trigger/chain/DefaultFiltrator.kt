/*
 * Holds everything one dispatch needs, so filter() takes no arguments and can run whenever the
 * caller chooses.
 */
package com.tuya.smart.homepage.trigger.chain

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * Calls the listener's callback for the given lifecycle step.
 */
class DefaultFiltrator(
    private val activity: Activity,
    private val fragment: Fragment,
    private val listener: ILifecycleListener,
    private val trigger: FragmentLifecycleEnum
) : Filtrator {

    override fun filter() {
        // Each call invokes exactly one listener method; running filter() twice delivers the same
        // step twice.
        when (trigger) {
            FragmentLifecycleEnum.ON_CREATE -> listener.onFragmentOnCreate(activity, fragment)
            FragmentLifecycleEnum.ON_RESUME -> listener.onFragmentOnResume(activity, fragment)
            FragmentLifecycleEnum.ON_DESTROY -> listener.onFragmentOnDestroy(activity, fragment)
        }
    }
}

/*
 * DefaultFiltrator picks one of the three methods from a FragmentLifecycleEnum; extending
 * DefaultLifecycleListener spares overriding steps not needed.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Told of the home fragment's lifecycle through AbsHomepageTriggerService.
 */
interface ILifecycleListener {
    fun onFragmentOnCreate(activity: Activity, fragment: Fragment)

    fun onFragmentOnResume(activity: Activity, fragment: Fragment)

    fun onFragmentOnDestroy(activity: Activity, fragment: Fragment)
}

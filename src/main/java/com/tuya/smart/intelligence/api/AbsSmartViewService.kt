/*
 * Declares what a micro service must provide to supply an indicator view, attach to a lifecycle
 * host and hold a fragment. onTabEnter and onTabLeave do nothing unless overridden.
 */
package com.tuya.smart.intelligence.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.service.MicroService

abstract class AbsSmartViewService : MicroService() {
    abstract fun getIndicatorView(context: Context): View
    abstract fun attachHost(host: LifecycleOwner)
    abstract fun updateFragment(fragment: Fragment?)
    abstract fun getFragment(): Fragment?
    abstract fun changeRedDotVisibility(visibility: Boolean)
    open fun onTabLeave(fragment: Fragment?) {}
    open fun onTabEnter(fragment: Fragment?) {}
}

/*
 * Declares what a micro service must provide to let LifecycleOwner-bound observers watch keyed
 * state, refresh that state from a JSON result, follow fragment creation and destruction, handle
 * route strings, launch two mini programs and report entry visibility for an api name.
 */
package com.tuya.smart.intelligence.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.api.service.MicroService
import org.json.JSONObject

abstract class AbsIntelligenceStateService : MicroService() {

    abstract fun getCache()

    abstract fun observer(owner: LifecycleOwner?, key: String, observer: Observer<Any>)

    abstract fun remove(observer: Observer<Any>)

    abstract fun refresh(result: JSONObject?)

    abstract fun onFragmentCreate(fragment: Fragment)

    abstract fun onFragmentDestroy(fragment: Fragment)

    abstract fun route(route: String?)

    abstract fun startEnergyMiniProgram(context: Context?)

    abstract fun startHealthCenterMiniProgram(context: Context?)

    abstract fun getEntryVisibility(api: String): Boolean
}

/*
 * Keeps familyId in step with the "home_family" value that the common logic service publishes for
 * the owner's lifecycle. After registering the observer, addListener requests the value through
 * executeBlock.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService

class SimpleFamilyIdLogic(private val lifecycleOwner: LifecycleOwner, private val familyChange: OnFamilyChange?) {
    var familyId: Long = 0
    /**
     * Stays false until the first value that differs from familyId arrives, so that first value is
     * stored silently.
     */
    private var ignored = false

    fun addListener() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.also {
                it.addDataObserver("home_family", object : Observer<Long?> {
                    override fun onChanged(newId: Long?) {
                        // Example: familyId 0 receives 5, which is stored with no callback. Then 7
                        // is stored and onFamilyChange(7) fires, and a repeated 7 is skipped. If
                        // the first value is 0, nothing is stored and the flag stays unset.
                        if (familyId != newId) {
                            familyId = newId!!
                            // the first value only initialises the id without notifying
                            if (ignored) {
                                familyChange?.onFamilyChange(familyId)
                            }
                            ignored = true
                        }
                    }
                }, lifecycleOwner)
                it.executeBlock("home_family")
            }
    }
}

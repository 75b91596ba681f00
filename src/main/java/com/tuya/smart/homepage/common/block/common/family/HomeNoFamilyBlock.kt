/*
 * Handles the state where the user has no family. When run, it clears the current home page menu
 * and passes false to the family service's toolbar update. It then routes to the "familyAction"
 * page with action "no_family", unless the family business service reports that the no-family page
 * is already on top. A login event callback is registered on construction and unregistered in
 * onDestroy.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.syteno.stencil.app.AppUiSdkConfig
import com.syteno.stencil.app.Constant

class HomeNoFamilyBlock(private val context: FragmentActivity) :
    BaseLogicBlock(context,
        "home_no_family") {
    /**
     * Built lazily once, so the registration in init and the removal in onDestroy both receive the
     * same callback instance.
     */
    private val callback by lazy {
        LoginCallback()
    }

    /**
     * Services are looked up by their interface class name. A null lookup result makes the safe
     * call skip registration without error.
     */
    init {
        (MicroContext.findServiceByInterface(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.registerLoginEventCallbacks(callback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        (MicroContext.findServiceByInterface(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.unregisterLoginEventCallbacks(callback)
    }

    override fun run(bundle: Bundle?) {
        log("HomeNoFamilyBlock", "create default family")
        (MicroContext.findServiceByInterface(AbsHomePageMenuService::class.java.name) as AbsHomePageMenuService?)?.clearCurrentMenu()
        (MicroContext.findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?)?.updateToolbar(false)
        // If this lookup returns null, the let block is skipped, so no activities are finished and
        // no routing happens.
        val absFamilyBusinessServices = MicroContext.findServiceByInterface<AbsFamilyBusinessService>(
                AbsFamilyBusinessService::class.java.name)
        absFamilyBusinessServices?.let {
            // Navigation happens only when the no-family page is not already on top, so repeated
            // runs do not open it again.
            if (!it.noFamilyActivityInTop()){
                // When this config flag is set, every other activity is finished first and the
                // current one is kept, identified by its localClassName.
                if (AppUiSdkConfig.isUseTuyaHome) {
                    Constant.finishOtherActivity(context.localClassName)
                }
                // The incoming bundle's extras are forwarded to the routed page together with the
                // "no_family" action string.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "familyAction")
                        .putExtras(bundle)
                        .putString("action", "no_family"))
            }
        }

    }
}

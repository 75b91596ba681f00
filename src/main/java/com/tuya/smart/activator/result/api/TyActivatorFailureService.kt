/*
 * Forwards each call to the service registered under this class's name, found once on first use;
 * without a registered subclass, calls do nothing.
 */
package com.tuya.smart.activator.result.api

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.activator.result.api.interfaces.IActivatorFailureService
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager

/**
 * The failure page service. Made as it is (by TyActivatorResultManager), it hands every call on
 * to the implementation registered for it.
 */
open class TyActivatorFailureService : MicroService(), IActivatorFailureService {

    /**
     * takeIf drops a plain TyActivatorFailureService, so an instance never forwards to itself in
     * an endless loop.
     */
    private val impl: TyActivatorFailureService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<TyActivatorFailureService>(TyActivatorFailureService::class.java.name)
            ?.takeIf { it.javaClass != TyActivatorFailureService::class.java }
    }

    override fun dealFailureLogic(context: Activity, bundle: Bundle?) {
        impl?.dealFailureLogic(context, bundle)
    }
}

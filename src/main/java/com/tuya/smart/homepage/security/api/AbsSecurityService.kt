/*
 * A MicroService base, implemented by SecurityServiceImpl, that pairs per-fragment entrance
 * creation with icon visibility notification.
 */
package com.tuya.smart.homepage.security.api

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.api.VisibilityListener

/**
 * The home security entrance service: hands out a fragment's entrance and tells the listeners when
 * the entrance icon shows or hides.
 */
abstract class AbsSecurityService : MicroService() {
    /**
     * Nullable: SecurityServiceImpl returns null for a fragment without a context, so callers must
     * check.
     */
    abstract fun obtain(fragment: Fragment): SecurityApi?

    abstract fun onSecurityIconVisibilityChange(visibility: Int)

    abstract fun registerSecurityIconVisibilityListener(listener: VisibilityListener)

    abstract fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener)
}

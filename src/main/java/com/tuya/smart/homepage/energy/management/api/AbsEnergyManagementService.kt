/*
 * A micro service base for the energy entrance; the per-fragment object comes from obtain, while
 * the visibility listeners are kept on the service.
 */
package com.tuya.smart.homepage.energy.management.api

import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.homepage.api.VisibilityListener

/**
 * The energy management service: hands out a fragment's entrance and tells the listeners when the
 * entrance icon shows or hides.
 */
abstract class AbsEnergyManagementService : MicroService() {
    /**
     * Null when no entrance can be built for this fragment.
     */
    abstract fun obtain(fragment: Fragment): EnergyManagementApi?

    abstract fun onEnergyManagementIconVisibilityChange(visibility: Int)

    abstract fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    abstract fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener)
}

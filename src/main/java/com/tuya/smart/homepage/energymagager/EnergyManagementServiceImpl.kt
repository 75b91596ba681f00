/*
 * Hands out an EnergyManagementPlugin for a fragment only when energy management is enabled, and
 * keeps a list of icon-visibility listeners that it notifies when asked. The enable flag is read
 * from PackConfig, with the app's boolean resource as the fallback under the same key.
 * Registration, removal and notification all work on the one lazily created list.
 */
package com.tuya.smart.homepage.energymagager

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.tuyapackconfig.PackConfig

class EnergyManagementServiceImpl : AbsEnergyManagementService() {

    private val energyManagementIconVisibilityListeners by lazy {
        mutableListOf<VisibilityListener>()
    }

    override fun obtain(fragment: Fragment): EnergyManagementApi? {
        L.v(TAG, "obtain with fragment.")

        // The resource value is only the default: a PackConfig entry for the key overrides it, so
        // resource true with PackConfig false still returns null.
        val isEnergySupport = fragment.resources.getBoolean(R.bool.is_energy_support)
        L.w(TAG, "LocalConfig $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isEnergySupport")
        val isPackEnergySupport = PackConfig.getBoolean(CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT, isEnergySupport)
        L.w(TAG, "PackConfig, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isPackEnergySupport")

        if (!isPackEnergySupport) {
            L.w(TAG, "Can't obtain  EnergyManagementApi, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $isPackEnergySupport")
            return null
        }

        // A plugin is built when the fragment has a context, or when it is added and not detached;
        // otherwise null is returned, the same as in the disabled case.
        if (fragment.context != null || (fragment.isAdded && !fragment.isDetached)) {
            return EnergyManagementPlugin(fragment.requireContext(), fragment)
        }
        return null
    }

    override fun onEnergyManagementIconVisibilityChange(visibility: kotlin.Int) {
        // Listeners are called in registration order; an exception from one is logged and the loop
        // moves on to the next.
        energyManagementIconVisibilityListeners.forEach { item ->
            try {
                item.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }


    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // The contains check keeps a listener from being added twice, so each change reaches it
        // once.
        if (!energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.add(listener)
        }
    }

    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // Removing a listener that was never registered does nothing; since duplicates are never
        // added, one remove clears it completely.
        if (energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.remove(listener)
        }
    }

    companion object {
        private val TAG = EnergyManagementServiceImpl::class.java.simpleName
        private const val CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT = "is_energy_support"
    }


}

/*
 * Unlike the gateway API, entrance checks report through an optional
 * EnergyManagementResultListener, and icon visibility listeners can be registered on the
 * per-fragment entrance as well as on the service.
 */
package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

/**
 * The energy management entrance of one home fragment.
 */
interface EnergyManagementApi {
    fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?)

    fun gotoHomeEnergyManagement(context: Activity)

    fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener)

    fun provideHomeEnergyManagerLogic(fragment: Fragment?): AbsHomeEnergyManagementLogic
}

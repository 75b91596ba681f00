/*
 * Home-fragment hook that asks the presenter to check the energy-management entrance whenever the
 * current family changes. It tracks whether the home tab is selected. The fragment supplies the
 * first value if it implements the energy view, and onTabEnter and onTabLeave keep it current
 * afterwards. On fragment creation it adds a family-change listener. On destroy it removes itself
 * from the homepage trigger service's lifecycle and tab-change listeners.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.energy.management.api.AbsHomeEnergyManagementLogic
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class EnergyManagementHomeFragmentLogic(fragment: Fragment?, private val presenter: EnergyManagementContract.Presenter) :
    AbsHomeEnergyManagementLogic() {

    companion object {
        private val TAG = EnergyManagementHomeFragmentLogic::class.java.simpleName
    }

    /**
     * Looked up once at construction. If no service is found, the unregister calls in
     * onFragmentOnDestroy are skipped.
     */
    private var homepageTriggerService: AbsHomepageTriggerService? =
        MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name)

    private var energyManagementView: EnergyManagementContract.View<*>? = null
    private var homeTabSelected: Boolean = true

    init {
        // A fragment that does not implement the view leaves this null, so homeTabSelected keeps
        // its default of true.
        energyManagementView = if (fragment is EnergyManagementContract.View<*>) fragment else null
        L.d(TAG, "securityView: $energyManagementView")
        energyManagementView?.let {
            homeTabSelected = it.doesHomeTabSelected()
        }
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        SimpleFamilyIdLogic(fragment, object : OnFamilyChange {
            override fun onFamilyChange(familyId: Long) {
                // Changes while the tab is not selected, or with family id 0, are ignored. The
                // null listener means the result reaches the UI only through the presenter's own
                // show/hide handling.
                if (homeTabSelected && familyId != 0L) {
                    presenter.checkHomeEnergyManagementEntrance(familyId, null)
                }
            }
        }).addListener()
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        homepageTriggerService?.unregisterLifecycleListener(this)
        homepageTriggerService?.unregisterTabChangedListener(this)
    }

    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        homeTabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        homeTabSelected = false
    }
}

/*
 * Keeps the home-page security entrance in step with the selected family, but only while the home
 * tab is selected. The tab flag starts from the view's doesHomeTabSelected() answer, or true when
 * the fragment is not a SecurityContract.View. After that, the tab enter and leave callbacks flip
 * it. A family change reaches presenter.checkHomeSecurityEntrance only when the flag is set and
 * the id is nonzero. On destroy, the object unregisters itself from the trigger service's
 * lifecycle and tab listeners.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class SecurityHomeFragmentLogic(fragment: Fragment?, private val presenter: SecurityContract.Presenter)
    : AbsHomeSecurityLogic() {
    companion object {
        private val TAG = SecurityHomeFragmentLogic::class.java.simpleName
    }

    private var securityView: SecurityContract.View<*>? = null
    private var homepageTriggerService: AbsHomepageTriggerService? = null
    private var homeTabSelected = true

    init {
        // May be null. In that case both unregister calls in onFragmentOnDestroy are skipped.
        homepageTriggerService = MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name)
        securityView = fragment as? SecurityContract.View<*>
        L.d(TAG, "securityView: $securityView")
        homeTabSelected = securityView?.doesHomeTabSelected() ?: true
    }

        override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
            // The family logic is created on each onCreate and is not kept in a field. Only the
            // registered listener holds on to it.
            SimpleFamilyIdLogic(fragment, object : OnFamilyChange {
                override fun onFamilyChange(familyId: Long) {
                    // The flag is read when the change arrives. A family switch made while another
                    // tab is showing is therefore ignored, and it is not replayed on onTabEnter.
                    if (homeTabSelected && familyId != 0L) {
                        presenter.checkHomeSecurityEntrance(familyId, null)
                    }
                }
            }).addListener()
        }

        override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
            homepageTriggerService?.unregisterLifecycleListener(this)
            homepageTriggerService?.unregisterTabChangedListener(this)
        }


    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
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

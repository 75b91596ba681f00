/*
 * Runs the scene tab's security entrance check only while the tab is selected and a current home
 * exists: tab callbacks flip tabSelected, and onFragmentOnResume reads it with the family
 * service's current home id.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract

/**
 * The security entrance on the scene tab: checked for the current family each time the scene
 * fragment resumes while its tab is selected.
 */
class SecuritySceneFragmentLogic(fragment: Fragment?, private val presenter: SecurityContract.Presenter) :
    AbsHomeSecurityLogic() {

    /**
     * Taken from the fragment when it is a SecurityContract.View; any other or null fragment
     * starts as selected.
     */
    private var tabSelected = (fragment as? SecurityContract.View<*>)?.doesHomeTabSelected() ?: true

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        // A missing family service or home id yields 0, the same as no current home.
        val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.currentHomeId ?: 0L
        if (tabSelected && homeId != 0L) {
            presenter.checkHomeSecurityEntrance(homeId, null)
        }
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
    }

    /**
     * Only sets the flag; the check waits for the next resume.
     */
    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        tabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        tabSelected = false
    }

    companion object {
        private val TAG = SecuritySceneFragmentLogic::class.java.simpleName
    }
}

/*
 * Receives the homepage fragment's create, resume and destroy callbacks and the tab enter and
 * leave events for the election gateway feature. The plugin builds it and passes in the shared
 * presenter it already owns.
 */
package com.tuya.smart.homepage.election

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.election.api.AbsElectionGatewayLogic
import com.tuya.smart.homepage.election.api.ElectionGatewayContract

/**
 * 双链路网关首页 Fragment 的生命周期逻辑类
 *
 * 此类承载首页 Fragment 的生命周期回调
 */
class ElectionGatewayHomeFragmentLogic constructor(
    fragment: Fragment?,
    private val presenter: ElectionGatewayContract.Presenter
) : AbsElectionGatewayLogic() {

    companion object {
        private val TAG = ElectionGatewayHomeFragmentLogic::class.java.simpleName
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
    }

    /**
     * The tab callbacks take a nullable activity, unlike the fragment callbacks, so any code added
     * here must handle a null activity.
     */
    override fun onTabEnter(activity: Activity?) {
    }

    override fun onTabLeave(activity: Activity?) {
    }

}

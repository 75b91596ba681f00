/*
 * Decides when the home menu asks its presenter to re-check which entrances to show for the
 * current family: security, energy management, IPC preview and election gateway. Events from the
 * data service for home data, device additions and device removals are debounced through a Handler
 * by two seconds before any check runs. A family switch or a fragment resume triggers checks right
 * away. The family id comes from a lazily built SimpleFamilyIdLogic. onFragmentOnCreate has to run
 * for the family listener and the data observers to exist.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.menu.api.AbsHomeMenuLogic
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic

class HomeMenuLogic(private val fragment: Fragment, private val presenter: HomePageMenuContract.Presenter) : AbsHomeMenuLogic() {
    companion object {
        private val TAG = HomeMenuLogic::class.java.simpleName
    }

    /**
     * Built on first access, normally the addListener call in onFragmentOnCreate. From then on
     * each family switch re-runs the full entrance check.
     */
    private val familyIdLogic by lazy {
        SimpleFamilyIdLogic(fragment, object : OnFamilyChange {
            override fun onFamilyChange(familyId: Long) {
                // Re-check the menu entrances for the newly selected family
                checkShowEntrance()
            }
        })
    }
    private var homeMenuView: HomePageMenuContract.View<*>? = null

    init {
        homeMenuView = fragment as? HomePageMenuContract.View<*>
    }

    /**
     * Created with no explicit Looper, so it is bound to the looper of the thread that constructs
     * this object. Message 0 handles home-data updates, and message 1 handles device additions and
     * removals.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // After home data loads, the energy and gateway checks run first, and then the IPC
                // preview check.
                0 -> {
                    checkShowEntranceAfterLoadDeviceData()
                    presenter.checkIpcPreviewEntrance(familyIdLogic.familyId)
                }
                1 -> checkShowEntrance()
            }
        }
    }

    private fun checkShowEntrance() {
        // A null or zero family id skips all four checks and logs a warning instead. For example,
        // a family id of 0 reaches takeIf, becomes null and falls through to the Elvis branch.
        familyIdLogic.familyId?.takeIf { it != 0L }?.let {
            presenter.checkHomeSecurityEntrance(it, null)
            presenter.checkHomeEnergyManagementEntrance(it, null)
            presenter.checkIpcPreviewEntrance(it)
            presenter.checkHomeElectionGatewayEntrance(it)
        } ?: L.w(TAG, "not in current tab.")
    }

    /**
     * Rechecks only the two entrances that depend on device data, and does so quietly when there
     * is no usable family id.
     */
    fun checkShowEntranceAfterLoadDeviceData() {
        L.d(TAG, "checkShowEntranceAfterLoadDeviceData")
        familyIdLogic.familyId?.takeIf { it != 0L }?.let {
            presenter.checkHomeEnergyManagementEntrance(it, null)
            presenter.checkHomeElectionGatewayEntrance(it)
        }
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        familyIdLogic.addListener()

        val absHomeLogicService: AbsHomeCommonLogicService? =
                MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name)
        absHomeLogicService?.let {
            absHomeLogicService.addDataObserver("home_data", Observer<HomeDataWrapper> { wrapper ->
                L.d(TAG, "onDevicesReady")
                // Removing the message before re-posting it gives debouncing. Three home_data
                // events 500 ms apart lead to a single check, 2000 ms after the last event.
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, 2000)
            }, fragment)
            absHomeLogicService.addDataObserver("home_device_add", Observer<Int> { _ ->
                L.d(TAG, "onDevicesAdd")
                // Additions and removals share message 1. An add followed by a remove within two
                // seconds therefore causes only one full check.
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 2000)
            }, fragment)
            absHomeLogicService.addDataObserver("home_device_remove", Observer<String> { devId ->
                L.d(TAG, "onDeviceRemoved, devId: $devId")
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 2000)
            }, fragment)
        }
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnResume")
        // On resume, only the security entrance is rechecked.
        familyIdLogic.familyId?.takeIf { it != 0L }?.let {
            presenter.checkHomeSecurityEntrance(it, null)
        }
    }

    /**
     * Entering or leaving the tab only logs; neither callback changes any checks.
     */
    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
    }
}

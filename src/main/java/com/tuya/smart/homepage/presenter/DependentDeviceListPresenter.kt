/*
 * Wires five home-page logic blocks into the common home logic service as soon as the presenter is
 * constructed, with every block bound to the given activity. Each block gets the same
 * setCustomBehavior(false, 0) call before it is added. If the service lookup returns null, nothing
 * is registered.
 */
package com.tuya.smart.homepage.presenter

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock

/**
 * The activity is kept only to hand to the blocks. All the work happens in init, so creating an
 * instance is what registers the blocks, and creating a second one registers a second set.
 */
class DependentDeviceListPresenter(private val activity: FragmentActivity) {
    init {
        // The service is looked up by the interface's class name, and the result may be null.
        val absHomeLogicService: AbsHomeCommonLogicService? =
                MicroContext.findServiceByInterface(AbsHomeCommonLogicService::class.java.name)
        // The body uses the local val instead of "it". Smart cast makes that non-null inside let,
        // so both refer to the same service.
        absHomeLogicService?.let {
            val homeRefreshBlock = HomeRefreshBlock(activity)
            homeRefreshBlock.setCustomBehavior(false, 0)
            absHomeLogicService.addLogic(homeRefreshBlock)

            val deviceGroupBlock = DeviceGroupBlock(activity, activity)
            deviceGroupBlock.setCustomBehavior(false, 0)
            absHomeLogicService.addLogic(deviceGroupBlock)

            val homeDeviceClickBlock = HomeDeviceClickBlock(activity, activity)
            homeDeviceClickBlock.setCustomBehavior(false, 0)
            absHomeLogicService.addLogic(homeDeviceClickBlock)

            val beaconStatusUpdateBlock = BeaconStatusUpdateBlock(activity)
            beaconStatusUpdateBlock.setCustomBehavior(false, 0)
            absHomeLogicService.addLogic(beaconStatusUpdateBlock)

            val blueAndLocationPermissionResultBlock = BlueAndLocationPermissionResultBlock(activity, activity)
            blueAndLocationPermissionResultBlock.setCustomBehavior(false, 0)
            absHomeLogicService.addLogic(blueAndLocationPermissionResultBlock)
        }
    }
}

/*
 * Registers the built-in home page logic blocks with the common logic service when constructed.
 * The object itself holds no state, and all of its work happens in init.
 */
package com.tuya.smart.homepage.common

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.common.ConfigBlock
import com.tuya.smart.homepage.common.block.common.DeviceLimitBlock
import com.tuya.smart.homepage.common.block.common.HomeActivatorBlock
import com.tuya.smart.homepage.common.block.common.HomeDataBlock
import com.tuya.smart.homepage.common.block.common.MeshRefreshBlock
import com.tuya.smart.homepage.common.block.common.PrivacyAndLogOffLogic
import com.tuya.smart.homepage.common.block.common.ScanBlock
import com.tuya.smart.homepage.common.block.common.device.HomeDeviceBlock
import com.tuya.smart.homepage.common.block.common.family.HomeFamilyBlock
import com.tuya.smart.homepage.common.block.common.family.HomeNoFamilyBlock

class HomePageCommonLogicRegistry(activity: FragmentActivity, container: LogicContainer) {

    init {
        // If no service implements AbsHomeCommonLogicService, the safe calls skip every block and
        // nothing is registered.
        val commonLogicService = MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
        // Each addLogic registers the block under its blockName. Only the config, device limit,
        // home data and privacy blocks receive the container. Every construction builds new block
        // instances, so each container's onCreate adds a fresh set.
        commonLogicService?.addLogic(ConfigBlock(container, activity))
        commonLogicService?.addLogic(DeviceLimitBlock(container, activity))
        commonLogicService?.addLogic(ScanBlock(activity, activity.resources))
        commonLogicService?.addLogic(HomeActivatorBlock(activity))
        commonLogicService?.addLogic(MeshRefreshBlock(activity))
        commonLogicService?.addLogic(HomeDataBlock(activity, container))
        commonLogicService?.addLogic(HomeDeviceBlock(activity))
        commonLogicService?.addLogic(PrivacyAndLogOffLogic(container, activity))
        commonLogicService?.addLogic(HomeFamilyBlock(activity))
        commonLogicService?.addLogic(HomeNoFamilyBlock(activity))

    }
}

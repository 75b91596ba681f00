/*
 * Runs once a group exists: it looks the block's gid up in the device core repository and, if the
 * group is known, opens its panel through the block's panel caller.
 */
package com.tuya.smart.homepage.common.block.inner

import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.isFamilyAdmin
import com.tuya.smart.homepage.repo.provider.RepoFactory

/**
 * Opens the panel of the group just created (the block's last group id), when the group is known.
 */
internal class DeviceGroupRunnable(private val block: DeviceGroupBlock) : Runnable {
    override fun run() {
        val group = RepoFactory.factoryDeviceCore()?.getGroupBean(block.gid)
        log("DeviceGroupBlock", "open group panel: ${block.gid}, found: ${group != null}")
        // A missing device core or unknown gid ends here, after the log line has recorded found:
        // false.
        group ?: return
        block.panelCallerService?.goPanel(block.activity, group, isFamilyAdmin())
    }
}

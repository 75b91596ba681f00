/*
 * Fetches the remote configuration and saves its fields to local storage and global preferences,
 * then asks the custom panel service to reload. Only a successful, non-null response removes the
 * block from the container's auto-start list. A failed or empty fetch leaves it there to be run
 * again.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.bean.ConfigBean
import com.tuya.smart.homepage.business.ConfigBusiness
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService
import com.syteno.stencil.utils.PreferencesGlobalUtil

class ConfigBlock(private val container: LogicContainer, lifecycleOwner: LifecycleOwner) :
        BaseLogicBlock(lifecycleOwner, "config") {

    /**
     * Created lazily on first use; onDestroy also reads it, so destroying the block before run
     * still builds an instance.
     */
    private val business by lazy { ConfigBusiness() }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels any request still in flight; errors during teardown are printed, not rethrown,
        // so destroy completes.
        try {
            if (!business.isCanceled) {
                business.onDestroy()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun run(params: Bundle?) {
        business.getConfig(object : Business.ResultListener<ConfigBean> {
            override fun onSuccess(response: BusinessResponse?, bean: ConfigBean?, apiName: String?) {
                bean?: return
                StorageHelper.setBooleanValue("ipc_switch", bean.isIpcSwitch)
                StorageHelper.setIntValue("ipc_threshold", bean.ipcThreshold)
                StorageHelper.setStringValue("auth_guide_category", bean.authGuideCategory)
                StorageHelper.setStringValue("auth_guide_url", bean.authGuideUrl)
                PreferencesGlobalUtil.set("group_guide_url", bean.deviceGroupGuideUrl)
                PreferencesGlobalUtil.set("panel_common_config", bean.panelCommonConfig)
                // Runs only after every value is stored; if no panel service is registered, the
                // call is skipped.
                MicroContext.findServiceByInterface<AbsCustomPanelService>(AbsCustomPanelService::class.java.name)
                        ?.reloadConfig()
                container.removeFromAutoStart("config")
            }

            // Failure is ignored, and the block stays in auto-start.
            override fun onFailure(response: BusinessResponse?, bean: ConfigBean?, apiName: String?) {}
        })
    }
}

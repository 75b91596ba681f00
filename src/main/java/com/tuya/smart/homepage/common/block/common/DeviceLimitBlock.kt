/*
 * Keeps the maximum allowed device count, cached in global preferences, and pushes it to the
 * dispatcher. A run with action "get" only re-dispatches the cached value. Any other run queries
 * the server, then stores and dispatches the new number, and on success removes the block from
 * auto-start.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.bean.ConfigLimitBean
import com.tuya.smart.homepage.business.DeviceLimitBusiness
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.syteno.stencil.utils.PreferencesGlobalUtil

class DeviceLimitBlock(private val container: LogicContainer, lifecycleOwner: LifecycleOwner)
    : ObservableBaseLogicBlock<Int>(lifecycleOwner, "device_limit") {

    private val tag = DeviceLimitBlock::class.java.simpleName
    private val name = "b_device_max_allow_num"
    private var limit = PreferencesGlobalUtil.getInt(name)

    init {
        // Fall back to a default limit when none has been stored yet
        if (limit == 0) {
            limit = 200
        }
    }

    override fun run(params: Bundle?) {
        // A null bundle or a missing action takes the network path.
        if (params?.getString("action") == "get") {
            dispatchDataChange(limit)
            return
        }
        DeviceLimitBusiness().queryDeviceAllowMaxNum(object : Business.ResultListener<ConfigLimitBean> {
            override fun onSuccess(response: BusinessResponse?, bean: ConfigLimitBean?, apiName: String?) {
                bean?: return
                log(tag, "onSuccess --- " + bean.allowMaxNum)
                // The server value replaces both the field and the stored preference, so a later
                // "get" returns it.
                limit =  bean.allowMaxNum.toInt()
                PreferencesGlobalUtil.set(name, limit)
                dispatchDataChange(limit)
                container.removeFromAutoStart("device_limit")
            }

            // On failure the cached or default limit stays in place, and the block remains in
            // auto-start.
            override fun onFailure(response: BusinessResponse?, bean: ConfigLimitBean?, apiName: String?) {}
        })
    }
}

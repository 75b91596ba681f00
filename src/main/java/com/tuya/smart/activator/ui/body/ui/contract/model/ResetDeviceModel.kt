/*
 * Decides how the reset flow gets a pairing token from the target category in ActivatorContext,
 * then passes the request to a CommonModel that it owns. onDestroy forwards teardown to that
 * CommonModel.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.android.mvp.model.BaseModel

/**
 * 设备重置中使用到的数据处理逻辑
 */
class ResetDeviceModel(ctx: Context) : BaseModel(ctx) {

    private val mCommonModel: CommonModel = CommonModel(ctx)

    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String, String) -> Unit)? = null
    ) {
        // 重置页面需要的获取token，调用到公共基础业务层
        mCommonModel.getDevConfigToken(action, failAction)
    }

    override fun onDestroy() {
        mCommonModel.onDestroy()
    }


    /**
     * 重置中获取 token：AP 模式且只有一种配网方式时按 pid 获取
     * @param mCurrentConfigMode 配网类型
     * @param action 成功时的回调
     * @param failAction 失败时的回调
     */
    fun getDevConfigToken(
        mCurrentConfigMode: ConfigModeEnum?,
        action: ((String) -> Unit)? = null,
        failAction: ((String, String) -> Unit)? = null
    ) {
        // Example: mode AP with a single link mode and a non-empty pid goes to the pid request.
        // Mode AP with two link modes, or no target category at all (size 0 and an empty pid),
        // falls back to the relation-wide request. Any other mode also falls back.
        val category = ActivatorContext.targetActivatorCategory?.linkModes
        val size = category?.size ?: 0
        val pid = ActivatorContext.targetActivatorCategory?.pid ?: ""
        if (mCurrentConfigMode == ConfigModeEnum.AP && size == 1 && pid.isNotEmpty()) {
            mCommonModel.getDevConfigTokenByPid(pid, action, failAction)
        } else {
            getDevConfigToken(action, failAction)
        }
    }
}

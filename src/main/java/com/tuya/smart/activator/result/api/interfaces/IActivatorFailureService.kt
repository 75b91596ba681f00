package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity
import android.os.Bundle

/**
 * 配网失败结果管理
 *
 */
interface IActivatorFailureService {
    /**
     * 配网错误上报功能
     *
     * @param context 上下文
     * @param bundle 错误携带数据
     */
    fun dealFailureLogic(context: Activity, bundle: Bundle?)
}

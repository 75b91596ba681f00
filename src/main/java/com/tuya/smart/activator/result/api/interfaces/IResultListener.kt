package com.tuya.smart.activator.result.api.interfaces

/**
 * 配网ui提供给接入方结果页消息的回调接口
 *
 */
interface IResultListener {
    /**
     * 结果页结束并返回时回调
     * @param isPanelOpen 是否打开面板
     * @param failDevs 绑定失败的设备
     */
    fun finishAndBackActivity(isPanelOpen: Boolean, failDevs: List<String>)
}

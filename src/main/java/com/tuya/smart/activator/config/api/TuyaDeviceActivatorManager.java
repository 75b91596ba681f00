/*
 * Static entry point for device activation. Listener and start-flow calls go to the
 * TuyaDeviceActivatorImpl singleton, while the three getters hand out the singletons for
 * activation, discovery and WiFi changes. A listener has to be set before events arrive to receive
 * them.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

public class TuyaDeviceActivatorManager {

    /***
     * 启动配网流程
     * @param homeId 当前未使用
     */
    public static void startDeviceActiveAction(Activity context, long homeId) {
        TuyaDeviceActivatorImpl.getInstance().startAction(context);
    }

    /***
     * 设置监听回调
     */
    public static void setListener(ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().setListener(listener);
    }

    /***
     * 移除监听器
     */
    public static void removeListener() {
        // Clears the shared listener for every caller, not just the one that set it.
        TuyaDeviceActivatorImpl.getInstance().removeListener();
    }

    /**
     * 返回激活器管理类
     */
    public static ITyActivator getActivatorManager() {
        return TyDeviceActivatorImpl.getInstance();
    }

    /**
     * 返回设备搜索类
     */
    public static ITyDiscover getDiscoverManager(){
        return TyDeviceDiscoverImpl.getInstance();
    }

    /**
     * 返回修改WiFi接口类
     */
    public static ITyWifiOperate getWifiOperateManager() {
        return TyDeviceWifiOperateImpl.getInstance();
    }
}

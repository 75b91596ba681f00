/*
 * Caches one device handle per device id in a process-wide enum singleton, creating a handle on
 * first lookup and, on removal, dropping it and unregistering its device listener.
 */
package com.tuya.smart.nearunlock.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DeviceManager {
    INSTANCE;

    /**
     * An entry stays until unregisterDevListener removes it, so repeated getDevice calls for one
     * id return the same handle.
     */
    private final Map<String, ITuyaDevice> deviceMap = new ConcurrentHashMap<>();

    /**
     * 获取设备实例，不存在时创建并缓存
     *
     * @return 设备实例
     */
    @Nullable
    public ITuyaDevice getDevice(@NonNull String devId) {
        if (null == devId) {
            return null;
        }
        ITuyaDevice device = deviceMap.get(devId);
        if (device == null) {
            //创建设备实例
            device = TuyaHomeSdk.newDeviceInstance(devId);
            deviceMap.put(devId, device);
        }
        return device;
    }

    /**
     * 移除缓存的设备并注销其监听
     *
     * @return 被移除的设备实例
     */
    @Nullable
    public ITuyaDevice unregisterDevListener(String devId) {
        if (null == devId) {
            return null;
        }
        ITuyaDevice device = deviceMap.remove(devId);
        if (device != null) {
            // 注销设备监听
            device.unRegisterDevListener();
        }
        return device;
    }
}

/*
 * A process-wide singleton map from device id to DeviceBean. resetData fills it wholesale and
 * getDev reads it.
 */
package com.syteno.stencil.global.model;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前家庭设备的本地缓存
 */
public class SyteNoTasteDevice {

    private static final SyteNoTasteDevice INSTANCE = new SyteNoTasteDevice();

    /**
     * The LinkedHashMap keeps the order of the list given to resetData. A repeated id keeps its
     * first position but holds the last bean.
     */
    private final Map<String, DeviceBean> devices = new LinkedHashMap<>();

    public static SyteNoTasteDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the cache with the given devices.
     */
    public void resetData(List<DeviceBean> list) {
        // Cleared first, so a null list leaves the cache empty.
        devices.clear();
        if (list != null) {
            for (DeviceBean bean : list) {
                devices.put(bean.getDevId(), bean);
            }
        }
    }

    public DeviceBean getDev(String devId) {
        // Null for an unknown id, or before resetData has run.
        return devices.get(devId);
    }
}

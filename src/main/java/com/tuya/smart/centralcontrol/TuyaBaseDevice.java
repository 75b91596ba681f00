/*
 * Reads a device's current data points and its product's standard config from the home data
 * manager served by the device plugin. The constructor fetches the config once into
 * standardConfig, so isStandard judges that snapshot while getDataPoints queries afresh each call.
 * Each lookup falls back to an empty map or null when the manager or device record is absent.
 */
package com.tuya.smart.centralcontrol;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductStandardConfig;
import com.tuya.smart.sdk.centralcontrol.api.ITuyaBaseDevice;

import java.util.Collections;
import java.util.Map;

public class TuyaBaseDevice extends DeviceBase implements ITuyaBaseDevice {
    /**
     * Null when the manager or device record was missing at construction; never refreshed
     * afterward.
     */
    protected final ProductStandardConfig standardConfig;

    public TuyaBaseDevice(String devId) {
        super(devId);

        // Called from the constructor after super sets devId, so an override runs before subclass
        // fields are initialized.
        standardConfig = getStandardProductConfig();
    }

    @Override
    public Map<String, Object> getDataPoints() {
        ITuyaHomeDataManager homeDataManager = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance();
        if (homeDataManager == null) {
            return Collections.emptyMap();
        }

        DeviceRespBean deviceBean = homeDataManager.getDevRespBean(devId);

        if (deviceBean == null) {
            return Collections.emptyMap();
        }

        Map<String, Object> dps = deviceBean.getDps();

        // Null or empty dps return early, so the converter only receives data.
        if (dps == null || dps.isEmpty()) {
            return Collections.emptyMap();
        }

        return homeDataManager.getStandardConverter().convertIdToCodeMap(dps, devId);
    }

    protected ProductStandardConfig getStandardProductConfig() {
        ITuyaHomeDataManager homeDataManager = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance();
        if (null == homeDataManager) return null;

        DeviceRespBean deviceBean = homeDataManager.getDevRespBean(devId);

        if (null != deviceBean) {
            return homeDataManager.getStandardProductConfig(deviceBean.getProductId());
        } else {
            return null;
        }
    }

    @Override
    public boolean isStandard() {
        // A config counts as standard when either schema list is non-null and non-empty; both null
        // or empty gives false.
        if (standardConfig == null) return false;

        if (standardConfig.functionSchemaList != null && !standardConfig.functionSchemaList.isEmpty()) {
            return true;
        } else {
            if (standardConfig.statusSchemaList != null && !standardConfig.statusSchemaList.isEmpty()) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Keeps every device in order, except infrared sub-devices whose product does not ask to be
 * listed.
 */
package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An infrared sub-device is listed only when its product says so; the others are reached through
 * their gateway.
 */
public class InfraredSubDevPluginImpl implements InfraredSubDevPlugin {

    @Override
    public List<DeviceBean> applyToDisplaySubDev(Long homeId, List<DeviceBean> input) {
        List<DeviceBean> result = new ArrayList<>();
        for (DeviceBean device : input) {
            // The product is read only for infrared sub-devices, because && stops at the first
            // false; any other device is always kept.
            if (device.isInfraredSubDev() && !device.getProductBean().isInfraredSubDevDisplayInList()) {
                continue;
            }
            result.add(device);
        }
        return result;
    }
}

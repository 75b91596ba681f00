// Stand-in for the smart-home cloud SDK (not served): a device as the cloud answers it (its
// product and data point values).
package com.tuya.smart.interior.device.bean;

import java.util.Map;

public class DeviceRespBean {
    private String devId;
    private String productId;
    private Map<String, Object> dps;
    private String ownerId;
    private String name;

    /** the home the device belongs to */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}

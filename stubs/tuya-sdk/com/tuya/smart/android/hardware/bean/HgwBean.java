// Stand-in for the smart-home cloud SDK (not served): a gateway the phone found on the local
// network, not yet paired.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String ip;
    public String productKey;
    public boolean active;
    /** the product's name, as the gateway announces it */
    public String name;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getIp() {
        return ip;
    }

    public String getProductKey() {
        return productKey;
    }

    @Override
    public String toString() {
        return "HgwBean{gwId='" + gwId + "', ip='" + ip + "', productKey='" + productKey + "'}";
    }
}

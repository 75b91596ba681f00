// Stand-in for the smart-home cloud SDK (not served): a Bluetooth device an LE scan heard.
// configType tells how it pairs: "config_type_single" (Bluetooth only), "config_type_wifi"
// (Bluetooth then Wi-Fi), "config_type_cat1" (Bluetooth then cellular), "config_type_mesh",
// "config_type_sigmesh" (mesh sub-devices; data holds the mesh search bean as JSON),
// "config_type_beacon" (a Zigbee/beacon sub-device that a gateway pairs).
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private String id;
    private String uuid;
    private String name;
    private String address;
    private String mac;
    private String productId;
    private String configType;
    private int deviceType;
    private int flag;
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ScanDeviceBean{id='" + id + "', uuid='" + uuid + "', productId='" + productId
                + "', configType='" + configType + "', address='" + address + "'}";
    }
}

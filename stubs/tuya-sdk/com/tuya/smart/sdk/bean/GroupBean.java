// Stand-in for the smart-home cloud SDK's device group (not served): devices of one product
// controlled together; the cloud keeps them in TuyaGroupCloud.
package com.tuya.smart.sdk.bean;

public class GroupBean {
    private long id;
    private String name;
    private String iconUrl;
    private long time;
    private int deviceNum;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private String productId;
    private String meshId;
    private java.util.List<DeviceBean> deviceBeans = new java.util.ArrayList<>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** the mesh network of a mesh group; null for a Wi-Fi group */
    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public java.util.List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(java.util.List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    /** a group shared to this user by another home member */
    private boolean share;

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /** where it stands in its list (lighting scenes show devices, groups and rooms in this order) */
    private int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /** where it stands in the home's list of all devices and groups */
    private int homeDisplayOrder;

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }
}

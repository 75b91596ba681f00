// Stand-in for the smart-home cloud SDK (not served): a home's Bluetooth mesh network.
package com.tuya.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;
    private String name;
    private long homeId;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}

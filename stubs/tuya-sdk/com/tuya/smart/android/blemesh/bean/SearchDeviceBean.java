// Stand-in for the smart-home cloud SDK (not served): a mesh device a Bluetooth scan heard (its
// JSON is carried in ScanDeviceBean.data).
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
    private String macAdress;
    private String uuid;
    private String productId;
    private int meshType;

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getMeshType() {
        return meshType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }
}

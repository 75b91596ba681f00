/*
 * A serializable carrier for what a scanned code asks for. It has plain fields with getters and
 * setters and no checks, so any field may be null. wgList starts as an empty list, but its setter
 * accepts null.
 */
package com.tuya.smart.activator.entrance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a scanned pairing QR code asks for: the device (uuid or id), the pairing
 * token and product, or a product with the gateways it can use.
 */
public class ScanActionDataBean implements Serializable {
    private String uuid;
    private String id;
    private String token;
    /**
     * Stored separately from productSchemeData, and nothing here keeps the two consistent.
     */
    private String productId;
    /**
     * A full product entry of the same type the manual list opens, so it can follow the same
     * pairing path.
     */
    private com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean productSchemeData;
    /**
     * The gateway candidates, using the same product type as the category list's gateway entries.
     */
    private List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> wgList = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean getProductSchemeData() {
        return productSchemeData;
    }

    public void setProductSchemeData(com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean productSchemeData) {
        this.productSchemeData = productSchemeData;
    }

    public List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> getWgList() {
        return wgList;
    }

    public void setWgList(List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> wgList) {
        this.wgList = wgList;
    }
}

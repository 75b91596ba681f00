/*
 * Holds one home as the cloud's detail or device-list call answers it: HomeListBusiness passes
 * this class to asyncRequest as the result type for both calls. HomeCacheModel keeps one per home
 * id, reads the device responses to look up the matching DeviceBeans, and prefers this relation
 * map over the secondary one when it places those devices into rooms.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A home's details as the cloud answers them: the home, its devices and their products, and which
 * room each device is in (relation, devId to roomId, from the secondary details).
 */
public class TuyaListDataBean {
    private long homeId;
    private String name;
    private boolean admin;
    /**
     * Starts as an empty list rather than null, so HomeCacheModel can loop over the devices of an
     * answer that carries none; calling the setter with null would undo that.
     */
    private List<DeviceRespBean> deviceRespBeen = new ArrayList<>();
    private List<ProductBean> productBeen = new ArrayList<>();
    private Map<String, Long> relation;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<DeviceRespBean> getDeviceRespBeen() {
        return deviceRespBeen;
    }

    public void setDeviceRespBeen(List<DeviceRespBean> deviceRespBeen) {
        this.deviceRespBeen = deviceRespBeen;
    }

    public List<ProductBean> getProductBeen() {
        return productBeen;
    }

    public void setProductBeen(List<ProductBean> productBeen) {
        this.productBeen = productBeen;
    }

    public Map<String, Long> getRelation() {
        return relation;
    }

    public void setRelation(Map<String, Long> relation) {
        this.relation = relation;
    }
}

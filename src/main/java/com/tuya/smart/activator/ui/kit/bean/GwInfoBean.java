/*
 * Serializable holder of a found Zigbee gateway's id, name and icon, with plain getters and
 * setters and no checks.
 */
package com.tuya.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A Zigbee gateway found for sub-device pairing.
 */
public class GwInfoBean implements Serializable {
    private String gwId;
    private String name;
    private String icon;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

/*
 * A plain serializable holder for one display string. It has a getter and a setter and no default,
 * so hotspotName is null until set.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;

/**
 * How a product's pairing guide looks: the hotspot name its AP mode shows.
 */
public class CategoryDisplayBean implements Serializable {
    private String hotspotName;

    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }
}

/*
 * A plain mutable holder with getters and setters. It can be built empty and filled later, or
 * filled at once through the full constructor.
 */
package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/**
 * A device a local search found: a wired gateway (hgwBean) or a lightning device
 * (lightningSearchBean), with the name and icon to show.
 */
public class SearchDeviceInfoBean {
    private String name;
    private String icon;
    /**
     * Nothing in the class keeps hgwBean and lightningSearchBean exclusive: both may be set, or
     * both may be null.
     */
    private HgwBean hgwBean;
    private LightningSearchBean lightningSearchBean;

    public SearchDeviceInfoBean() {
    }

    public SearchDeviceInfoBean(String name, String icon, HgwBean hgwBean, LightningSearchBean lightningSearchBean) {
        this.name = name;
        this.icon = icon;
        this.hgwBean = hgwBean;
        this.lightningSearchBean = lightningSearchBean;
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

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public LightningSearchBean getLightningSearchBean() {
        return lightningSearchBean;
    }

    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) {
        this.lightningSearchBean = lightningSearchBean;
    }

    @Override
    public String toString() {
        // icon is left out of this string.
        return "SearchDeviceInfoBean{name='" + name + "', hgwBean=" + hgwBean + ", lightningSearchBean=" + lightningSearchBean + '}';
    }
}

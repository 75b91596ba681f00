/*
 * A serializable product entry used across pairing: it fills grid cells, search hits, scan data
 * and gateway lists. Fields are plain, with getters and setters. The two lists start empty, but
 * their setters accept null.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product (third level) in the pairing category list: its name and icon, how
 * it pairs (link modes, the first is used) and how its guide looks.
 */
public class CategoryLevelThirdBean implements Serializable {
    /**
     * The key DeviceTypeFragment sends with BIZ_TYPE_PRODUCT to fetch this product's details.
     */
    private String pid;
    private String name;
    private String icon;
    private String category;
    private String scheme;
    private String sale;
    /**
     * Full descriptions of each pairing mode, with their steps and help link.
     */
    private List<LinkModeBean> linkModes = new ArrayList<>();
    /**
     * The mode numbers alone. Nothing here keeps them in step with linkModes.
     */
    private List<Integer> linkModeTypes = new ArrayList<>();
    /**
     * Null until set.
     */
    private CategoryDisplayBean display;
    /**
     * A primitive, so it is false when unset.
     */
    private boolean enableLead;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public List<LinkModeBean> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
    }

    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    public CategoryDisplayBean getDisplay() {
        return display;
    }

    public void setDisplay(CategoryDisplayBean display) {
        this.display = display;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }
}

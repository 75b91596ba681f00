/*
 * The serializable reply of the first-level request, which
 * TyActivatorExtraBusinessKit.getDeviceLevelFirstData parses in one piece. All three lists start
 * empty, but their setters accept null.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pairing categories: the first level, the second level of the first
 * first-level entry, and the gateways offered when a device needs one.
 */
public class CategoryResultBean implements Serializable {
    private List<CategoryLevelOneBean> level1List = new ArrayList<>();
    /**
     * Already filled, so the first section can be shown without a separate second-level request.
     */
    private List<CategoryLevelTwoBean> defaultLevel2List = new ArrayList<>();
    /**
     * The gateway candidates, using the same product type as the grid's entries.
     */
    private List<CategoryLevelThirdBean> defaultWglist = new ArrayList<>();

    public List<CategoryLevelOneBean> getLevel1List() {
        return level1List;
    }

    public void setLevel1List(List<CategoryLevelOneBean> level1List) {
        this.level1List = level1List;
    }

    public List<CategoryLevelTwoBean> getDefaultLevel2List() {
        return defaultLevel2List;
    }

    public void setDefaultLevel2List(List<CategoryLevelTwoBean> defaultLevel2List) {
        this.defaultLevel2List = defaultLevel2List;
    }

    public List<CategoryLevelThirdBean> getDefaultWglist() {
        return defaultWglist;
    }

    public void setDefaultWglist(List<CategoryLevelThirdBean> defaultWglist) {
        this.defaultWglist = defaultWglist;
    }
}

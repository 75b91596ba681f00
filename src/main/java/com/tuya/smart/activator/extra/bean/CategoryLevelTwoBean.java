/*
 * A serializable grid section. name heads the section, and level3Items are the products under it.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A second-level pairing category (a tag) with the products of its third level.
 */
public class CategoryLevelTwoBean implements Serializable {
    private String tagCode;
    private String name;
    /**
     * Starts empty, so a section without products still has a non-null list unless a setter stores
     * null.
     */
    private List<CategoryLevelThirdBean> level3Items = new ArrayList<>();

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryLevelThirdBean> getLevel3Items() {
        return level3Items;
    }

    public void setLevel3Items(List<CategoryLevelThirdBean> level3Items) {
        this.level3Items = level3Items;
    }
}

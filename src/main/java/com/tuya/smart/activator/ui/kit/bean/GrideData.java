/*
 * Serializable cell of the category grid. viewType picks between a title row (0) and a product
 * cell (1). spanCount gives how many grid columns the cell covers, so a title can take the full
 * width. A product cell holds its category bean.
 */
package com.tuya.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * One cell of the category grid: a title row spanning the width (viewType 0) or a
 * product (viewType 1).
 */
public class GrideData implements Serializable {
    private String title;
    /**
     * A primitive, so it is 0 until set; the grid's span lookup should read a positive value.
     */
    private int spanCount;
    /**
     * A primitive, so an unset cell reads as 0, which is the title type.
     */
    private int viewType;
    private com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean categoryLevelThirdBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public void setCategoryLevelThirdBean(com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }
}

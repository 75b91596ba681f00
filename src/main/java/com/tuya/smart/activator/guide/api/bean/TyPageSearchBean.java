/*
 * Carries one page of keyword search results as serializable state: the entries of that page and
 * two figures about the whole search.
 */
package com.tuya.smart.activator.guide.api.bean;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product search by keyword.
 */
public class TyPageSearchBean implements Serializable {
    private List<CategoryLevelThirdBean> datas = new ArrayList<>();
    /**
     * Set from outside and not derived from datas, so it can exceed datas.size; 0 until set.
     */
    private int totalCount;
    /**
     * Likewise stored as given rather than computed; false until set.
     */
    private boolean hasMore;

    public List<CategoryLevelThirdBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryLevelThirdBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}

/*
 * A serializable holder for one page of product search hits, together with the overall hit count
 * and whether another page exists. It has plain getters and setters and no logic.
 */
package com.tuya.smart.activator.device.list.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product search of the device list.
 */
public class PageDevicesBean implements Serializable {
    /**
     * Starts as an empty list, but setDatas stores whatever it is given, null included.
     */
    private List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> datas = new ArrayList<>();
    private int totalCount;
    private boolean hasMore;

    public List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> getDatas() {
        return datas;
    }

    public void setDatas(List<com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean> datas) {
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

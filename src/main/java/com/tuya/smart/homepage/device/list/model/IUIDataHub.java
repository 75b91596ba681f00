/*
 * Gives the same items in two forms: a plain list that callers read or clear directly, and
 * LiveData, whose observers decide when home loads are followed.
 */
package com.tuya.smart.homepage.device.list.model;

import androidx.lifecycle.LiveData;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * The home page's items: the list the devices and groups are mapped into, and its live form,
 * which follows every home data load while it has observers.
 */
public interface IUIDataHub {
    List<HomeItemUIBean> getUIBeanList();

    LiveData<List<HomeItemUIBean>> getUiBeanListLiveData();

    /**
     * Maps the current home again from the phone's cache.
     */
    void updateCacheData();
}

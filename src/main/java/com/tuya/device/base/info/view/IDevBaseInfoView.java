/*
 * Separates the info page's presenter from the screen. The presenter pushes the menu rows, the
 * filter, the icon and the location to the page, and reads back the icon URL it shows.
 */
package com.tuya.device.base.info.view;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The device or group info page as its presenter drives it.
 */
public interface IDevBaseInfoView {
    /** the icon URL the page shows now */
    String getDefaultUrl();

    /** true leaves the icon row out of the list */
    void setFilter(boolean filter);

    void setList(List<MenuBean> list);

    void showIcon();

    /** shows the list again (with the filter) */
    void updateData();

    void updateDeviceImg(String devId, String iconUrl);

    void updateDeviceLocation(String roomName);
}

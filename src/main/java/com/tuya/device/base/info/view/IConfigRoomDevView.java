/*
 * Lets the presenter hand the room picker the rooms it should list.
 */
package com.tuya.device.base.info.view;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * The room picker as its presenter drives it.
 */
public interface IConfigRoomDevView {
    void updateRoomList(List<RoomBean> rooms);
}

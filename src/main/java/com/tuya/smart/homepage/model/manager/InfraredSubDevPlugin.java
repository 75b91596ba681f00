/*
 * Takes a home's device list and returns the part of it to show.
 */
package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Which infrared devices (learnt by a remote-control gateway) a home's device list shows.
 */
public interface InfraredSubDevPlugin {
    List<DeviceBean> applyToDisplaySubDev(Long homeId, List<DeviceBean> input);
}

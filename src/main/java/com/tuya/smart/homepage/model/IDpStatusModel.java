/*
 * Home items are addressed by UI id; the operate methods answer with a status code, where only 0
 * means the command was sent and each negative value says why nothing was sent.
 */
package com.tuya.smart.homepage.model;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Data points of home items (by UI id): their parsed form, and sending new values.
 */
public interface IDpStatusModel {
    IClientParseBean getDeviceParseBean(String uiId);

    GroupBean getOriginalData(String uiId);

    /**
     * 0 when sent, -1 for an unknown group or no device service, -2 for a group without devices.
     */
    int requestDpGroupOperate(String uiId, String dps);

    /**
     * 0 when sent, -1 for an unknown device or no device service, -2 for a device the app may not
     * control.
     */
    int requestDpOperate(String uiId, String dps);
}

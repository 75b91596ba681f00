/*
 * Callers report the outcome of a firmware check through one of these two methods: either the
 * module list, or an error code with its message.
 */
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Takes the answer of a firmware check: the device's modules with their versions.
 */
public interface IUpdateInfoParse {
    void onReceivedInfo(List<UpgradeInfoBean> infoList);

    void onError(String errorCode, String errorMessage);
}

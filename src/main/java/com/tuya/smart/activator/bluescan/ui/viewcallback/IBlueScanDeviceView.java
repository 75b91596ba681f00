/*
 * Lets presenters read the list through getAllData, add found rows, move rows through activation,
 * and read or clear the Wi-Fi name and password the user typed.
 */
package com.tuya.smart.activator.bluescan.ui.viewcallback;

import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;

import java.util.List;

/**
 * The Bluetooth scan list as the presenters drive it: rows found, rows being added and how each
 * ended, and the Wi-Fi the user gave.
 */
public interface IBlueScanDeviceView {
    List<TyDisplayActiveBean> getAllData();

    void isFindDevice(TyDisplayActiveBean bean);

    void startDeviceActivate(List<TyDisplayActiveBean> list);

    void processDeviceStatus(List<TyDisplayActiveBean> list);

    void startAllDeviceActivate();

    /**
     * Here and below, position is the row's index in the list that getAllData returns.
     */
    void activateSuccess(int position);

    void activateFailure(int position, String errorMsg);

    void activateCanRetry(int position, String errorMsg);

    void activateCancel(int position);

    void stopAllActivate();

    void showNextBtn();

    String getWifiName();

    String getWifiPwd();

    void resetWifiNamePwd();
}

/*
 * View side of BindDevicePresenter, with one call for each stage of the pairing page.
 */
package com.tuya.smart.activator.ui.kit.contract;

/**
 * The pairing page a BindDevicePresenter drives: progress, the find/bind tips and the success view.
 */
public interface IBindDeviceView {
    void showProgressAnimation();

    void showDeviceFindTip(String devId);

    void showBindDeviceSuccessTip();

    void showSuccessView();
}

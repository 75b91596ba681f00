/*
 * The presenter pushes every change through these methods; the view pulls nothing back except
 * isForeground.
 */
package com.tuya.smart.homepage.view.api;

/**
 * A home page view the home presenter drives: the family's name and toolbar, the dashboard, the
 * menu entrances, loading and network state.
 */
public interface IHomeView {
    void finishActivity();

    void hideLoading();

    void loadFinish();

    void loadStart();

    void onFamilyUpdated();

    /**
     * networkOk is the new state, reported on each change.
     */
    void onNetworkStatusChange(boolean networkOk);

    /**
     * Takes the same code and message pair that IDevDataCallback.onError delivers.
     */
    void onRequestFailure(String errCode, String errMsg);

    void setEnergyEntranceVisible(boolean isVisible);

    void setGatewayEntranceVisible(boolean isVisible);

    void setIpcPreviewVisible(boolean isVisible);

    void setSecurityEntranceVisible(boolean isVisible);

    void showLoading();

    void showLoading(int id);

    void showToast(String msg);

    void showToast(int id);

    void showUpdateBt(boolean isShow);

    void startDeviceDiscovery();

    /**
     * isHasDevice tells the dashboard whether the home has any device.
     */
    void updateDashboard(boolean isHasDevice);

    void updateFamilyName(String name);

    void updateHeadPic();

    void updateToolbar(boolean mHasHomePermission);

    /**
     * Whether the view is in front; loading, toast and failure calls reach only views in front.
     */
    boolean isForeground();
}

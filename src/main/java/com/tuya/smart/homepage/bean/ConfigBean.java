/*
 * Getter and setter bean of the home page settings, filled by ConfigBusiness from the cloud reply.
 * A field that the reply omits keeps its default of false, 0 or null, and no field is validated,
 * so a threshold of 0 or a null URL reaches callers as it stands.
 */
package com.tuya.smart.homepage.bean;

/**
 * The home page settings the cloud hands out: the camera preview entrance, the authorisation
 * guide, the group guide and the panels' common setting.
 */
public class ConfigBean {
    private boolean ipcSwitch;
    private int ipcThreshold;
    private String authGuideCategory;
    private String authGuideUrl;
    private String deviceGroupGuideUrl;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String panelCommonConfig;

    public boolean isIpcSwitch() {
        return ipcSwitch;
    }

    public void setIpcSwitch(boolean ipcSwitch) {
        this.ipcSwitch = ipcSwitch;
    }

    public int getIpcThreshold() {
        return ipcThreshold;
    }

    public void setIpcThreshold(int ipcThreshold) {
        this.ipcThreshold = ipcThreshold;
    }

    public String getAuthGuideCategory() {
        return authGuideCategory;
    }

    public void setAuthGuideCategory(String authGuideCategory) {
        this.authGuideCategory = authGuideCategory;
    }

    public String getAuthGuideUrl() {
        return authGuideUrl;
    }

    public void setAuthGuideUrl(String authGuideUrl) {
        this.authGuideUrl = authGuideUrl;
    }

    public String getDeviceGroupGuideUrl() {
        return deviceGroupGuideUrl;
    }

    public void setDeviceGroupGuideUrl(String deviceGroupGuideUrl) {
        this.deviceGroupGuideUrl = deviceGroupGuideUrl;
    }

    public String getPanelCommonConfig() {
        return panelCommonConfig;
    }

    public void setPanelCommonConfig(String panelCommonConfig) {
        this.panelCommonConfig = panelCommonConfig;
    }
}

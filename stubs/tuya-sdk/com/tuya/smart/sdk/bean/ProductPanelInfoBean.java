// Stand-in for the smart-home cloud SDK's product panel information (not served).
package com.tuya.smart.sdk.bean;

public class ProductPanelInfoBean {
    private String id;
    private long i18nTime;
    private UiInfo uiInfo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
}

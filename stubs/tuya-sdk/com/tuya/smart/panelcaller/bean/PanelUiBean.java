// Stand-in for the smart-home SDK's panel-caller business bundle (not served): which panel to open
// for a device.
package com.tuya.smart.panelcaller.bean;

import com.tuya.smart.sdk.bean.UiInfo;

public class PanelUiBean {
    private UiInfo uiInfo;
    private String pid;
    private long i18nTime;

    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
}

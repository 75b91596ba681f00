package com.tuya.smart.uibizcomponents.oneClickGo.bean;

/**
 * The tap-to-run card's settings ("sceneOneClick" in the UI config): its icon font, and its icon
 * colour style (1: the scene's colour tints the icon; otherwise it fills the card).
 */
public class OneClickGoItemViewFeatureBean {
    private String iconfontStyle;
    private int iconColorStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getIconColorStyle() {
        return iconColorStyle;
    }

    public void setIconColorStyle(int iconColorStyle) {
        this.iconColorStyle = iconColorStyle;
    }
}

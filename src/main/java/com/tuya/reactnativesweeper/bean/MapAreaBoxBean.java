/*
 * A plain settable holder of a map area's two colour strings; nothing here checks their format.
 */
package com.tuya.reactnativesweeper.bean;

/**
 * How an area of the map is filled and outlined (#AARRGGBB colours, empty for the default).
 */
public class MapAreaBoxBean {
    /**
     * The fill, which is drawn under the outline.
     */
    private String bgColor;
    private String borderColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}

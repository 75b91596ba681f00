/*
 * Holds a colour light page's settings without any checks. Callers must keep colorMin at or below
 * colorMax, and colorCurrent is stored as a raw string in whichever format the page's type names.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A colour light: the brightness range (colorMin..colorMax) and the current colour data.
 */
public class ContentTypeLightBean extends AbsContentTypeViewBean {
    private int colorMax;
    private int colorMin;
    private String colorCurrent;

    public int getColorMax() {
        return colorMax;
    }

    public void setColorMax(int colorMax) {
        this.colorMax = colorMax;
    }

    public int getColorMin() {
        return colorMin;
    }

    public void setColorMin(int colorMin) {
        this.colorMin = colorMin;
    }

    public String getColorCurrent() {
        return colorCurrent;
    }

    public void setColorCurrent(String colorCurrent) {
        this.colorCurrent = colorCurrent;
    }
}

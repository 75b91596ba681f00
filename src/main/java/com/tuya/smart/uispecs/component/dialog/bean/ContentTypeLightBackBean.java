/*
 * Result holder for a colour light page that keeps the picker's HSV and the device-scale HSV side
 * by side; no conversion happens in this class. The float arrays are stored and returned as the
 * same objects, so changing a returned array changes the bean. Unlike the page beans, it does not
 * extend AbsContentTypeViewBean.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A colour light's choice: pointHSV is the colour shown (h 0..360, s and v 0..1), valueHSV the device's (h 0..360, s and v 0..1000), with brightness and temp as device values.
 */
public class ContentTypeLightBackBean {
    private float[] pointHSV;
    private float[] valueHSV;
    private int brightness;
    private int temp;

    public float[] getPointHSV() {
        return pointHSV;
    }

    public void setPointHSV(float[] pointHSV) {
        this.pointHSV = pointHSV;
    }

    public float[] getValueHSV() {
        return valueHSV;
    }

    public void setValueHSV(float[] valueHSV) {
        this.valueHSV = valueHSV;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}

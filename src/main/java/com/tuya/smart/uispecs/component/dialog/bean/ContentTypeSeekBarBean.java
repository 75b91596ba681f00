/*
 * Stores a slider page's settings as raw integers; nothing here clamps current to min..max or
 * checks that step is positive. Example of the display rule: current 255 with scale 1 and unit
 * "°C" reads 25.5°C. No meaning is defined here for type values other than 0, 2 and 3.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A value slider from min to max by step; the value shown is divided by 10^scale and followed by the unit. type 0 shows the number, 2 the percentage, 3 the reversed percentage.
 */
public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int current;
    private int max;
    private int min;
    private int scale;
    private int step;
    private String unit;
    private int type;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

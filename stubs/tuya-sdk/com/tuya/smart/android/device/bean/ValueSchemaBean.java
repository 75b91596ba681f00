// Stand-in for the smart-home cloud SDK's number data point range (not served): the "value"
// schema's min, max, step and scale (SchemaBean.getProperty()).
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class ValueSchemaBean implements Serializable {
    private int min;
    private int max;
    private int step = 1;
    private int scale;
    private String unit;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

// Stand-in for the smart-home cloud SDK's lighting extension (not served): one data point of a
// light function: its code and type, whether the user sets it (else it takes defaultValue), and
// for a number its range.
package com.tuya.light.android.scene.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;

public class TuyaLightSceneActionDpBean implements Serializable {
    private int dpId;
    private String dpCode;
    private String dpName;
    private String valueType;
    private boolean editable;
    private Object defaultValue;
    private ValueSchemaBean valueSceheamData;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ValueSchemaBean getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(ValueSchemaBean valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }
}

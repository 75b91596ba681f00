// Stand-in for the smart-home cloud SDK's scene library (not served): one datapoint of an action
// function: its schema property (JSON), its choices ([[key, name], ...] as JSON), the light value
// type, the value it starts from and its turn-up/turn-down steps.
package com.tuya.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceDataPointDetail implements Serializable {
    private long id;
    private int dpId;
    private String dpName;
    private String dpProperty = "";
    private String valueRangeJson;
    private String valueType;
    private boolean editable = true;
    private Object defaultValue;
    private DeviceStepProperty stepHighDpProperty;
    private DeviceStepProperty stepLowDpProperty;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public String getDpProperty() { return dpProperty; }
    public void setDpProperty(String dpProperty) { this.dpProperty = dpProperty; }
    public String getValueRangeJson() { return valueRangeJson; }
    public void setValueRangeJson(String valueRangeJson) { this.valueRangeJson = valueRangeJson; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
    public DeviceStepProperty getStepHighDpProperty() { return stepHighDpProperty; }
    public void setStepHighDpProperty(DeviceStepProperty stepHighDpProperty) { this.stepHighDpProperty = stepHighDpProperty; }
    public DeviceStepProperty getStepLowDpProperty() { return stepLowDpProperty; }
    public void setStepLowDpProperty(DeviceStepProperty stepLowDpProperty) { this.stepLowDpProperty = stepLowDpProperty; }
}

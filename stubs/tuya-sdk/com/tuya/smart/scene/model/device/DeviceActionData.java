// Stand-in for the smart-home cloud SDK's scene library (not served): the editing state of one
// action datapoint: its type, value range or choices, light kind and chosen step.
package com.tuya.smart.scene.model.device;

import com.tuya.smart.scene.model.constant.DatapointType;
import com.tuya.smart.scene.model.constant.DeviceDpValueType;
import com.tuya.smart.scene.model.constant.LightType;

import java.io.Serializable;

public class DeviceActionData implements Serializable {
    private final long id;
    private final String dpName;
    private final int dpId;
    private final boolean editable;
    private final DeviceStepProperty stepHighDpProperty;
    private final DeviceStepProperty stepLowDpProperty;
    private DatapointType datapointType;
    private DeviceDpValueType dpValueType;
    private DpValueTypeData dpValueTypeData = new DpValueTypeData();
    private DpEnumTypeData dpEnumTypeData = new DpEnumTypeData();
    private LightType lightType;
    private int step;
    private String type;

    public DeviceActionData(long id, String dpName, int dpId, boolean editable,
                            DeviceStepProperty stepHighDpProperty, DeviceStepProperty stepLowDpProperty) {
        this.id = id;
        this.dpName = dpName;
        this.dpId = dpId;
        this.editable = editable;
        this.stepHighDpProperty = stepHighDpProperty;
        this.stepLowDpProperty = stepLowDpProperty;
    }

    public long getId() { return id; }
    public String getDpName() { return dpName; }
    public int getDpId() { return dpId; }
    public boolean isEditable() { return editable; }
    public DeviceStepProperty getStepHighDpProperty() { return stepHighDpProperty; }
    public DeviceStepProperty getStepLowDpProperty() { return stepLowDpProperty; }
    public DatapointType getDatapointType() { return datapointType; }
    public void setDatapointType(DatapointType datapointType) { this.datapointType = datapointType; }
    public DeviceDpValueType getDpValueType() { return dpValueType; }
    public void setDpValueType(DeviceDpValueType dpValueType) { this.dpValueType = dpValueType; }
    public DpValueTypeData getDpValueTypeData() { return dpValueTypeData; }
    public void setDpValueTypeData(DpValueTypeData dpValueTypeData) { this.dpValueTypeData = dpValueTypeData; }
    public DpEnumTypeData getDpEnumTypeData() { return dpEnumTypeData; }
    public void setDpEnumTypeData(DpEnumTypeData dpEnumTypeData) { this.dpEnumTypeData = dpEnumTypeData; }
    public LightType getLightType() { return lightType; }
    public void setLightType(LightType lightType) { this.lightType = lightType; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}

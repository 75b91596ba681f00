// Stand-in for the smart-home cloud SDK's scene library (not served): one function of a device
// offered as an action (a common function, or a light's colour function), with its datapoints.
package com.tuya.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

public class ActionDeviceDataPointList implements Serializable {
    private long id;
    private String functionName;
    /** 1: common function, 2: light colour function */
    private int functionType = 1;
    private List<ActionDeviceDataPointDetail> dataPoints;

    public ActionDeviceDataPointList() {
    }

    public ActionDeviceDataPointList(long id, String functionName, int functionType, List<ActionDeviceDataPointDetail> dataPoints) {
        this.id = id;
        this.functionName = functionName;
        this.functionType = functionType;
        this.dataPoints = dataPoints;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFunctionName() { return functionName; }
    public void setFunctionName(String functionName) { this.functionName = functionName; }
    public int getFunctionType() { return functionType; }
    public void setFunctionType(int functionType) { this.functionType = functionType; }
    public List<ActionDeviceDataPointDetail> getDataPoints() { return dataPoints; }
    public void setDataPoints(List<ActionDeviceDataPointDetail> dataPoints) { this.dataPoints = dataPoints; }
}

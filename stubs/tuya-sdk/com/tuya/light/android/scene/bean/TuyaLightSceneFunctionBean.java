// Stand-in for the smart-home cloud SDK's lighting extension (not served): one function a light
// offers to a scene (white light, colour light, mixed light) with the data points it sets.
package com.tuya.light.android.scene.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuyaLightSceneFunctionBean implements Serializable {
    private String functionCode;
    private String functionName;
    private List<TuyaLightSceneActionDpBean> dataPoints = new ArrayList<>();

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public List<TuyaLightSceneActionDpBean> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(List<TuyaLightSceneActionDpBean> dataPoints) {
        this.dataPoints = dataPoints;
    }
}

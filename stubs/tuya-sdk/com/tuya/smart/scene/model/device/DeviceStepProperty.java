// Stand-in for the smart-home cloud SDK's scene library (not served): the steps (in percent) a
// datapoint can be turned up or down by.
package com.tuya.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

public class DeviceStepProperty implements Serializable {
    private List<Integer> value;

    public List<Integer> getValue() { return value; }
    public void setValue(List<Integer> value) { this.value = value; }
}

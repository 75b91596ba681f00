// Stand-in for the smart-home cloud SDK's scene library (not served): the choices of an enum or
// boolean datapoint (names shown, keys sent) and the one chosen.
package com.tuya.smart.scene.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DpEnumTypeData implements Serializable {
    private int currentIndex = -1;
    private List<String> value = new ArrayList<>();
    private List<Object> valueKey = new ArrayList<>();

    public int getCurrentIndex() { return currentIndex; }
    public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }
    public List<String> getValue() { return value; }
    public void setValue(List<String> value) { this.value = value; }
    public List<Object> getValueKey() { return valueKey; }
    public void setValueKey(List<Object> valueKey) { this.valueKey = valueKey; }
}

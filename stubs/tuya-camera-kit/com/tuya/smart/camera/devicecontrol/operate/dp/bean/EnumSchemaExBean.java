// Stand-in for the camera kit's device control (not served): an enum data point's schema, its
// values (range).
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import java.util.List;

public class EnumSchemaExBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}

// Stand-in for the smart-home cloud SDK's scene operation list entry (not served): one data point
// of a device with the values a scene may give it (tasks: value to the text shown).
package com.tuya.smart.home.sdk.bean.scene.dev;

import java.util.LinkedHashMap;

public class TaskListBean {
    private String name;
    private long dpId;
    /**
     * bool, enum, value or string.
     */
    private String type;
    public LinkedHashMap<Object, String> tasks = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDpId() {
        return dpId;
    }

    public void setDpId(long dpId) {
        this.dpId = dpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

// Stand-in for the smart-home cloud SDK (not served): the MQTT message (protocol 401) telling that a
// scene of the home was added, changed, deleted, enabled or disabled: {"type": ..., "ruleId": ...}.
package com.tuya.smart.interior.device.confusebean;

import com.alibaba.fastjson.JSONObject;

public class MQ_401_SmartEnableUpdate {
    private final JSONObject smartData;

    public MQ_401_SmartEnableUpdate(JSONObject smartData) {
        this.smartData = smartData;
    }

    public JSONObject getSmartData() {
        return smartData;
    }
}

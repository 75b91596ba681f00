// Stand-in for the smart-home cloud SDK's data point converter (not served): data points sent by
// id (a JSON object) to the same values keyed by code, through a code-keyed schema.
package com.tuya.sdk.device.standardproduct;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DpConverter {
    public static Map<String, Object> convertIdToCodeMap(String dpStr, Map<String, SchemaBean> codeSchemaMap) {
        Map<String, Object> byCode = new LinkedHashMap<>();
        if (dpStr == null || codeSchemaMap == null) {
            return byCode;
        }
        JSONObject dps = JSON.parseObject(dpStr);
        for (SchemaBean schema : codeSchemaMap.values()) {
            if (dps.containsKey(schema.getId())) {
                byCode.put(schema.getCode(), dps.get(schema.getId()));
            }
        }
        return byCode;
    }
}

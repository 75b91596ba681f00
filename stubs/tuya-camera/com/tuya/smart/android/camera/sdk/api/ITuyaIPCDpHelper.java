// Stand-in for the camera SDK's data point helper (not served): a camera's data point values by
// their code, as the cloud stand-in keeps them.
package com.tuya.smart.android.camera.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ITuyaIPCDpHelper {
    private final String devId;

    public ITuyaIPCDpHelper(String devId) {
        this.devId = devId;
    }

    /** the device's data point with this code, or null */
    public static SchemaBean schema(DeviceBean device, String code) {
        for (SchemaBean s : device.getSchemaMap().values()) {
            if (s != null && code.equals(s.code)) {
                return s;
            }
        }
        return null;
    }

    /** the value of the data point with this code, or null when the camera has none */
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        SchemaBean schema = device == null ? null : schema(device, dpCode);
        Object value = schema == null ? null : device.getDps().get(schema.id);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        return type == String.class ? type.cast(String.valueOf(value)) : JSON.parseObject(JSON.toJSONString(value), type);
    }
}

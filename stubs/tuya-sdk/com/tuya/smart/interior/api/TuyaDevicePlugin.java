// Stand-in for the smart-home cloud SDK's device plugin (not served): the devices of the in-memory
// cloud. Registered in assets/tuya_registry.properties.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceDataManager;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaDevicePlugin implements ITuyaDevicePlugin {

    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return new ITuyaDeviceDataCacheManager() {
        };
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public ITuyaDeviceDataManager getTuyaDeviceDataInstance() {
        return devId -> TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public ITuyaDeviceListManager getSyteNoDeviceInstance() {
        return devId -> {
            Map<String, SchemaBean> byCode = new LinkedHashMap<>();
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean != null) {
                for (SchemaBean schema : bean.getSchemaMap().values()) {
                    byCode.put(schema.getCode(), schema);
                }
            }
            return byCode;
        };
    }
}

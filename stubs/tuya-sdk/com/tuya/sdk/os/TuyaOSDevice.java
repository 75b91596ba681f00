// Stand-in for the smart-home SDK's device entry (not served): the handle of one device, as
// TuyaHomeSdk gives it.
package com.tuya.sdk.os;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class TuyaOSDevice {

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }
}

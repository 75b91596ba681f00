// Stand-in for the smart-home cloud SDK (not served): turns a device's data point values keyed by
// dp id into the same values keyed by the data points' codes (from the device's schema).
package com.tuya.smart.interior.device;

import java.util.Map;

public interface IStandardConverter {
    Map<String, Object> convertIdToCodeMap(Map<String, Object> dps, String devId);
}

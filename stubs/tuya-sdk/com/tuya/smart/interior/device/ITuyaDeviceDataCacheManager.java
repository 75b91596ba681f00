// Stand-in for the smart-home cloud SDK (not served): the device data cache.
package com.tuya.smart.interior.device;

public interface ITuyaDeviceDataCacheManager {
}

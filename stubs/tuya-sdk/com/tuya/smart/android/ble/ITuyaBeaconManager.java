// Stand-in for the smart-home SDK's beacon manager contract (not served): asks Bluetooth beacon
// devices nearby for their state.
package com.tuya.smart.android.ble;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaBeaconManager {
    void queryDevicesStatus(List<String> devIds, IResultCallback callback);
}

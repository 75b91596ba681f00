// Stand-in for the smart-home SDK's Bluetooth plugin contract (not served): TuyaBlePlugin answers
// with the cloud stand-in's Bluetooth manager; the stand-in cloud has no Bluetooth beacon devices,
// so it has no beacon manager (null).
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBeaconManager;

public interface ITuyaBlePlugin {
    ITuyaBeaconManager getTuyaBeaconManager();

    com.tuya.smart.android.ble.ITuyaBleManager getTuyaBleManager();
}

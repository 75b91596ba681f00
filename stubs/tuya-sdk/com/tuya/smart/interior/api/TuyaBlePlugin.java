// Stand-in for the smart-home cloud SDK's Bluetooth plugin (not served): ITuyaBlePlugin over the
// cloud stand-in's Bluetooth manager (TuyaHomeSdk.getBleManager).
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class TuyaBlePlugin implements ITuyaBlePlugin {
    /** the stand-in cloud has no beacon devices */
    @Override
    public com.tuya.smart.android.ble.ITuyaBeaconManager getTuyaBeaconManager() {
        return null;
    }

    @Override
    public ITuyaBleManager getTuyaBleManager() {
        return TuyaHomeSdk.getBleManager();
    }
}

// Stand-in for the smart-home cloud SDK (not served): the phone's Bluetooth radio: LE scans and
// classic bonds. TuyaActivatorCloud plays the devices around the phone.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.TuyaBleScanResponse;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBleOperator {
    void startLeScan(LeScanSetting setting, TuyaBleScanResponse response);

    void stopLeScan();

    void createBond(String mac, IResultCallback callback);

    void removeBond(String mac, IResultCallback callback);

    /** lets a paired gateway pair these beacon sub-devices the Zigbee way */
    void changeZigBeeSubToOldModel(java.util.List<com.tuya.smart.android.ble.api.ScanDeviceBean> devices, IResultCallback callback);

    /** a background scan whose results the system delivers to the PendingIntent (the platform's) */
    default void startScan(java.util.List<android.bluetooth.le.ScanFilter> filters, android.bluetooth.le.ScanSettings settings,
                           android.app.PendingIntent callbackIntent) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().startScan(filters, settings, callbackIntent);
        }
    }

    default void stopScan(android.app.PendingIntent callbackIntent) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(callbackIntent);
        }
    }
}

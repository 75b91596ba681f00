// Stand-in for the smart-home cloud SDK (not served): what an LE scan reports.
package com.tuya.smart.android.ble.api;

public interface TuyaBleScanResponse {
    void onResult(ScanDeviceBean bean);

    void onScanStart();

    void onScanStop(String status);
}

/*
 * Called by ScanDevicePresenter: startScan once every check passes, bluetoothClose just before the
 * enable request, and the two no-device methods from its timers.
 */
package com.tuya.smart.activator.bluescan.ui.viewcallback;

/**
 * The Bluetooth scan screen as its permission and timeout presenter sees it.
 */
public interface IScanDeviceView {
    /** permissions, Bluetooth and location are on: the scan may run */
    void startScan();

    void bluetoothClose();

    /** nothing found in 5 seconds */
    void showNoDeviceFind5s();

    /** nothing found before the scan's time ran out */
    void showNoDeviceFind();
}

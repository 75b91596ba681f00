// Stand-in for the smart-home cloud SDK (not served): pairs single Bluetooth devices.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.BleActivatorBean;

public interface ITuyaBleActivator {
    void startActivator(BleActivatorBean bean, IBleActivatorListener listener);

    void stopActivator(String uuid);
}

// Stand-in for the smart-home cloud SDK (not served): hands out the Bluetooth activator.
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorPlugin {
    ITuyaBleActivator newBleActivator();
}

// Stand-in for the smart-home cloud SDK (not served): one Bluetooth mesh pairing run.
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}

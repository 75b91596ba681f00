// Stand-in for the smart-home cloud SDK (not served): the phone's connection to a mesh network.
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaBlueMeshClient {
    void startClient(Object meshBean);

    void stopClient();
}

// Stand-in for the smart-home cloud SDK (not served): told when the MQTT connection is made or fails.
package com.tuya.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String code, String msg);

    void onConnectSuccess();
}

// Stand-in for the smart-home cloud SDK (not served): the SDK's MQTT connection (the in-memory
// cloud is always connected; a callback registered is told so at once).
package com.tuya.smart.interior.mqtt;

public interface IMqttServer {
    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);

    /** the in-memory cloud is always connected */
    default boolean isRealConnect() {
        return true;
    }

    /**
     * Opens no connection here, because the in-memory cloud has none.
     */
    default void rawConnect() {
    }

    /** sends a message of a protocol to a device; the simulated devices take it (MqttDevices) */
    default void sendMessage(String devId, int protocol, com.alibaba.fastjson.JSONObject data,
                             com.tuya.smart.sdk.api.IResultCallback callback) {
        MqttDevices.deliver(devId, protocol, data, callback);
    }
}

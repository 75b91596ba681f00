// Stand-in for the smart-home cloud SDK's MQTT plugin (not served): the in-memory cloud needs no
// connection, so the server answers every callback with "connected".
package com.tuya.smart.interior.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.interior.mqtt.IMqttServer;
import com.tuya.smart.interior.mqtt.IMqttServerStatusCallback;

public class TuyaMqttPlugin implements ITuyaMqttPlugin {
    private final IMqttServer server = new IMqttServer() {
        @Override
        public void registerMqttCallback(IMqttServerStatusCallback callback) {
            new Handler(Looper.getMainLooper()).post(callback::onConnectSuccess);
        }

        // Does nothing, and a success already posted still arrives, unlike the SDK's unregister,
        // which stops the callback.
        @Override
        public void unRegisterMqttCallback(IMqttServerStatusCallback callback) {
        }
    };

    @Override
    public IMqttServer getMqttServerInstance() {
        return server;
    }
}

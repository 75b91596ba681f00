// Stand-in for the smart-home cloud SDK (not served): a receiver of one kind of MQTT message.
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T message);
}

// Stand-in for the smart-home cloud SDK's MQTT plugin (not served); registered in
// assets/tuya_registry.properties (TuyaMqttPlugin).
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.mqtt.IMqttServer;

public interface ITuyaMqttPlugin {
    IMqttServer getMqttServerInstance();
}

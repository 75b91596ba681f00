// Stand-in for the smart-home cloud SDK (not served): the ways a device is reached.
package com.tuya.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN, MQTT, HTTP, BLE, SIGMESH, MESH, BLEBEACON
}

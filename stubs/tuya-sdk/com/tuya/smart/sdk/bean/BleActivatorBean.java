// Stand-in for the smart-home cloud SDK (not served): the Bluetooth device to pair and where to.
package com.tuya.smart.sdk.bean;

public class BleActivatorBean {
    public long homeId;
    public String address;
    public int deviceType;
    public String productId;
    public String uuid;
    public boolean isShare;
    public long timeout;
}

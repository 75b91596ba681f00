// Stand-in for the smart-home cloud SDK's lighting extension (not served): a device as a lighting group lists it.
package com.tuya.smart.sdk.bean;

public class GroupDeviceBean {
}

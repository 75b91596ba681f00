// Stand-in for the smart-home cloud SDK (not served): a SIG mesh device a Bluetooth scan heard.
package com.tuya.smart.android.blemesh.bean;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
}

// Stand-in for the smart-home cloud SDK (not served): a home's SIG mesh network.
package com.tuya.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {
}

// Stand-in for the smart-home cloud SDK (not served): the cloud's list of a home's SIG mesh
// networks.
package com.tuya.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);
}

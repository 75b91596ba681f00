// Stand-in for the smart-home cloud SDK (not served): the cloud's list of a home's mesh networks.
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);
}

// Stand-in for the smart-home cloud SDK (not served): what a mesh network reports about its
// devices.
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {
    void onDpUpdate(String devId, String dpStr, boolean isLocal);

    void onStatusChanged(List<String> onlineList, List<String> offlineList, String meshId);

    void onNetworkStatusChanged(String devId, boolean status);

    void onRawDataUpdate(byte[] data);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);
}

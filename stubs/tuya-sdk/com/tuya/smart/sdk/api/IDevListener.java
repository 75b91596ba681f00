// Stand-in for the smart-home cloud SDK's device listener (not served): what the in-memory cloud
// reports about one device.
package com.tuya.smart.sdk.api;

public interface IDevListener {
    /**
     * dpStr is a JSON object of the data points that changed, e.g. {"1":true}.
     */
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}

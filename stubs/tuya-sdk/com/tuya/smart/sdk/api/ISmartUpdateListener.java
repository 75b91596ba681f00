// Stand-in for the smart-home cloud SDK's listener (not served): told when the home's scenes or
// collections change.
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}

// Stand-in for the smart-home cloud SDK (not served): one pairing run, answered by the in-memory
// cloud's activator (TuyaActivatorCloud).
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}

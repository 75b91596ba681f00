// Stand-in for the P2P transfer SDK's progress listener (the device-side P2P SDK is not served).
package com.tuya.smart.transferpeertopeer.p2p;

public interface P2POperateListener {
    void onProgress(int progress);

    void onSuccess();

    void cancel();

    void onFail(Exception e);
}

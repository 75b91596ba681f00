// Stand-in for the camera SDK (not served): the answer of one camera operation; data is what the
// operation gives (a file path, JSON), errCode says why it failed.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}

// Stand-in for the camera kit (not served): the answer to "a recording runs: stop it first?":
// stopped (go on with the action) or continue recording (drop the action).
package com.tuya.smart.camera.base.callback;

public interface RecordCallback {
    void onStop();

    void onContinue();
}

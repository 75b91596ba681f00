/*
 * In CameraChimeModel the getters return defaults (none, 1 to 10 seconds) until init reads the
 * camera, so init must be called first.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;

/**
 * The chime a doorbell camera rings: its kind, and how long a digital chime rings (seconds).
 */
public interface ICameraChimeModel {
    void init();

    ChimeMode getSelectedModel();

    void setSelectedModel(ChimeMode mode);

    boolean isSupportRunTime();

    int getRunTime();

    void setRunTime(int runTime);

    int getMaxRunTime();

    int getMinRunTime();

    /** sets the chosen kind and time on the camera (answer: 103, arg1 0 done) */
    void setFinal();

    void onDestroy();
}

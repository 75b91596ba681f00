/*
 * Callbacks for the chime page: the chosen kind, the ring time and whether it is shown, the plus
 * and minus buttons' enabled state, a reset, closing and toasts.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;

/** The doorbell chime page. */
public interface ISettingChimeView {
    void setMode(ChimeMode mode);

    void setRunTime(int runTime);

    void displayRunTime(boolean show);

    void addEnable(boolean enable);

    void minusEnable(boolean enable);

    void resetCheckBoxAndButton();

    void closePage();

    void showToast(int resId);
}

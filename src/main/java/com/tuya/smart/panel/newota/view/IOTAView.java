/*
 * Declares only the callback through which OTA models push status changes to the upgrade screen,
 * each keyed by module type and device id.
 */
package com.tuya.smart.panel.newota.view;

/**
 * The firmware upgrade screen as the OTA models see it.
 */
public interface IOTAView {

    /**
     * Where a model reports the upgrade: status 0 when it is requested, 10 when the device cannot
     * be reached (obj a Result with the text to show), else the use case's status for the module
     * otaType.
     */
    interface IOTAControlModel {
        void onStatusChanged(int status, int otaType, String devId, Object obj);
    }
}

// Stand-in for the camera kit's device control (not served): a camera's data points by their code
// (what it supports, their values and schemas, setting them), its pan-tilt part, its hotspot (AP)
// mode and its doorbell.
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.android.camera.sdk.callback.ITuyaIPCPTZListener;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public interface ITuyaMqttCameraDeviceManager {

    /** the pan-tilt part's data points */
    interface PTZManager {
        boolean querySupportByDPCode(String dpCode);

        void addPTZListener(ITuyaIPCPTZListener listener);

        void removePTZListener(ITuyaIPCPTZListener listener);
    }

    /** told when one of the camera's data points changed */
    interface OnDeviceDpUpdateListener {
        void onDeviceDpUpdate(String dpCode);
    }

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    /** the data point's schema property (e.g. an enum's range), or null */
    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    /** a sleeping camera has not taken the value set last */
    boolean isNotDPSynchronized(String dpCode);

    PTZManager getPTZManager();

    boolean isSDCardRecordSwitch();

    /** asks the camera for its hotspot state; the answer comes as a CameraNotifyModel IPC_AP_MODE */
    void getAPModel();

    /** JSON {"ap_enable","ap_ssid","ap_pwd"}; the answer comes as IPC_AP_SWITCH */
    void enableAPSwitch(String json);

    boolean isSupportAPsyncTime();

    /** the doorbell's last picture (a path or url), or null */
    Object getDoorBellPicture();

    boolean isSupportDoorBellFeedback();

    void setDoorBellFeedback(DoorBellFeedbackMode mode);

    /** sends a request to the camera (wifiList, wifiConnect, wifiInfo); its answer comes as WIFI_RESPONSE */
    void publishCameraRequest(String json);

    void registorTuyaDeviceListener();

    void unRegistorTuyaDeviceListener();
}

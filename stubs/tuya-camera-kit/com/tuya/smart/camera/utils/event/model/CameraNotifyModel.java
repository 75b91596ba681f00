// Stand-in for the camera kit's events (not served): something a camera told the app, posted on
// the SDK's event bus (TuyaSmartSdk.getEventBus); hashCode names the requester it answers.
package com.tuya.smart.camera.utils.event.model;

public class CameraNotifyModel {

    public enum ACTION {
        CONNECT,
        DEVICE_STATUS,
        DOOR_BELL_PICTURE,
        FRAME_CHANGED,
        IPC_AP_MODE,
        IPC_AP_SWITCH,
        NVR_PREVIEW,
        SLEEP,
        WIFI_RESPONSE
    }

    public enum SUB_ACTION {
        START,
        STOP
    }

    private final ACTION action;
    private SUB_ACTION subAction;
    private final String devId;
    private Object obj;
    private int status;
    private int hashCode;

    public CameraNotifyModel(ACTION action, String devId, Object obj) {
        this.action = action;
        this.devId = devId;
        this.obj = obj;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    public String getDevId() {
        return devId;
    }

    public Object getObj() {
        return obj;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** the identity hash of the object whose request this answers; 0 for news to everyone */
    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public String toString() {
        return "CameraNotifyModel{" + action + " " + devId + " " + obj + "}";
    }
}

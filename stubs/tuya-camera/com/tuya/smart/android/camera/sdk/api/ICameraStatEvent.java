// Stand-in for the camera SDK's statistics sink (not served).
package com.tuya.smart.android.camera.sdk.api;

import java.util.Map;

public interface ICameraStatEvent {
    String getClientTraceId(String devId);

    String getConnectTraceId(String devId);

    void sendAPMLog(String apmLogType, String apmLogJsonStr);

    void sendCameraLog(String event, Map<String, Object> map);

    void sendConnectFullLinkLog(String devId, String type, Object spanId, String logJsonStr, String apm);

    void sendFullLinkLog(String devId, String type, Object spanId, String publicMap, String privateMap, long eventTime);

    void sendFullLinkStartLog(String devId, Object traceId);

    void sendIPCExtraDataLog(Map<String, Object> map);

    void sendIPCSDKVisionLog(String version);

    void sendLog(String event);

    void sendNativeLog(String content);

    void uploadCameraLog(int errCode, String func);
}

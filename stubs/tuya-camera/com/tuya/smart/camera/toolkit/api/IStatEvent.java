// Stand-in for the camera module's statistics sink (not served).
package com.tuya.smart.camera.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    void sendCameraLog(String event, Map<String, Object> map);

    void sendNativeLog(String content);
}

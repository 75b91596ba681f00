// Stand-in for the camera kit's events (not served): a receiver of camera events on the SDK's
// event bus (delivered on the main thread).
package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}

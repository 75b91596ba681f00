/*
 * Interface for the floating camera preview: showFloatWindow opens it for one device over an
 * activity and reports success; closeFloatWindow dismisses it.
 */
package com.tuya.smart.ipc.panel.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

/**
 * The camera float window: a small live preview of one camera over the app.
 */
public abstract class AbsCameraFloatWindowService extends MicroService {

    /** shows the camera's float window; false when it can't be shown */
    public abstract boolean showFloatWindow(Activity activity, String devId);

    public abstract void closeFloatWindow();
}

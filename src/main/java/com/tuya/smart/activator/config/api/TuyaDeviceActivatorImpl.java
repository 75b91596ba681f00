/*
 * Holds one process-wide listener and forwards device-activation events to it: devices added, a
 * device panel to open, and room data to refresh. Each notify method does nothing while no
 * listener is set, so events sent then are dropped. startAction opens the config_device route
 * through UrlRouter.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.router.UrlRouter;

import java.util.List;

public class TuyaDeviceActivatorImpl {
    public static TuyaDeviceActivatorImpl getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class SingletonClassInstance {
        private static final TuyaDeviceActivatorImpl instance = new TuyaDeviceActivatorImpl();
    }

    private ITuyaDeviceActiveListener listener;

    public void activeDeviceSuccess(List<String> dps) {
        if (listener != null) {
            listener.onDevicesAdd(dps);
        }
    }

    public void openDevicePanel(String id) {
        if (listener != null) {
            listener.onOpenDevicePanel(id);
        }
    }

    public void refreshRoomData() {
        if (listener != null) {
            listener.onRoomDataUpdate();
        }
    }

    /**
     * Package-private; outside callers reach it through
     * TuyaDeviceActivatorManager.startDeviceActiveAction.
     */
    void startAction(Activity context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device"));
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * Replaces any earlier listener, since only one is kept at a time.
     */
    public void setListener(ITuyaDeviceActiveListener listener) {
        this.listener = listener;
    }
}

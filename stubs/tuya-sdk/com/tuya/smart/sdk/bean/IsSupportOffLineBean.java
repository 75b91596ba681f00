// Stand-in for the smart-home cloud SDK (not served): whether a device can warn when it goes offline.
package com.tuya.smart.sdk.bean;

public class IsSupportOffLineBean {
    private boolean offlineReminder;

    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}

// Stand-in for the smart-home SDK's panel-caller contract (not served): told each time a device's
// (gid 0) or group's panel opens.
package com.tuya.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long gid);
}

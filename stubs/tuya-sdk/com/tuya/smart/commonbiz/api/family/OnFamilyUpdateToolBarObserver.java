// Stand-in for the smart-home SDK's family toolbar observer (not served): told whether the toolbar
// shows the home's name (else the user's picture).
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void onToolbarUpdate(boolean showFamilyName);
}

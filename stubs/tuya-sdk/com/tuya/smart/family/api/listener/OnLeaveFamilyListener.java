// Stand-in for the smart-home SDK's family module contract (not served): told when the user left
// a family.
package com.tuya.smart.family.api.listener;

public interface OnLeaveFamilyListener {
    void onLeaveFamily();
}

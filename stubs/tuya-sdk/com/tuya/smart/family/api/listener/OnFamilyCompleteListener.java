// Stand-in for the smart-home SDK's family module contract (not served): told when the user
// completed the current family's info (its location or rooms).
package com.tuya.smart.family.api.listener;

public interface OnFamilyCompleteListener {
    void onFamilyComplete();
}

// Stand-in for the smart-home SDK's family service contract (not served): told the current home.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, String name);
}

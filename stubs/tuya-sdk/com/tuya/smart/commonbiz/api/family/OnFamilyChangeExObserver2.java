// Stand-in for the smart-home SDK's family service contract (not served): told when the current
// home changes, is renamed or removed, and when the user's homes change.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver2 {
    void onCurrentFamilyNameChanged(String familyName);

    void onFamilyShift(long id, String name);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> availableFamilies, HomeBean currentFamily);

    void onCurrentFamilyRemoved(long id, String name, boolean removedByCurrentUser);

    void onNotifyNoneFamily();

    void onNotifyNoneFamily(boolean noneFamily);
}

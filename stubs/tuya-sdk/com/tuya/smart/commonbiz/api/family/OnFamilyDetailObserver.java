// Stand-in for the smart-home SDK's family service contract (not served): told the current home's
// details once they are known.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface OnFamilyDetailObserver {
    void onGetCurrentFamilyDetail(HomeBean homeBean);
}

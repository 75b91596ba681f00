// Stand-in for the smart-home SDK's family module contract (not served): an app's own rule for its
// default family (the one made for a new user).
package com.tuya.smart.family.api;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {
    boolean isDefaultHome(long homeId, String homeName);

    boolean isHomeInfoCompleted(HomeBean homeBean);
}

// Stand-in for the smart-home SDK's family service contract (not served): the current home's
// details, and whether they came from the phone's cache.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

public abstract class ITuyaHomeResultCallbackEx {
    public abstract void onSuccess(HomeBean bean, boolean isLoadFromLocalCache);

    public abstract void onError(String errorCode, String error);
}

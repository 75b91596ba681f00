// Stand-in for the smart-home cloud SDK's member callback (not served).
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

public interface ITuyaMemberResultCallback {
    void onSuccess(MemberBean memberBean);

    void onError(String errorCode, String errorMsg);
}

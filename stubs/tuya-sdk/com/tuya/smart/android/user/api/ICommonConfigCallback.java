// Stand-in for the smart-home cloud SDK (not served): the answer to a request for the account's
// common service settings.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean result);

    void onError(String errorCode, String errorMessage);
}

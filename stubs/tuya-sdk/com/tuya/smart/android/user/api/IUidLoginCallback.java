// Stand-in for the smart-home cloud SDK's login callback (not served).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IUidLoginCallback {
    void onSuccess(User user, long homeId);

    void onError(String errorCode, String error);
}

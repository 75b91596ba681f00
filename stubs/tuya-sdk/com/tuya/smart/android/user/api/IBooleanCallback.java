// Part of the stand-in for the smart-home cloud SDK (not served): answer of an account request.
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}

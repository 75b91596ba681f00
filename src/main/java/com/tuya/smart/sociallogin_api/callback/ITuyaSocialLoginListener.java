/*
 * Three outcomes: success with the account's open id and token, failure with a code and a message,
 * or cancel.
 */
package com.tuya.smart.sociallogin_api.callback;

/**
 * Told how a third-party sign-in ended.
 */
public interface ITuyaSocialLoginListener {
    void onSuccess(String openId, String accessToken);

    void onFailure(String errorCode, String errorMsg);

    void onCancel();
}

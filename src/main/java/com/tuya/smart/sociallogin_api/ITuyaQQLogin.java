/*
 * Contract for the QQ login plugin: start a login from an Activity with app id and scope, restore
 * a session from an openId and access token, check session validity, and log out.
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

public interface ITuyaQQLogin {
    int REQUEST_LOGIN = 11101;

    boolean isQQSessionValid();

    void loadSession(@NonNull String openId, @NonNull String accessToken, @NonNull ITuyaSocialLoginListener iTuyaSocialLoginListener);

    void logout(Context context);

    void qqLogin(Activity activity, @NonNull String appId, @NonNull String scope, @NonNull ITuyaSocialLoginListener iTuyaSocialLoginListener);
}

/*
 * Contract for starting a LINE login from an Activity with an app id and scope, reporting to a
 * non-null listener.
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

public interface ITuyaLineLogin {
    void lineLogin(Activity activity, String appId, String scope, boolean isEmailThirdLogin, @NonNull ITuyaSocialLoginListener iTuyaSocialLoginListener);
}

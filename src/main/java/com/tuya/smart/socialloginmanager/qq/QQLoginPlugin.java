/*
 * Acts as both the plugin and the sign-in object, so getQQLoginInstance returns itself and every
 * call shares one Tencent instance. qqLogin creates that instance and starts the SDK's login,
 * whose result reaches the listener. loadSession, logout and isQQSessionValid depend on qqLogin
 * having run first; until then they fail, do nothing or answer false.
 */
package com.tuya.smart.socialloginmanager.qq;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;
import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

import org.json.JSONObject;

/**
 * QQ sign-in through the QQ open SDK: the account's open id and access token go to the listener.
 */
public class QQLoginPlugin implements ITuyaQQLoginPlugin, ITuyaQQLogin {
    private Tencent tencent;

    @Override
    public ITuyaQQLogin getQQLoginInstance() {
        return this;
    }

    @Override
    public boolean isQQSessionValid() {
        return tencent != null && tencent.isSessionValid();
    }

    @Override
    public void loadSession(@NonNull String openId, @NonNull String accessToken, @NonNull ITuyaSocialLoginListener listener) {
        if (tencent == null) {
            listener.onFailure("QQ_NOT_INIT", "QQ sign-in has not started");
            return;
        }
        tencent.setOpenId(openId);
        // Restores the given session on the existing instance, then passes the same values to the
        // listener as success.
        tencent.setAccessToken(accessToken, "0");
        listener.onSuccess(openId, accessToken);
    }

    @Override
    public void logout(Context context) {
        if (tencent != null) {
            tencent.logout(context);
        }
    }

    @Override
    public void qqLogin(Activity activity, @NonNull String appId, @NonNull String scope, @NonNull final ITuyaSocialLoginListener listener) {
        // Each call replaces the previous Tencent object, so the state of an earlier login is no
        // longer consulted.
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        tencent.login(activity, scope, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // A response that is not JSON becomes an empty object, so the open id and token
                // then arrive as empty strings rather than null.
                JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
                listener.onSuccess(json.optString("openid"), json.optString("access_token"));
            }

            @Override
            public void onError(UiError error) {
                listener.onFailure(String.valueOf(error.errorCode), error.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}

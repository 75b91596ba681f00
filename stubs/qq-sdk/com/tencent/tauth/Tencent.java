// Stands in for the QQ open SDK (com.tencent.tauth), which no registry serves. The QQ app and its
// servers are not here: every sign-in and share is answered at once with an error saying so.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /** Sign-in: answered at once with the same error (the QQ app is not here). */
    public int login(Activity activity, String scope, IUiListener listener) {
        unavailable(listener);
        return ERROR_UNAVAILABLE;
    }

    /**
     * Never a valid session, and the openid and token setters drop their values, whereas the real
     * SDK stores them and then reports a session.
     */
    public boolean isSessionValid() {
        return false;
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    /**
     * Results come back through the listener directly, so there is nothing to read here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available on this device", null));
        }
    }
}

// Stand-in for the smart-home SDK's voice-assistant account binding (Google Home, Alexa sign-in;
// not served, and a sign-in service is not rebuilt): it reports that binding is not available
// here, so callers fall back to the service's web page.
package com.tuya.smart.bind;

import android.app.Activity;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class TuyaSocialLoginBindManager {
    private static final TuyaSocialLoginBindManager INSTANCE = new TuyaSocialLoginBindManager();

    public static TuyaSocialLoginBindManager getInstance() {
        return INSTANCE;
    }

    public void googleBind(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback) {
        callback.onError("BIND_NOT_AVAILABLE", "Google Home binding is not available");
    }

    public void alexaBind(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback) {
        callback.onError("BIND_NOT_AVAILABLE", "Alexa binding is not available");
    }
}

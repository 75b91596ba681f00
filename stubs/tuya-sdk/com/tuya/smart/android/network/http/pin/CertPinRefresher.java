// Part of the stand-in for the smart-home cloud SDK (not served): the SDK's certificate pin
// refresher; only its result callback is used by the app.
package com.tuya.smart.android.network.http.pin;

public class CertPinRefresher {

    public interface IResultCallback {
        void onSuccess();

        void onError(String error);
    }
}

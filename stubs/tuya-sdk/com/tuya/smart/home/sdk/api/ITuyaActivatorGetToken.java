// Stand-in for the smart-home cloud SDK (not served): the answer to a pairing token request.
package com.tuya.smart.home.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}

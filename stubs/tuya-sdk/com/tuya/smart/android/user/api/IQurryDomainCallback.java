// Stand-in for the smart-home cloud SDK's domain query callback (not served).
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}

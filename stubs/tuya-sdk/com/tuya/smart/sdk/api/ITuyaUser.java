// Stand-in for the smart-home cloud SDK's user account (not served); TuyaCloud answers it.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;

public interface ITuyaUser {
    /**
     * Logs in the account named uid, registering it first when the cloud does not know it.
     */
    void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean isCreateHome, IUidLoginCallback callback);

    User getUser();

    boolean isLogin();

    void queryAllBizDomains(IQurryDomainCallback callback);

    void logout(ILogoutCallback callback);

    void setTempUnit(com.tuya.smart.sdk.enums.TempUnitEnum unit, IResultCallback callback);

    void reRickName(String nickName, com.tuya.smart.android.user.api.IReNickNameCallback callback);

    void uploadUserAvatar(java.io.File file, com.tuya.smart.android.user.api.IBooleanCallback callback);

    /** Fetches the signed-in user's details from the cloud again. */
    void updateUserInfo(IResultCallback callback);

    /** The cloud's common settings (help page addresses); the stand-in cloud has none set. */
    default void getCommonServices(com.tuya.smart.android.user.api.ICommonConfigCallback callback) {
        // Never contacts a server and always answers on the main thread with an empty
        // CommonConfigBean, unlike the SDK, which fetches these settings from the cloud.
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> callback.onSuccess(new com.tuya.smart.android.user.bean.CommonConfigBean()));
    }

    /** The address the cloud keeps for a business code and key; the stand-in cloud keeps none. */
    default void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        // Never looks anything up and always fails on the main thread with DOMAIN_NOT_FOUND,
        // unlike the SDK, which asks the cloud for the address.
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> callback.onError("DOMAIN_NOT_FOUND", "no address for " + bizCode + "/" + key));
    }
}

// Stand-in for the smart-home cloud SDK's user-domain plugin (not served): looks up the address
// the cloud keeps for a business code and key (help pages and the like). No service look-up
// registers an implementation here, so PluginManager answers null.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IQurryDomainCallback;

public interface IUserDomainPlugin {
    void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback);
}

// Stand-in for the smart-home SDK's login event service contract (not served): where modules
// register to hear of logins and logouts. The login module behind it is not part of this app, so
// no implementation is registered and look-ups answer null.
package com.tuya.smart.commonbiz.api.login;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void registerLoginEventCallbacks(LoginEventCallbacks callbacks);

    public abstract void unregisterLoginEventCallbacks(LoginEventCallbacks callbacks);
}

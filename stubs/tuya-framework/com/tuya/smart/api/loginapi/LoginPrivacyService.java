// Stand-in for the module framework's login privacy service contract (not served): shows the
// privacy notice tip when the notice changed. The login module behind it is not part of this app,
// so no implementation is registered and look-ups answer null.
package com.tuya.smart.api.loginapi;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class LoginPrivacyService extends MicroService {
    public abstract void checkNoticeTip(Activity activity);
}

// Stand-in for the smart-home module framework's login service contract (not served). The login
// business bundle is not part of this app (it signs in its own way), so nothing registers it.
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

public abstract class LoginUserService extends MicroService {

    /** a guest account that has not registered */
    public abstract boolean isTemporaryUser();

    /** opens the page where a guest completes the account */
    public abstract void gotoCompleteUserInfoViewController(Context context);
}

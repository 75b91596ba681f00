// Stand-in for the smart-home SDK's login event contract (not served): told when a user logs in
// or out.
package com.tuya.smart.commonbiz.api.login;

public interface LoginEventCallbacks {
    void onLogin();

    void onLogout();
}

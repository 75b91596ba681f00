/*
 * Login hook that asks the common logic service to run "home_family_list" with no arguments;
 * logout does nothing, and a missing service makes login do nothing as well.
 */
package com.tuya.smart.homepage.common.block.common.family

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.login.LoginEventCallbacks
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService

/**
 * After a login the new user's families are fetched again (which finds out whether there is none).
 */
internal class LoginCallback : LoginEventCallbacks {
    override fun onLogin() {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            ?.executeBlock("home_family_list", null)
    }

    override fun onLogout() {
    }
}

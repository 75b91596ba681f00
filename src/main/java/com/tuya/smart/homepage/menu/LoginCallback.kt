/*
 * Only logout matters: it clears the service's current menu, while login does nothing.
 */
package com.tuya.smart.homepage.menu

import com.tuya.smart.commonbiz.api.login.LoginEventCallbacks

/**
 * A logout clears the menu entrances of the user who left.
 */
internal class LoginCallback(private val service: HomePageMenuService) : LoginEventCallbacks {
    override fun onLogin() {
    }

    override fun onLogout() {
        service.clearCurrentMenu()
    }
}

/*
 * Defines the settings page use case: its menu and entry actions, logout, reading the cache size
 * as text, clearing the cache and refreshing user info.
 */
package com.tuya.smart.personalsdk.usecase

import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.syteno.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaSettingUseCase {
    fun getSettingMenuLit(): ArrayList<MenuBean>?
    fun executeMenuBean(menu: MenuBean?)
    fun exitLogin(listener: ILogoutCallback?)
    fun getCacheSize(): String?
    fun clearCache()
    fun updateUserInfo(callback: IResultCallback?)
}

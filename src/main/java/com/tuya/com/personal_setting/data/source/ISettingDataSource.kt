/*
 * One source of settings rows. Its result is nullable, like the repository's, so callers must
 * handle null.
 */
package com.tuya.com.personal_setting.data.source

import com.syteno.stencil.bean.MenuBean

/**
 * Where the settings rows come from (the app's built-in list, or its menu config file).
 */
interface ISettingDataSource {
    fun getSettingMenuList(): List<MenuBean>?
}

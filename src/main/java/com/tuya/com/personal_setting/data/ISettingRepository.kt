/*
 * Supplies the settings page's rows; the list may be null.
 */
package com.tuya.com.personal_setting.data

import com.syteno.stencil.bean.MenuBean

/**
 * The rows of the settings page.
 */
interface ISettingRepository {
    fun getSettingMenuList(): List<MenuBean>?
}

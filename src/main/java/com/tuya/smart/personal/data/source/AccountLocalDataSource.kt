/*
 * Builds the account page's fixed menu with no config. Only account security carries a route; no
 * entry has an icon.
 */
package com.tuya.smart.personal.data.source

import com.tuya.smart.personal.R

/**
 * The account page's default menu: nickname, temperature unit, and account security (change
 * password).
 */
class AccountLocalDataSource : BaseAccountDataSource() {
    /**
     * Titles are looked up by entry on each call.
     */
    override fun getAccountMenuList(): List<*>? = listOf(
            entry("nickname", R.string.personal_menu_nickname, null, null),
            entry("temp_unit", R.string.personal_menu_temp_unit, null, null),
            entry("account_safety", R.string.personal_menu_account_safety, null, "modifyPassword")
        )
}

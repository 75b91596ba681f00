/*
 * Reads the account menu from configList.json's "account" section through configMenu.
 */
package com.tuya.smart.personal.data.source

/**
 * The account page's menu as the "account" section of assets/configList.json lists it.
 */
class AccountRemoteDataSource : BaseAccountDataSource() {
    override fun getAccountMenuList(): List<*>? = configMenu("account")
}

/*
 * Supplies the account page's menu rows as a mutable list of MenuBean.
 */
package com.tuya.smart.personal.data

import com.syteno.stencil.bean.MenuBean

/**
 * The account page's rows.
 */
interface IAccountRepository {
    fun getMenuList(): ArrayList<MenuBean>
}

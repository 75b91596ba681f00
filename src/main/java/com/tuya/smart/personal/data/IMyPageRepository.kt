/*
 * Supplies the "My" page's menu rows, which TuyaDefaultMyUseCase reads through getMenuList.
 */
package com.tuya.smart.personal.data

import com.syteno.stencil.bean.MenuBean

/**
 * The "My" page's rows.
 */
interface IMyPageRepository {
    fun getMenuList(): ArrayList<MenuBean>
}

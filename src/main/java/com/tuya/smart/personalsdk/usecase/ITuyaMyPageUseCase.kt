/*
 * Contract of the "My" page: fetch its rows, which may be null, then pass a tapped row back to run
 * it.
 */
package com.tuya.smart.personalsdk.usecase

import com.syteno.stencil.bean.MenuBean
import java.util.ArrayList

/**
 * The "My" page: its rows, and what a tap on one does.
 */
interface ITuyaMyPageUseCase {
    fun getMyPageMenuList(): ArrayList<MenuBean>?

    fun executeMenuBean(menu: MenuBean?)
}

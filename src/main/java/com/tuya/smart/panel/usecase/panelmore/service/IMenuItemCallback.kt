/*
 * The item parameter is nullable, so a module can answer with no item.
 */
package com.tuya.smart.panel.usecase.panelmore.service

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean

/** A menu item a module supplies later (after its own look-up). */
interface IMenuItemCallback {
    fun setMenuItem(menuBean: IMenuBean?)
}

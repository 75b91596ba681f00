/*
 * Defines the about page use case: a menu built from three flags, an action per entry, log upload,
 * update checking with teardown, and a market jump.
 */
package com.tuya.smart.personalsdk.usecase

import android.content.Context

import com.tuya.smart.personalsdk.callback.IUpdateCallBack
import com.syteno.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaAboutUseCase {
    fun getAboutMenuLit(context: Context, isFaq: Boolean, isPrivateNeed: Boolean, isSupportService: Boolean): ArrayList<MenuBean>?
    fun executeMenuBean(menu: MenuBean?)
    fun doUploadLog()
    fun checkUpdate(updateCallback: IUpdateCallBack)
    fun destroyUpdate()
    fun goToMarket(context: Context): Boolean
}

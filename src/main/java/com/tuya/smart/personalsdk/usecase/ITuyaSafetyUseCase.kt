/*
 * Defines the safety page use case: its menu, entry actions, a region lookup by country code, and
 * mDoubleLoginSetting, which takes an mfaOn value and a Boolean listener.
 */
package com.tuya.smart.personalsdk.usecase

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.IGetRegionCallback
import com.syteno.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaSafetyUseCase {
    fun getSafeMenuLit(): ArrayList<MenuBean>?
    fun executeMenuBean(menu: MenuBean)
    fun getRegionListWithCountryCode(countryCode: String?, callback: IGetRegionCallback?)
    fun mDoubleLoginSetting(listener: Business.ResultListener<Boolean>?, mfaOn: Int?)
}

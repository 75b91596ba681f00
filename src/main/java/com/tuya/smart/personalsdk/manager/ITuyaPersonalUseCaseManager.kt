/*
 * Declares one accessor per personal-center page (about, safety, account, my page and settings),
 * each returning that page's use case, or null when none is provided.
 */
package com.tuya.smart.personalsdk.manager

import com.tuya.smart.personalsdk.usecase.ITuyaAboutUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaSafetyUseCase
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase

interface ITuyaPersonalUseCaseManager {
    fun getAboutPageUseCase(): ITuyaAboutUseCase?
    fun getSafePageUseCase(): ITuyaSafetyUseCase?
    fun getAccountPageUseCase(): ITuyaAccountUseCase?
    fun getMyPageUseCase(): ITuyaMyPageUseCase?
    fun getSettingPageUseCase(): ITuyaSettingUseCase?
}

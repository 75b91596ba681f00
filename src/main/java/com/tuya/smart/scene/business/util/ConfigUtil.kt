/*
 * Gathers the app-wide settings the scene feature reads: the temperature unit and its signs,
 * region and account kind, mall page URLs, the clock format, and a check that asks the user to
 * bind a phone. The login and mall services are looked up through MicroContext once, on first use,
 * and cached. When a lookup gives null, the answers that depend on it fall back to false or an
 * empty string. Temperature checks use the signed-in user's unit from RelationUtil and turn to
 * local settings only when there is no user.
 */
package com.tuya.smart.scene.business.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.base.utils.TYCountryUtils
import com.tuya.smart.base.utils.TYTimeUtils
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.IGuideService
import com.tuya.smart.scene.business.R
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.tuyamall.api.TuyaMallService
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.TemperatureUtils

object ConfigUtil {
    /**
     * These local signs are accepted alongside the TemperatureUtils ones, so unit checks match
     * either spelling.
     */
    private const val TEMPER_CELSIUS_SIGN1 = "°C"
    private const val TEMPER_FAHRENHEIT_SIGN1 = "°F"
    val TEMPER_FAHRENHEIT: String = TemperatureUtils.TEMPER_FAHRENHEIT
    val TEMPER_CELSIUS: String = TemperatureUtils.TEMPER_CELSIUS
    val TEMPER_FAHRENHEIT_SIGN: String = TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
    val TEMPER_CELSIUS_SIGN: String = TemperatureUtils.TEMPER_CELSIUS_SIGN
    private const val PUBLIC_NAME = "com.tuya.smart"
    private const val LIFE_NAME = "com.tuya.smartlife"
    private const val PUBLIC_IOT_NAME = "com.tuya.smartiot"
    private const val LIFE_IOT_NAME = "com.tuya.smartlifeiot"

    /**
     * Any application package not in this list makes isOem true.
     */
    private val packNames = arrayOf(PUBLIC_NAME, LIFE_NAME, PUBLIC_IOT_NAME, LIFE_IOT_NAME)


    /**
     * Looked up on first access and then reused; a null result stays null, and callers handle it
     * with safe calls.
     */
    private val loginUserService by lazy {
        MicroContext.findServiceByInterface<LoginUserService>(LoginUserService::class.java.name)
    }

    private val mallService by lazy {
        MicroContext.findServiceByInterface<TuyaMallService>(TuyaMallService::class.java.name)
    }

    /**
     * Without a login service, the user counts as not temporary.
     */
    private val isTemporaryUser: Boolean
        get() = loginUserService?.isTemporaryUser ?: false

    fun getCountryCode(context: Context): String {
        return TuyaUtil.getCountryCode(context, "cn")
    }

    /**
     * Keeps the user-center URL up to its last slash and appends url, so "x/center" with "/order"
     * gives "x/order". The result is empty when the service or its URL is missing.
     */
    fun getMallUrl(url: String): String {
        var mallUserCenterUrl = ""
        mallService?.mallUserCenterUrl?.let {
            val index = it.lastIndexOf("/")
            mallUserCenterUrl = "${it.substring(0, index)}$url"
        }
        return mallUserCenterUrl
    }

    val tempUnit: String
        get() = TemperatureUtils.getTempUnit()

    // A temperature unit of 1 on the user means Celsius
    val tempUnitSign: String
        get() = if (RelationUtil.getUser()?.tempUnit == 1) TEMPER_CELSIUS_SIGN1 else TEMPER_FAHRENHEIT_SIGN1

    /**
     * Both spellings of each sign count as a unit; any other text gives false.
     */
    fun isTempUnit(unit: String): Boolean {
        return TEMPER_FAHRENHEIT_SIGN == unit || TEMPER_FAHRENHEIT_SIGN1 == unit || TEMPER_CELSIUS_SIGN == unit || TEMPER_CELSIUS_SIGN1 == unit
    }

    fun isCelsiusTempUnit(unit: String): Boolean {
        return TEMPER_CELSIUS_SIGN == unit || TEMPER_CELSIUS_SIGN1 == unit
    }

    fun isFahrenheitTempUnit(unit: String): Boolean {
        return TEMPER_FAHRENHEIT_SIGN == unit || TEMPER_FAHRENHEIT_SIGN1 == unit
    }

    // Without a user the local setting decides; a user temperature unit of 2 means Fahrenheit
    val isFahrenheit: Boolean
        get() {
            val user = RelationUtil.getUser()
            return if (user == null) TemperatureUtils.isFahrenheit() else user.tempUnit == 2
        }

    val isChina: Boolean
        get() = TYCountryUtils.isChina()

    val isOem: Boolean
        get() = !packNames.contains(MicroContext.getApplication().packageName)

    val isForeignAccount: Boolean
        get() = TuyaBaseSdk.isForeignAccount()

    /**
     * Returns true when the caller should stop because no mobile number is bound. A temporary user
     * counts as bound and never sees the dialog. The type "mobileVoiceSend" selects the phone tip,
     * and any other type selects the note tip. Confirming routes to "bind_mobile".
     */
    fun isNeedToBindMobile(context: Context, serviceType: String): Boolean {
        val isBind = RelationUtil.getUserMobile().isNullOrBlank().not() || isTemporaryUser
        if (!isBind) {
            UIUtil.showConfirmDialog(context, if (serviceType == "mobileVoiceSend") context.getString(R.string.scene_bind_phone_tips) else context.getString(
                R.string.scene_bind_note_tips
            ), context.getString(R.string.scene_usage_tip), R.string.ty_scene_home_location_set,
                onConfirm = { UrlRouter.execute(UrlRouter.makeBuilder(context, "bind_mobile")) })
        }
        return !isBind
    }

    /**
     * The guide service is looked up on every call, and nothing happens when it is absent.
     */
    fun requestGuideMask(fragment: Fragment) {
        var mGuideService: IGuideService? = MicroContext.findServiceByInterface<AbsGuideService>(AbsGuideService::class.java.name)
        mGuideService?.obtain(fragment)?.requestShowGuideMaskLayer()
    }

    /**
     * Returns false when the toolbar has no config.
     */
    fun showFamilyManageOnly(): Boolean {
        val config = TuyaHomeToolbar.getDefault().config
        return config?.showFamilyManageOnly() ?: false
    }

    /**
     * Returns true when the app-level 12-hour check says no.
     */
    fun isTime24Mode(context: Context): Boolean {
        return try {
            !TYTimeUtils.isTimeMode12Hour()
        } catch (e: Exception) { // fall back to the system time format setting
            !CommonUtil.isTimeMode12Hour(context)
        }
    }
}

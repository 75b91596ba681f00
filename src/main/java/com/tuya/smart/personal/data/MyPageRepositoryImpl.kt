/*
 * Builds the menu list for the "my" page. The constructor reads the "my" section of
 * configList.json and picks a local data source when that section is null or empty, otherwise a
 * remote one. getMenuList converts the chosen source's items to MenuBean and passes this object as
 * the ChangeToMenuBeans callback to the converter. change then sets each item's eventName and
 * needShowRedDot from the source item's icon, click and tag.
 */
package com.tuya.smart.personal.data

import android.text.TextUtils
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.BaseMyPageDataSource
import com.tuya.smart.personal.data.source.MyPageLocalDataSource
import com.tuya.smart.personal.data.source.MyPageRemoteDataSource
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean

class MyPageRepositoryImpl : IMyPageRepository, MenuUtils.ChangeToMenuBeans {

    var myPageDataSource: BaseMyPageDataSource

    init {
        val menuCfg = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my")
        // Null and empty are treated alike here, so a present but empty section still falls back
        // to the local source.
        myPageDataSource = if (menuCfg.isNullOrEmpty()) {
            MyPageLocalDataSource()
        } else {
            MyPageRemoteDataSource()
        }
    }

    override fun getMenuList(): ArrayList<MenuBean> {
        // The branch depends on the runtime type chosen in init, since local and remote sources
        // need different converters.
        return when (myPageDataSource) {
            is MyPageLocalDataSource -> {
                MenuUtils.IPersonalMenuBeansChangeToMenuBeans(myPageDataSource.pageMenuList, this) as ArrayList<MenuBean>
            }
            else -> {
                MenuUtils.IMenuBeansChangeToMenuBeans(myPageDataSource.pageMenuList, this) as ArrayList<MenuBean>
            }
        }
    }

    /**
     * Checks run in order and a later match overwrites an earlier one. For example, icon
     * "personal_me_verify" with click "setting" ends with the "setting" event name, not
     * "event_profile_phone". Each red-dot check sets the flag only for its own icon or tag and
     * leaves it untouched otherwise.
     */
    override fun change(menuBean: MenuBean, iMenuBean: IMenuBean) {
        if ("personal_me_verify" == iMenuBean.icon) {
            menuBean.eventName = "event_profile_phone"
        }
        if (iMenuBean.click != null) {
            // A click value not listed below leaves eventName as the earlier checks set it.
            when (iMenuBean.click) {
                "family" -> {
                    menuBean.eventName = "12CcnbbvnPSaJjkkhgLba"

                }
                "more_service" -> {
                    menuBean.eventName = "4VzodLLDpFRLVXFuMflAJ"
                    menuBean.eventName = "4Hvstmb44rDapaK1nprXT"
                }
                "message" -> {
                    menuBean.eventName = "4OvyEdiLK9KUNq1AQiHZM"
                }
                "help_center" -> {
                    menuBean.eventName = "3d3afeb5377d0eb737f1bbb164f76ec4"
                }
                "setting" -> {
                    menuBean.eventName = "4Hvstmb44rDapaK1nprXT"
                }
                "scan" -> {
                    menuBean.eventName = "5f41264617d4e0abbe955c91be405b15"
                }
            }
        }
        if ("personal_icon_big_message" == iMenuBean.icon) {
            // Reads the flag from the global secure preference store rather than PreferencesUtil,
            // which the checks below use.
            menuBean.needShowRedDot = TYSecurityPreferenceGlobalUtil.getBoolean("message_has_new")
        }
        if (!TextUtils.isEmpty(iMenuBean.tag)) {
            if ("taste" == iMenuBean.tag) {
                when (iMenuBean.tag) {
                    "taste" -> menuBean.eventName = "event_experience_in_person_center"
                    "scan" -> menuBean.eventName = "event_scan_enter"
                }
            }
        }
        if ("message" == iMenuBean.tag) {
            // Each of the three flags defaults to false when absent, so the dot shows when any one
            // of them is set.
            val hasNew: Boolean = PreferencesUtil.getBoolean("message_alarm_has_new", false)
                    || PreferencesUtil.getBoolean("message_family_has_new", false)
                    || PreferencesUtil.getBoolean("message_notification_has_new", false)
            // An item with both the "personal_icon_big_message" icon and the "message" tag ends
            // with this value, not the one set above.
            menuBean.needShowRedDot = hasNew
        }
        if ("personal_icon_big_help_center" == iMenuBean.icon) {
            // A missing feedback flag counts as false, so the dot stays hidden.
            menuBean.needShowRedDot = PreferencesUtil.getBoolean("message_feedback_new", false)
        }
    }
}

/*
 * Builds the "My" page's fixed menu from four entries, each a type key, a title resource, a
 * drawable name and a route name. The helper entry, also used by AccountLocalDataSource, turns
 * these into PersonalMenuBean objects.
 */
package com.tuya.smart.personal.data.source

import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.perosnal_about.utils.PersonalMenuBean

/**
 * The "My" page's default menu: home management, messages, help and settings.
 */
class MyPageLocalDataSource : BaseMyPageDataSource() {
    /**
     * A getter, so every read builds new beans.
     */
    override val pageMenuList: List<*>?
        get() = listOf(
            entry("family", R.string.personal_menu_family, "personal_icon_big_family", "familyAction"),
            entry("message", R.string.personal_menu_message, "personal_icon_big_message", "messageCenter"),
            entry("help_center", R.string.personal_menu_help, "personal_icon_big_help_center", "helpCenter"),
            entry("setting", R.string.personal_menu_setting, "personal_icon_big_setting", "setting")
        )
}

/**
 * Resolves the title from the application's resources on every call; icon and url are kept as
 * given, null included.
 */
internal fun entry(type: String, title: Int, icon: String?, url: String?): PersonalMenuBean =
    PersonalMenuBean().apply {
        this.type = type
        this.title = MicroContext.getApplication().getString(title)
        this.icon = icon
        this.url = url
    }

/*
 * Reads the "My" page's menu from configList.json's "my" section.
 */
package com.tuya.smart.personal.data.source

import com.syteno.stencil.bean.IMenuBean
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser

/**
 * The "My" page's menu as the "my" section of assets/configList.json lists it (entries without a
 * title are left out).
 */
class MyPageRemoteDataSource : BaseMyPageDataSource() {
    override val pageMenuList: List<*>?
        get() = configMenu("my")
}

/**
 * Shared with AccountRemoteDataSource: parses the named section, drops entries whose title is null
 * or empty, and converts the rest with MenuUtils.toIMenuBean; null when the parser returns null.
 */
internal fun configMenu(section: String): List<IMenuBean>? =
    PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", section)
        ?.filter { !it.title.isNullOrEmpty() }
        ?.map { MenuUtils.toIMenuBean(it) }

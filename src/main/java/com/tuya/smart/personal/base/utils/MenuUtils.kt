/*
 * Two conversions chain together. IPersonalMenuBeansChangeToMenuBeans turns config entries into
 * IMenuBean descriptions through toIMenuBean, then hands them to IMenuBeansChangeToMenuBeans to
 * become MenuBean rows. The lists are typed List<*>, so elements of any other class are skipped. A
 * null list gives an empty result.
 */
package com.tuya.smart.personal.base.utils

import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.perosnal_about.utils.PersonalMenuBean

/**
 * Turns the personal pages' menu descriptions into the rows the pages show. A row keeps its
 * description as data; the ChangeToMenuBeans, when given, adjusts each row after it is made.
 */
object MenuUtils {

    interface ChangeToMenuBeans {
        fun change(menuBean: MenuBean, iMenuBean: IMenuBean)
    }

    /**
     * Rows from menu descriptions (title, tag, icon, target); the target becomes the row's route.
     */
    @JvmStatic
    fun IMenuBeansChangeToMenuBeans(list: List<*>?, changer: ChangeToMenuBeans?): List<MenuBean> {
        val result = ArrayList<MenuBean>()
        list?.filterIsInstance<IMenuBean>()?.forEach { data ->
            val menuBean = MenuBean()
            menuBean.setTitle(data.title)
            menuBean.setSubTitle(data.subTitle)
            menuBean.setTag(data.tag)
            menuBean.setIcon(data.icon)
            menuBean.setTitleSize(data.titleSize)
            menuBean.setUri(data.target)
            menuBean.setData(data)
            // The changer runs after every field is copied, so it can override any of them before
            // the row is added.
            changer?.change(menuBean, data)
            result.add(menuBean)
        }
        return result
    }

    /**
     * A menu description from a personal menu entry: the type is its tag and click, the url its
     * route.
     */
    @JvmStatic
    fun toIMenuBean(bean: PersonalMenuBean): IMenuBean = IMenuBean().apply {
        title = bean.title
        tag = bean.type
        click = bean.type
        icon = bean.icon
        titleSize = bean.height
        target = bean.url?.let { RouterConstants.getUri(it) }
    }

    /**
     * Rows from the personal menu's entries (type, title, icon, url).
     */
    @JvmStatic
    fun IPersonalMenuBeansChangeToMenuBeans(list: List<*>?, changer: ChangeToMenuBeans?): List<MenuBean> {
        val menus = list?.filterIsInstance<PersonalMenuBean>()?.map { toIMenuBean(it) }
        return IMenuBeansChangeToMenuBeans(menus, changer)
    }
}

/*
 * Assembles the default settings list from the base entry builders. It inserts "empty"-tagged
 * entries between groups and adds optional entries only when their builders return non-null.
 */
package com.tuya.com.personal_setting.data.source

import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.Wgine
import com.syteno.stencil.bean.MenuBean

class SettingLocalDataSource : BaseSettingDataSource() {

    override fun getSettingMenuList(): List<MenuBean>? {
        return getDefaultMenuBeans()
    }

    private fun getDefaultMenuBeans(): List<MenuBean>? {
        var menuList: MutableList<MenuBean> = ArrayList()
        menuList.add(getEmptyMenu())
        // The builders for these entries never return null, so the !! cannot throw here.
        menuList.add(getAccountMenu()!!)
        menuList.add(getEmptyMenu())
        menuList.add(getSoundMenu()!!)
        menuList.add(getPushMenu()!!)
        getDeviceScanMenu()?.let { menuList.add(it) } //是否显示 设备扫描源开关
        menuList.add(getEmptyMenu())
        menuList.add(getAboutMenu()!!)
        menuList.add(getEmptyMenu())
        menuList.add(getDiagnosisMenu()!!)
        menuList.add(getCacheMenu()!!)
        //切换多语言测试
        if (Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) {
            // This uses the same environment check as getLanguageMenu, so the result is non-null.
            menuList.add(getLanguageMenu()!!)
        }
        // Each call builds a new bean, so the bean checked here is discarded and the second call's
        // bean is the one added. The empty entry is added only together with the optional entry
        // after it.
        if (getDeveloperDebugMenu() != null) {
            menuList.add(getEmptyMenu())
            menuList.add(getDeveloperDebugMenu()!!)
        }
        if (getLogOutMenu() != null) {
            menuList.add(getEmptyMenu())
            menuList.add(getLogOutMenu()!!)
        }
        return menuList
    }
}

/*
 * Builds the settings menu from the "setting" section of configList.json. getSettingMenuList
 * parses the file, and getConfigMenuBeans walks the entries in order. Each known type string maps
 * to a builder inherited from BaseSettingDataSource; any other type becomes a bean made from the
 * entry's own icon, title and url. An "empty" entry becomes a spacer whose fate depends on
 * bindTypes. Entries that produce null are dropped, so the result keeps config order minus the
 * skipped items.
 */
package com.tuya.com.personal_setting.data.source

import android.text.TextUtils
import com.tuya.com.personal_setting.SettingRouterConstants
import com.tuya.smart.perosnal_about.utils.PersonalMenuBean
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.tuya.smart.api.MicroContext
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean

/**
 * Setting Menu load remote configuration data
 *
 */
class SettingRemoteDataSource : BaseSettingDataSource() {

    /**
     * Converted to a data bean
     *
     * @param personalMenuBean     Menu bean read from json
     * @return MenuBean
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): MenuBean? {
        // A non-null bean is created up front, so a null input yields an empty MenuBean rather
        // than null; only a missing title returns null.
        val bean = MenuBean()
        if (personalMenuBean != null) {
            try {
                // The icon field is looked up as a drawable resource name in the app package.
                // getIdentifier returns 0 when no such drawable exists, which leaves the bean
                // without an icon instead of setting an invalid id.
                var identifier = MicroContext.getApplication().getResources().getIdentifier(personalMenuBean.getIcon(), "drawable", MicroContext.getApplication().getPackageName())
                if (identifier != 0) {
                    bean.setIconResId(identifier)
                }
            } catch (e: Exception) {
                // A lookup failure is logged and conversion goes on, so a bad icon never drops the
                // entry.
                e.printStackTrace()
            }
            // A title is required: an entry with a null or empty title is discarded by returning
            // null, even after its icon was resolved.
            if (TextUtils.isEmpty(personalMenuBean.getTitle())) {
                return null
            } else {
                bean.setTitle(personalMenuBean.getTitle())
            }
            if (!TextUtils.isEmpty(personalMenuBean.getUrl())) {
                // The configured url is turned into a route by SettingRouterConstants.getUri; with
                // no url the bean gets no uri.
                bean.setUri(SettingRouterConstants.getUri(personalMenuBean.getUrl()))
            }
            // The type string becomes the tag, and getEmptyMenuBean later tests that tag to decide
            // whether a bound menu exists.
            bean.setTag(personalMenuBean.getType())
            makeMockData(bean)
        }
        return bean
    }

    /**
     * Builds the menu list from the configured menu beans
     *
     * @param personalMenuBeans     Menu bean list read from json
     * @return List<MenuBean>
     */
    private fun getConfigMenuBeans(personalMenuBeans: List<PersonalMenuBean>?): List<MenuBean?> {
        val list: MutableList<MenuBean?> = ArrayList()
        // A null or empty config list yields an empty list, not null.
        if (personalMenuBeans != null && personalMenuBeans.size > 0) {
            var personalMenuBean: PersonalMenuBean?
            var menuBeans: MenuBean?
            for (i in personalMenuBeans.indices) {
                personalMenuBean = personalMenuBeans[i]
                // Entries with a null object or a blank type are skipped silently, so they never
                // reach convertToMenuBean.
                if (personalMenuBean == null || TextUtils.isEmpty(personalMenuBean.getType())) {
                    continue
                }
                // Each built-in type delegates to a builder inherited from the base class, and a
                // null result from that builder leaves the entry out. Types not listed fall
                // through to convertToMenuBean.
                when (personalMenuBean.getType()) {
                    "language" -> {
                        // Developer options
                        menuBeans = getDeveloperDebugMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "language-debug" -> {
                        // Language Selection
                        menuBeans = getLanguageMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "account" -> {
                        //Account security management
                        menuBeans = getAccountMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "logout" -> {
                        //Log out
                        menuBeans = getLogOutMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "push" -> {
                        //Message notification
                        menuBeans = getPushMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "scan" -> {
                        //Scan
                        menuBeans = getDeviceScanMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "about" -> {
                        //About
                        menuBeans = getAboutMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "cache" -> {
                        //Cleared cache
                        menuBeans = getCacheMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "empty" -> {
                        //Empty menu
                        menuBeans = getEmptyMenuBean(personalMenuBean, personalMenuBeans)
                        // The whole config list was passed to getEmptyMenuBean so the placeholder
                        // can look up the entries it is bound to.
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "sound" -> {
                        //Notification sound
                        menuBeans = getSoundMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    "network" -> {
                        //Network diagnosis
                        menuBeans = getDiagnosisMenu()
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }

                    else -> {
                        // Unknown types, for example a custom "feedback" entry with title and url,
                        // become a bean built from the entry itself; with an empty title they
                        // vanish.
                        menuBeans = convertToMenuBean(personalMenuBean)
                        if (menuBeans != null) {
                            list.add(menuBeans)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Builds the spacer item. The entry's height is stored as the title size and the tag is set to
     * "empty", both on the menu bean and on the IMenuBean attached as its data.
     */
    private fun getEmptyMenu(personalMenuBean: PersonalMenuBean): MenuBean? {
        val menuBean = MenuBean()
        menuBean.setTag("empty")
        menuBean.setTitleSize(personalMenuBean.getHeight())
        val iMenuBean = IMenuBean()
        iMenuBean.setTag("empty")
        iMenuBean.setTitleSize(personalMenuBean.getHeight())
        menuBean.setData(iMenuBean)
        return menuBean
    }

    private fun getEmptyMenuBean(personalMenuBean: PersonalMenuBean, personalMenuBeans: List<PersonalMenuBean>): MenuBean? {
        // bindTypes ties the placeholder to other menus. With none it is always shown; otherwise
        // it appears only when at least one listed type is present in this config and builds a
        // menu with a non-empty tag.
        val bindTypes = personalMenuBean.getBindTypes()
        //Does not bind menu , Show empty memu
        if (bindTypes != null && bindTypes.size > 0) {
            //There is a menu bound to the placeholder menu , try to find this menu bound menu
            var hasBindMenu = false
            var temp: PersonalMenuBean
            //To find bind menu
            var mMenuBeans: MenuBean? = null
            // Every entry of the list, including the placeholder itself, is checked against every
            // bound type. The break leaves only the inner loop, but hasBindMenu stays true once
            // set.
            for (i in personalMenuBeans.indices) {
                temp = personalMenuBeans[i]
                for (type in bindTypes) {
                    if (type == temp.getType()) {
                        //Convert temp to menu bean
                        mMenuBeans = getMenuBeansByType(temp)
                        if (mMenuBeans != null && !TextUtils.isEmpty(mMenuBeans.getTag())) {
                            //There is bind menu and create a placeholder menu
                            hasBindMenu = true
                            break
                        }
                    }
                }
            }
            // Example: bindTypes ["push"] plus a "push" entry whose builder returns a tagged bean
            // gives a spacer. With no "push" entry in the list, the spacer is dropped as null.
            return if (!hasBindMenu) {
                //if there has not bind menu, do not create placeholder menu
                null
            } else getEmptyMenu(personalMenuBean) //if there has bind menu, create placeholder menu
        } else {
            return getEmptyMenu(personalMenuBean)
        }
    }

    /**
     * Constructing components for MenuBean
     *
     * @param personalMenuBean     Init bean
     * @return MenuBean
     */
    private fun getMenuBeansByType(personalMenuBean: PersonalMenuBean?): MenuBean? {
        // Starts from a blank MenuBean, which is returned unchanged for a null entry, a null type
        // or the "empty" type. The other branches mirror getConfigMenuBeans but pass null results
        // through.
        var menuBean: MenuBean? = MenuBean()
        if (personalMenuBean != null && personalMenuBean.getType() != null) {
            when (personalMenuBean.getType()) {
                "language" -> {
                    // To return Developer options
                    menuBean = getDeveloperDebugMenu()
                }

                "language-debug" -> {
                    // To return Language Selection
                    menuBean = getLanguageMenu()
                }

                "account" -> {
                    //To return Account security management
                    menuBean = getAccountMenu()
                }

                "logout" -> {
                    //To return Log out
                    menuBean = getLogOutMenu()
                }

                "push" -> {
                    //To return Message notification
                    menuBean = getPushMenu()
                }

                "scan" -> {
                    //To return Scan
                    menuBean = getDeviceScanMenu()
                }

                "about" -> {
                    //To return About
                    menuBean = getAboutMenu()
                }

                "cache" -> {
                    //To return Cleared cache
                    menuBean = getCacheMenu()
                }

                "empty" -> {
                }

                "sound" -> {
                    //To return Notification sound
                    menuBean = getSoundMenu()
                }

                "network" -> {
                    //To return Network diagnosis
                    menuBean = getDiagnosisMenu()
                }

                else -> menuBean = convertToMenuBean(personalMenuBean)
            }
        }
        return menuBean
    }

    override fun getSettingMenuList(): List<MenuBean>? {
            // Reads the "setting" section of configList.json. A null parse result yields null,
            // while an empty parsed list yields an empty list.
            val personalMenuBeans = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json",
                "setting")
            if (personalMenuBeans != null) {
                // filterNotNull converts the nullable list to the declared non-null element type.
                return getConfigMenuBeans(personalMenuBeans).filterNotNull()
            }
            return null
        }
}

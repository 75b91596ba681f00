/*
 * Builds the individual MenuBean entries of the settings screen from string resources, stored
 * preferences, build config and the signed-in user. Subclasses assemble them into a list by
 * overriding getSettingMenuList. Construction reads and filters the language list from resources
 * once, and the cache entry lazily computes and keeps a list of cache directories. Every entry
 * except the empty one calls makeMockData, which snapshots tag, title and subtitle into the bean's
 * data, so those fields must be set before that call. Optional entries return null when their
 * condition fails.
 */
package com.tuya.com.personal_setting.data.source

import android.os.Environment
import android.text.SpannableString
import com.tuya.com.personal_setting.SettingRouterConstants
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.Wgine
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.utils.StorageUtil
import java.io.File

open class BaseSettingDataSource : ISettingDataSource {

    /**
     * Built on the first getCacheDir call and reused afterwards.
     */
    private var mCacheDirList: List<String>? = null
    /**
     * Holds the resource language list after filtering in init; getLanguageMenu reads the entry at
     * langIndex.
     */
    var mLangList: MutableList<String> = mutableListOf()
    /**
     * Set to 0 in init, so the language entry's subtitle is always the first filtered language.
     */
    val langIndex:Int

    init {
        var langList = MicroContext.getApplication().getResources().getStringArray(R.array.setting_lang_list)
        var attr = MicroContext.getApplication().obtainStyledAttributes(IntArray(1) { com.tuya.smart.base.R.attr.is_spain_support })
        var isSpainSupport = attr.getBoolean(0, false)
        // The TypedArray must be recycled after reading; its value has already been copied into
        // isSpainSupport.
        attr.recycle()
        var langSpan = MicroContext.getApplication().getString(R.string.lang_span)
        // The entry equal to the lang_span string is kept only when the is_spain_support theme
        // attribute is true (default false); all other entries are kept in order. Example: [a,
        // lang_span, b] with the attribute unset gives [a, b].
        for (langItem in langList){
            if (langSpan == langItem){
                if (isSpainSupport){
                    mLangList.add(langItem)
                }
            }else{
                mLangList.add(langItem)
            }
        }
        langIndex = 0
    }

    /**
     * The base source has no list of its own; subclasses override this to assemble entries.
     */
    override fun getSettingMenuList(): List<MenuBean>? {
        return null
    }

    fun getAccountMenu(): MenuBean? {
        val account = MenuBean()
        account.setTitle(MicroContext.getApplication().getString(R.string.account))
        account.setTag("account")
        makeMockData(account)
        account.setUri(SettingRouterConstants.getUri("personal_info"))
        // Must follow makeMockData, which installs the data object that this click flag is set on.
        account.getData().setClick("1")
        account.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_account))
        return account
    }

    fun getPushMenu(): MenuBean? {
        val push = MenuBean()
        push.setTitle(TuyaSdk.getApplication().getString(R.string.set_news))
        makeMockData(push)
        push.setUri(SettingRouterConstants.getUri("push_setting"))
        push.getData().setClick("1")
        push.setTag("push")
        return push
    }


    fun getSoundMenu(): MenuBean? {
        val sound = MenuBean()
        sound.setTitle(MicroContext.getApplication().getString(R.string.setting_voice))
        val isMute = PreferencesUtil.getBoolean("setting_voice_state", false)
        // A stored true for "setting_voice_state" (default false) gives switch mode 1; otherwise
        // the mode is 2.
        sound.setSwitchMode(if (isMute) 1 else 2)
        sound.setTag("sound")
        makeMockData(sound)
        return sound
    }

    fun getAboutMenu(): MenuBean? {
        val aboutUs = MenuBean()
        aboutUs.setTitle(MicroContext.getApplication().getString(R.string.menu_title_about))
        aboutUs.setTag("about")
        makeMockData(aboutUs)
        aboutUs.setIconResId(R.drawable.personal_about_about)
        aboutUs.setIcon("ty_about_icon")
        aboutUs.setUri(SettingRouterConstants.getUri("about"))
        aboutUs.getData().setClick("1")
        aboutUs.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_setting_about))
        return aboutUs
    }


    fun getCacheMenu(): MenuBean? {
        val cache = MenuBean()
        cache.setTitle(MicroContext.getApplication().getString(R.string.ty_cache_cleaner))
        // The subtitle is set before makeMockData so the size text is copied into the data
        // snapshot; computing it also builds the lazy cache-directory list.
        cache.setSubTitle(SpannableString(getCacheSize()))
        cache.setTag("cache")
        makeMockData(cache)
        cache.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_setting_clear))
        cache.getData().setClick("1")
        return cache
    }

    fun getDiagnosisMenu(): MenuBean? {
        val diagnosis = MenuBean()
        diagnosis.setTitle(MicroContext.getApplication().getString(R.string.network_diagnosis))
        diagnosis.setTag("network")
        diagnosis.setUri(SettingRouterConstants.getUri("netdiagnosis_home"))
        makeMockData(diagnosis)
        diagnosis.getData().setClick("1")
        return diagnosis
    }

    fun getLogOutMenu(): MenuBean? {
        // Returns null for a temporary user, so callers must handle a missing logout entry.
        if (!isTemporaryUser()) {
            val logOut = MenuBean()
            logOut.setTitle(MicroContext.getApplication().getString(R.string.logout))
            logOut.setTag("logout")
            makeMockData(logOut)
            logOut.getData().setClick("1")
            return logOut
        } else {
            return null
        }
    }

    fun isTemporaryUser(): Boolean {
        // With no LoginUserService registered, the user is treated as not temporary.
        val userService = MicroContext.getServiceManager().findServiceByInterface<LoginUserService>(LoginUserService::class.java.name)
        return if (userService != null) {
            userService.isTemporaryUser
        } else {
            false
        }
    }

    fun getEmptyMenu(): MenuBean {
        val empty = MenuBean()
        // Carries only a tag and no data, unlike the other entries.
        empty.setTag("empty")
        return empty
    }

    fun getDeveloperDebugMenu(): MenuBean? {
        val mUser = TuyaHomeSdk.getUserInstance().user
        // No signed-in user, or no extras, means no debug entry.
        if (mUser == null || mUser.getExtras() == null) return null
        val extras = mUser.getExtras()
        if (extras.containsKey("developer") && extras["developer"] != null) {
            try {
                // A non-Int "developer" value throws ClassCastException; the catch below handles
                // it and the method returns null. A value of 1 shows the entry and any other Int
                // hides it.
                val isDeveloper = extras["developer"] as Int == 1
                if (isDeveloper) {
                    val languageDebugMode = MenuBean()
                    languageDebugMode.setTitle(MicroContext.getApplication().getString(R.string.ty_debug_language_mode))
                    val debugKeyIsOpen = StorageHelper.getBooleanValue("debug_key_is_open", false)
                    val debugResourceIsDownload = StorageHelper.getBooleanValue("debug_resource_is_download", false)
                    val savedLanguageIsAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true)
                    // Shows "on" if any override is active: the debug key is open, debug resources
                    // are downloaded, or the language is not saved as automatic. With all defaults
                    // (false, false, true), the subtitle reads "off".
                    if (debugKeyIsOpen || debugResourceIsDownload || !savedLanguageIsAuto) {
                        languageDebugMode.setSubTitle(SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_on)))
                    } else {
                        languageDebugMode.setSubTitle(SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_off)))
                    }
                    languageDebugMode.setTag("language")
                    makeMockData(languageDebugMode)
                    languageDebugMode.setUri(SettingRouterConstants.getUri("multilingual_debug"))
                    languageDebugMode.getData().setClick("1")
                    return languageDebugMode
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    open fun getCacheSize(): String? {
        // Sizes all directories from getCacheDir through StorageUtil; subclasses may override
        // either step.
        return StorageUtil.getStorageSizeForM(getCacheDir())
    }

    open fun getCacheDir(): List<String>? {
        // Only the first call builds the list, so it is fixed after that. It holds five paths: h5
        // and i18n under the cache directory, the deletable cache directory, splash under the
        // internal cache, and Camera/Cache on external storage.
        if (this.mCacheDirList == null) {
            mCacheDirList = ArrayList()
            (mCacheDirList as ArrayList<String>).add(StorageUtil.getTuyaCacheDirectory() + "/h5")
            (mCacheDirList as ArrayList<String>).add(StorageUtil.getTuyaCacheDirectory() + "/i18n")
            (mCacheDirList as ArrayList<String>).add(StorageUtil.getTuyaDeletableCacheDirectory())
            var cacheDir: File = StorageUtil.getInternalCacheDirectory(MicroContext.getApplication(), null)
            (mCacheDirList as ArrayList<String>).add(cacheDir.getAbsolutePath() + "/splash")
            (mCacheDirList as ArrayList<String>).add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/Cache/")
        }
        return mCacheDirList
    }

    fun getDeviceScanMenu(): MenuBean? {
        // A PackConfig value for "is_open_home_device_discover" takes precedence; the resource
        // boolean is only the fallback.
        if (PackConfig.getBoolean("is_open_home_device_discover", MicroContext.getApplication().getResources()
                        .getBoolean(R.bool.is_open_home_device_discover))){
            val menu = MenuBean()
            menu.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover))
            val isDiscoverClosed = TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close")
            // This mapping is reversed from the sound entry: a stored closed flag gives mode 2,
            // and otherwise the mode is 1.
            val switchMode = if (isDiscoverClosed) 2 else 1
            menu.setSwitchMode(switchMode)
            menu.setTag("scan")
            makeMockData(menu)
            return menu
        }
        return null
    }

    fun getLanguageMenu(): MenuBean? {
        // Only built outside the ONLINE environment; SettingLocalDataSource applies the same check
        // before unwrapping the result.
        if (Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) {
            val language = MenuBean()
            language.setTitle(MicroContext.getApplication().getString(R.string.setting_lang_title))
            language.setSubTitle(SpannableString(mLangList.get(langIndex)))
            language.setTag("language-debug")
            makeMockData(language)
            language.getData().setClick("1")
            return language
        }
        return null
    }

    fun makeMockData(menu: MenuBean) {
        var menuData = IMenuBean()
        menuData.setTag(menu.getTag())
        menuData.setTitle(menu.getTitle())
        // A null subtitle becomes an empty string, and toString drops any SpannableString styling.
        menuData.setSubTitle(menu.getSubTitle()?.toString() ?: "")
        menu.setData(menuData)
    }

}

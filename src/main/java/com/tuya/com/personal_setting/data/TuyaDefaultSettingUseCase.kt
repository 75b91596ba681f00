/*
 * Handles settings-screen actions for one context. It supplies the menu list from a
 * SettingRepositoryImpl created at construction and dispatches taps on menu entries by their tag.
 * It also relays logout and user-info updates to the caller's callbacks. The repository, and so
 * the data source choice, stays fixed for the life of the instance.
 */
package com.tuya.com.personal_setting.data

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase
import com.tuya.smart.sdk.api.IResultCallback
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.utils.LoginHelper

class TuyaDefaultSettingUseCase(context: Context): ITuyaSettingUseCase{

    lateinit var mContext: Context
    lateinit var settingRepository: SettingRepositoryImpl;

    init {
        this.mContext = context
        settingRepository = SettingRepositoryImpl()
    }
    override fun executeMenuBean(iMenu: MenuBean?) {
        // A null menu throws here. Tag "cache" broadcasts "global_clear_event" before calling
        // clearCache. Tag "about" goes through gotoUrlActivity, which skips an empty URI. Every
        // other tag routes its URI directly.
        val tag = iMenu!!.getTag()
        if (tag.equals("cache")) {
            UrlRouter.sendEvent("global_clear_event")
            clearCache()
        } else if (tag.equals("about")) {
            gotoUrlActivity(iMenu)
        } else {
            UrlRouter.execute(mContext, iMenu.getUri())
        }
    }

    private fun gotoUrlActivity(iMenu: MenuBean) {
        val url = iMenu.getUri()
        if (TextUtils.isEmpty(url)) {
            return
        }
        UrlRouter.execute(mContext, url)
    }

    override fun exitLogin(iLogoutCallback: ILogoutCallback?) {
        // Wraps the caller's callback so that a null callback just drops the logout result rather
        // than being passed on.
        LoginHelper.logoutServer(object : ILogoutCallback {
            override fun onError(errorCode: String, errorMsg: String) {
                iLogoutCallback?.onError(errorCode, errorMsg)
            }

            override fun onSuccess() {
                iLogoutCallback?.onSuccess()
            }
        })
    }

    override fun getSettingMenuLit(): ArrayList<MenuBean>?{
        var settingList = settingRepository.getSettingMenuList()
        // SettingLocalDataSource builds its list as an ArrayList, and this cast relies on that.
        return settingList as ArrayList<MenuBean>
    }

    override fun getCacheSize(): String?{
        return ""
    }
    override fun updateUserInfo(callback: IResultCallback?){
        // Uses the same null-tolerant forwarding as exitLogin, for the home SDK's user-info
        // update.
        TuyaHomeSdk.getUserInstance().updateUserInfo(object : IResultCallback{
            override fun onError(code: String, error: String) {
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }
    override fun clearCache(){

    }
}

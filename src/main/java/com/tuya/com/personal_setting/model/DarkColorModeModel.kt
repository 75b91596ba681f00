/*
 * Wraps TyTheme for the dark-mode setting: every override passes straight through to the matching
 * TyTheme call and returns its result unchanged, so theme state lives in TyTheme and not in this
 * model.
 */
package com.tuya.com.personal_setting.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.theme.TyTheme

/**
 * nightmode model
 */
class DarkColorModeModel : BaseModel, IDarkColorModeModel {

    /**
     * Tag strings for items of the dark-mode menu; nothing in this class reads them.
     */
    companion object {
        /**
         * Tag of the placeholder menu
         */
        val MENU_TAG_TYPE_EMPTY = "empty"

        /**
         * Night mode switch item Tag
         */
        val MENU_TAG_TYPE_DARK_MODE_SWITCH = "dark_mode_switch"

        /**
         * Night mode the value of tag
         */
        val MENU_TAG_TYPE_DARK_MODE = "dark_mode"
    }

    constructor(context: Context, safeHandler: SafeHandler) : super(context, safeHandler) {}

    override fun enableFollowSystem() {
        TyTheme.enableFollowSystem()
    }

    override fun disableFollowSystem(): Int {
        return TyTheme.disableFollowSystem()
    }

    override fun isSupportDarkMode(): Boolean {
        return TyTheme.isSupportDarkMode()
    }

    override fun enableDarkMode() {
        TyTheme.enableDarkMode()
    }

    override fun enableNormalMode() {
        TyTheme.enableNormalMode()
    }

    override fun getAppUiMode(): Int {
        return TyTheme.getAppUiMode()
    }

    /**
     * There is nothing to release, since the model holds no state of its own.
     */
    override fun onDestroy() {}
}

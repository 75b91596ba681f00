/*
 * Switches the app between following the system, forced dark mode and forced normal mode. It also
 * reports whether dark mode is supported and which UI mode is current.
 */
package com.tuya.com.personal_setting.model

import com.tuya.smart.android.mvp.model.IModel

/**
 * The app's day/night mode.
 */
interface IDarkColorModeModel : IModel {
    fun enableFollowSystem()
    fun disableFollowSystem(): Int
    fun isSupportDarkMode(): Boolean
    fun enableDarkMode()
    fun enableNormalMode()
    fun getAppUiMode(): Int
}

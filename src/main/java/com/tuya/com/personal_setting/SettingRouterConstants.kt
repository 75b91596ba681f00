/*
 * Builds router URIs for settings rows by putting the scheme in front of a target; a null target
 * yields the bare scheme.
 */
package com.tuya.com.personal_setting

/**
 * Routes of the settings page's rows.
 */
object SettingRouterConstants {
    private const val SCHEME = "syteNo://"

    /** The router's URI of a target, e.g. "about" gives "syteNo://about". */
    @JvmStatic
    fun getUri(target: String?): String = SCHEME + (target ?: "")
}

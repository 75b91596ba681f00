package com.tuya.smart.panel.i18n

import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.base.utils.PreferencesUtil
import java.io.File

/**
 * Resolves the absolute directory used to cache language-pack files.
 * The value comes from [PreferencesUtil.getString] (key: `tuya_cache_internal_directory`).
 * Falls back to the app's internal `filesDir` when the preference is missing.
 */
object I18nCacheDir {

    /**
     * Absolute deletable-directory path where language pack files are stored.
     * e.g. `/data/.../files/deletable/`.
     */
    fun getDeletableDir(): String {
        val deletable = resolveCacheDir()
        // When no base directory resolves, this returns empty rather than a bare deletable path.
        if (deletable.isEmpty()) return ""
        // For example, base /data/x/files gives /data/x/files/deletable/, with a trailing
        // separator.
        return deletable + File.separator + "deletable" + File.separator
    }

    // ── Internal resolution ───────────────────────────────────────────

    private fun resolveCacheDir(): String {
        // 1. cached in Preferences
        val fromPrefs = PreferencesUtil.getString(INTERNAL_DIR_KEY)
        // The first resolved directory is stored and reused on every later call.
        if (!fromPrefs.isNullOrEmpty()) return fromPrefs

        // 2. fall back to the app's internal filesDir
        val filesPath = TuyaSmartSdk.getApplication().filesDir.absolutePath
        if (!filesPath.isNullOrEmpty()) {
            // Cache it for later calls.
            PreferencesUtil.set(INTERNAL_DIR_KEY, filesPath)
            return filesPath
        }

        // Empty means no cache directory was found, and getDeletableDir then returns empty too.
        return ""
    }

    private const val INTERNAL_DIR_KEY = "tuya_cache_internal_directory"
}

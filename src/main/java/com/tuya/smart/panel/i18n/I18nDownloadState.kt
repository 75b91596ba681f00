/*
 * Decides whether a product's language pack must be downloaded, combining the cached file on disk
 * with a per-key flag in global MMKV storage. needsDownload checks i18nTime, then whether the file
 * exists, then whether its JSON holds the current app language, and only then the flag that
 * markDownloaded writes.
 */
package com.tuya.smart.panel.i18n

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager
import com.tuya.smart.android.common.utils.TuyaUtil
import java.io.File
import java.nio.charset.Charset

/**
 * 统一判断语言包下载状态：
 *  - 文件存在
 *  - 文件中含当前语言
 *  - 该文件的下载标记为 true（用于无效语言码场景,如果确定当前语言本地一定没有时为true）
 */
internal object I18nDownloadState  {

    const val DOWNLOADED_PREFIX = "i18n_downloaded_"


    /** 读取语言是否已下载（失败/无效语言码等场景） */
    private fun readDownloadedFlag(key: I18nKey): Boolean =
        GlobalMMKVManager.getMMKVManager().getBoolean(mmkvKey(key), false)

    /**
     * Parts are joined with no separator: product p1 with time 100 gives i18n_downloaded_p1100
     * plus the language code, so a language change reads a different flag.
     */
    private fun mmkvKey(key: I18nKey): String =
        "$DOWNLOADED_PREFIX${key.productId}${key.i18nTime}${TuyaUtil.getLang(TuyaUtil.getSystemApp())}"

        /** 文件存在且包含当前语言 */
    fun isLangDownloaded(key: I18nKey): Boolean {
        val path = I18nFileHelper.getFilePath(key.productId, key.i18nTime)
        val lang = TuyaUtil.getLang(TuyaUtil.getSystemApp())
        return hasLangInFile(path, lang)
    }

    /** i18nTime 有效，且文件不存在，或当前语言无数据且未下载标记 */
    fun needsDownload(key: I18nKey): Boolean = when {
        // An i18nTime of 0, the request parameter's default, or below never triggers a download.
        key.i18nTime <= 0 -> false
        !I18nFileHelper.fileExists(key.productId, key.i18nTime) -> true
        else -> !isLangDownloaded(key) && !readDownloadedFlag(key)
    }

    private fun hasLangInFile(filePath: String, lang: String): Boolean {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(lang)) return false
        // readText throws on a missing file, so callers of isLangDownloaded must check existence
        // first, as needsDownload does.
        val content = File(filePath).readText(Charset.defaultCharset())
        if (TextUtils.isEmpty(content)) return false
        // Unparseable content counts as lacking the language.
        val json = try { JSON.parseObject(content) } catch (e: Exception) { null } ?: return false
        // An empty object still serializes to {} and so counts as present.
        return json.containsKey(lang) &&
                !TextUtils.isEmpty(json.getJSONObject(lang).toJSONString())
    }

    /** 标记语言是否已下载（无效语言码或确定无数据时标记true） */
    fun markDownloaded(key: I18nKey, downloaded: Boolean) {
        GlobalMMKVManager.getMMKVManager().putBoolean(mmkvKey(key), downloaded)
    }
}

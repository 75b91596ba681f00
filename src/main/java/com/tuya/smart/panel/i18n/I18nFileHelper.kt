package com.tuya.smart.panel.i18n

import java.io.File

/**
 * File-cache helpers for the I18n module.
 */
 public object I18nFileHelper {

    public const val extension: String = ".txt"

    public val i18nDirName: String = File.separator + "i18n"

    /** Absolute file path for a given cache key. */
    public fun getFilePath(productId: String, i18nTime: Long): String {
        // The directory path already ends with a separator, so product p1 at time 5 gives
        // <dir>/i18n/p1/5.txt.
        return "${getDirPath(productId)}$i18nTime$extension"
    }

    /**
     * Checks presence only; the content is not read.
     */
    public fun fileExists(productId: String, i18nTime: Long): Boolean {
        val filePath = getFilePath(productId, i18nTime)
        return File(filePath).exists()
    }

    /** Directory that holds the cached language-pack files of a product. */
    public fun getDirPath(productId: String): String {
        return I18nCacheDir.getDeletableDir() + i18nDirName +
                File.separator + productId + File.separator
    }
}

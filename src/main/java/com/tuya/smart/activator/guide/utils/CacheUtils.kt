/*
 * Stores objects as fastjson JSON files in a "dt" folder under the deletable cache directory, and
 * reads them back. Each file name is built from the caller's pathName, the version and the current
 * app language. setCacheData writes to that computed path. parseCacheData and parseCacheArrayData
 * read the same path back and return null when the file is absent or its contents fail to parse.
 */
package com.tuya.smart.activator.guide.utils

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.utils.FileUtil
import com.syteno.stencil.utils.StorageUtil
import java.io.File

object CacheUtils {
    private val CACHE_DT_PATH = File.separator + "dt"

    /**
     * Appended to every cache file name, so changing it leaves earlier files unfound rather than
     * misread.
     */
    const val version = "2"

    fun getCacheFile(pathName: String): String {
        // pathName is joined with no separator, so "guide" with language "en" gives
        // ".../dt/guide2en" and each language gets its own file.
        return (getCachePath() + pathName + version
                + TyCommonUtil.getLang(TuyaSdk.getApplication()))
    }

    fun getCachePath(): String {
        return (StorageUtil.getTuyaDeletableCacheDirectory() + CACHE_DT_PATH + File.separator)
    }

    fun isFileExist(pathName: String): Boolean {
        val file = File(pathName)
        return file.exists()
    }

    fun <T> parseCacheArrayData(pathName: String, clazz: Class<T>): List<T>? {
        var list: List<T>? = null
        if (isFileExist(getCacheFile(pathName))) {
            val cacheStr = FileUtil.readTxtFile(getCacheFile(pathName))
            try {
                list = JSON.parseArray(cacheStr, clazz)
            } catch (e: Exception) {
                // unparsable cache is treated as missing
            }
        }
        return list
    }

    fun <T> parseCacheData(pathName: String, clazz: Class<T>): T? {
        var data: T? = null
        if (isFileExist(getCacheFile(pathName))) {
            val cacheStr = FileUtil.readTxtFile(getCacheFile(pathName))
            try {
                data = JSON.parseObject(cacheStr, clazz)
            } catch (e: Exception) {
                // unparsable cache is treated as missing
            }
        }
        return data
    }

    fun setCacheData(obj: Any, pathName: String) {
        val path = getCachePath()
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }

        // If the write fails, the whole cache directory created above is deleted, not only this
        // one file.
        val flag = FileUtil.byteToFile(JSON.toJSONBytes(obj), getCacheFile(pathName))
        if (!flag) {
            FileUtil.delete(file)
        }
    }
}

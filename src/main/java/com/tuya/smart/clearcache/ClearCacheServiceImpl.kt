/*
 * Reports the size of a fixed set of cache directories and deletes them. getCacheDir builds the
 * one list that both getCacheSize and the background deletion use, so the reported size and the
 * cleared paths always match.
 */
package com.tuya.smart.clearcache

import android.content.Context
import android.os.Environment
import com.tuya.smart.android.common.utils.FileUtil
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.clearcache.api.ClearCacheService
import com.syteno.stencil.utils.StorageUtil
import java.io.File

class ClearCacheServiceImpl : ClearCacheService() {
    /**
     * A null context throws at once, on the caller's thread.
     */
    override fun clearCache(mContext: Context?) {
        if(mContext == null){
            throw  IllegalArgumentException("Context must be a non-null value!!")
        }
        // Deletion runs on an IO thread, so this returns before any files are removed.
        ThreadEnv.io().execute { doClearCache(mContext) }

    }

    override fun getCacheSize(mContext: Context): String {
        return StorageUtil.getStorageSizeForM(getCacheDir(mContext))
    }


    private fun doClearCache(mContext: Context) {
        for (dir in getCacheDir(mContext)) {
            FileUtil.delete(File(dir))
        }
    }

    private fun getCacheDir(mContext: Context): List<String> {
        val cacheDirs: MutableList<String> = ArrayList()
        // Two subfolders of the main cache directory are listed, plus the whole deletable cache
        // directory and a splash folder in internal cache.
        cacheDirs.add(StorageUtil.getTuyaCacheDirectory() + "/h5")
        cacheDirs.add(StorageUtil.getTuyaCacheDirectory() + "/i18n")
        cacheDirs.add(StorageUtil.getTuyaDeletableCacheDirectory())
        cacheDirs.add(
            StorageUtil.getInternalCacheDirectory(mContext, null)
                .absolutePath + "/splash"
        )
        // This path lies on external storage, outside the app's own cache directories.
        val directory = Environment.getExternalStorageDirectory()
        cacheDirs.add(directory.absolutePath + "/Camera/Cache/")
        return cacheDirs
    }
}

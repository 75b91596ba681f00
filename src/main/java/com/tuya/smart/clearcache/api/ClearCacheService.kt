/*
 * Micro-service contract whose implementations clear caches and report their size as display text.
 */
package com.tuya.smart.clearcache.api

import android.content.Context
import com.tuya.smart.api.service.MicroService

/**
 * Clears the app's caches and tells their size; found through MicroServiceManager.
 */
abstract class ClearCacheService : MicroService() {
    abstract fun clearCache(mContext: Context?)

    abstract fun getCacheSize(mContext: Context): String
}

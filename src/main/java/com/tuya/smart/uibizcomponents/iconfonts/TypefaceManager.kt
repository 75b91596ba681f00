/*
 * Loads and caches iconfont assets for each style name: a typeface from iconfont/<style>.ttf and a
 * glyph table from iconfont/<style>.json in the app assets. A null style means the
 * default_iconfont files. One shared instance, built by instance(), holds the application context
 * and two concurrent maps. getTypeface and getIconfontValue each fill their own map the first time
 * a style is used. clearCache empties both maps and drops the shared instance, so the next
 * instance() call builds a fresh one.
 */
package com.tuya.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

class TypefaceManager private constructor(context: Context) {
    private val mContext by lazy {
        context.applicationContext
    }

    /**
     * Both maps are keyed by style name, so each asset is parsed at most once per instance unless
     * a load fails.
     */
    private val mCache = ConcurrentHashMap<String, Typeface>()
    private val mIconfontCache = ConcurrentHashMap<String, TYUiBizIconfontBean>()

    @JvmOverloads
    fun getTypeface(
        iconfontStyle: String? = DEFAULT_ICONFONT_NAME,
    ): Typeface? {
        val name: String = iconfontStyle ?: DEFAULT_ICONFONT_NAME
        var typeface = mCache[name]
        // On a miss for style "x", this loads "iconfont/x.ttf". If the asset is missing,
        // createFromAsset throws. The stack trace is printed, null is returned and nothing is
        // cached, so the next call tries again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(
                    mContext.assets,
                    ICONFONT_DIR + File.separator + name + DOT_TTF
                )
                mCache[name] = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                typeface = null
            }
        }
        return typeface
    }

    @JvmOverloads
    fun getIconfontValue(iconfontStyle: String? = DEFAULT_ICONFONT_NAME, iconfontKey: String): String? {
        val usIconfontStyle = iconfontStyle ?: DEFAULT_ICONFONT_NAME
        // Unlike getTypeface, a missing or unreadable JSON asset is not caught here. The exception
        // from assets.open reaches the caller.
        val tyUiBizIconfontBean = if (mIconfontCache.containsKey(usIconfontStyle) == false) {
            mContext.assets.open(ICONFONT_DIR + File.separator + usIconfontStyle + DOT_JSON)
                .use { iconfontFileInputStream ->
                    JSONReader(
                        InputStreamReader(
                            iconfontFileInputStream,
                            StandardCharsets.UTF_8
                        )
                    ).use {
                        it.readObject(object : TypeReference<TYUiBizIconfontBean>() {}).also { bean ->
                            mIconfontCache[usIconfontStyle] = bean
                        }
                    }
                }
        } else {
            mIconfontCache[usIconfontStyle]
        }
        // Takes the first glyph whose name equals the key and turns its hex unicode into a
        // character. For example, "e601" becomes U+E601. Returns null when no glyph matches. A
        // non-hex value throws NumberFormatException.
        return tyUiBizIconfontBean?.glyphs?.find { glyphsBean ->  glyphsBean.name == iconfontKey }?.unicode?.encode()
    }

    fun clearCache() {
        mCache.clear()
        mIconfontCache.clear()
        // Callers still holding this instance can keep using it with empty caches. A later
        // instance() call creates a separate object.
        mInstance = null
    }

    companion object {
        private const val TAG = "TypefaceManager"

        private const val ICONFONT_DIR = "iconfont"
        private const val DOT_TTF = ".ttf"
        private const val DOT_JSON = ".json"
        const val DEFAULT_ICONFONT_NAME = "default_iconfont"

        /**
         * Volatile, so the double-checked lock in instance() never hands out a half-built object.
         */
        @Volatile
        private var mInstance: TypefaceManager? = null

        @JvmStatic
        fun instance(context: Context): TypefaceManager {
            var instance = mInstance
            if (instance == null) {
                synchronized(this) {
                    instance = mInstance
                    if (instance == null) {
                        instance = TypefaceManager(context)
                        mInstance = instance
                    }
                }
            }
            return instance!!
        }
    }
}

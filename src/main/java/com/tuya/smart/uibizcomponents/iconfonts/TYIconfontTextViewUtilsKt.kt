@file:JvmName("TYIconfontTextViewUtilsKt")

package com.tuya.smart.uibizcomponents.iconfonts

import android.widget.TextView

/**
 * Applies the iconfont typeface and glyph for [key]; an empty style falls back to the
 * TUYA_ICONFONT_STYLE application meta-data.
 */
@JvmOverloads
fun TextView.setIconfont(iconfontStyle: String? = null, key: String) {
    // A null or empty style reads TUYA_ICONFONT_STYLE; if that is absent too, null goes on and
    // TypefaceManager uses default_iconfont.
    val usIconfontStyle = if (iconfontStyle.isNullOrEmpty()) { context.applicationInfo.metaData?.getString("TUYA_ICONFONT_STYLE") } else iconfontStyle
    val typeface = TypefaceManager.instance(context).getTypeface(usIconfontStyle)
    // A missing font leaves the current typeface unchanged.
    typeface?.let { this.typeface = it }
    val iconfontValue: String? = TypefaceManager.instance(context).getIconfontValue(usIconfontStyle, key)
    // Text is always replaced, with null when the key has no glyph.
    text = iconfontValue
}

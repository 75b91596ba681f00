/*
 * A static, Java-callable wrapper around the TextView.setIconfont extension, with an optional
 * style.
 */
package com.tuya.smart.uibizcomponents.iconfonts

import android.widget.TextView

object TYIconfontTextViewUtils {

    @JvmOverloads
    @JvmStatic
    fun setIconfont(textView: TextView, iconfontStyle: String? = null, key: String) {
        textView.setIconfont(iconfontStyle, key)
    }
}

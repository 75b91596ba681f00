/*
 * Loads the number icon-font typeface from the app's assets through the application context's
 * asset manager, once for each IconFont instance.
 */
package com.tuya.smart.uispecs.component.text

import android.content.Context
import android.graphics.Typeface

/**
 * 从 assets 加载数字 IconFont 字体
 */
class IconFont(context: Context) {
    companion object {
        //户外数字IconFont路径
        const val OUTDOOR_NUMBER_ICONFONT_PATH = "font/light_number_iconfont.ttf"
    }

    val numberIconFont: Typeface = Typeface.createFromAsset(context.applicationContext.assets, OUTDOOR_NUMBER_ICONFONT_PATH)

}

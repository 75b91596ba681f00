/*
 * Holds layout helpers for the scene list screens.
 */
package com.tuya.smart.scene.home.util

import android.content.Context
import android.view.View
import com.tuya.smart.scene.business.util.UIUtil

/**
 * Layout helpers of the scene lists.
 */
object ViewUtil {

    /**
     * The empty view of a list sits lower when nothing is shown below it (no collected or
     * recommended scenes) and closer to the top when something is.
     */
    fun resizePadding(context: Context, emptyView: View, hasContentBelow: Boolean) {
        // Only the top padding changes. The dp value is converted to pixels for the screen
        // density, so 96dp becomes 288px at density 3.
        val top = UIUtil.dp2px(context, if (hasContentBelow) 24f else 96f)
        emptyView.setPadding(emptyView.paddingLeft, top, emptyView.paddingRight, emptyView.paddingBottom)
    }
}

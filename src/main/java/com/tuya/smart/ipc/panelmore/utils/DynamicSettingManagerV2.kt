/*
 * A shared, eagerly created converter from features to rows. It filters to supported features and
 * keeps their order, without holding any features itself.
 */
package com.tuya.smart.ipc.panelmore.utils

import android.content.Context
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem

/**
 * Turns a page's features into its rows: those the camera supports, in order.
 */
class DynamicSettingManagerV2 private constructor() {

    companion object {
        private val INSTANCE = DynamicSettingManagerV2()

        @JvmStatic
        fun getInstance(): DynamicSettingManagerV2 = INSTANCE
    }

    fun processDisplayItem(context: Context?, funcs: List<ICameraFunc>): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        // With no context, no feature is asked for rows and the result is empty.
        if (context == null) return list
        // Null row lists are skipped; rows are added in feature order.
        funcs.filter { it.isSupport }.forEach { func ->
            func.getDisplayableItemClassType(context)?.let { list.addAll(it) }
        }
        return list
    }
}

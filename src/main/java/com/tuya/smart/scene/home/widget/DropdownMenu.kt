/*
 * Builds a popup of three text rows; each row closes the popup and then calls the matching
 * DropdownMenuCallback method. The rows are created in init inside a vertical white LinearLayout
 * that becomes the content view, and the window wraps that content in both directions.
 */
package com.tuya.smart.scene.home.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.tab.DropdownMenuCallback
import com.tuya.smart.scene.model.constant.SceneType

/**
 * The scene tab's "more" menu: sort automations, sort tap-to-run scenes, execution logs.
 */
class DropdownMenu(context: Context, private val callback: DropdownMenuCallback) : PopupWindow(context) {

    init {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Each row is 48dp tall and spans the list's width.
        fun item(text: Int, onClick: () -> Unit) {
            list.addView(TextView(context).apply {
                setText(text)
                gravity = Gravity.CENTER_VERTICAL
                // Horizontal padding is 16dp and vertical padding is half of that, 8dp.
                val padding = UIUtil.dp2px(context, 16f)
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    // The popup is dismissed before the action runs.
                    dismiss()
                    onClick()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(context, 48f)))
        }
        item(R.string.scene_sort_automation) { callback.onSortClick(SceneType.SCENE_TYPE_AUTOMATION) }
        item(R.string.scene_sort_manual) { callback.onSortClick(SceneType.SCENE_TYPE_MANUAL) }
        item(R.string.scene_execute_log) { callback.onLogClick() }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // The window's own background is transparent, so only the white list is seen.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

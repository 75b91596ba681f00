/*
 * Lays out a search icon, a TYCommonClearEditText that takes the free width, and a cancel label in
 * one row. Text listeners and reads are passed through to the edit box.
 */
package com.tuya.smart.widget.common.searchview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.widget.common.clearedittext.TYCommonClearEditText

/**
 * The common kit's search bar: an icon, a clearable text box and a cancel button.
 */
class TYCommonSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val icon = ImageView(context)
    /**
     * Exposed so callers can reach the edit box; the row's methods go through it with safe calls.
     */
    var commonClearEditText: TYCommonClearEditText? = TYCommonClearEditText(context)
        private set
    /**
     * Tapping cancel does nothing until a listener is set, and the view does not clear or hide
     * itself.
     */
    private val cancel = TextView(context).apply { setText(android.R.string.cancel); gravity = Gravity.CENTER }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon)
        addView(commonClearEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(cancel)
    }

    fun setSearchIcon(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    fun addEditTextChangedListener(watcher: TextWatcher) {
        commonClearEditText?.addEditTextChangedListener(watcher)
    }

    fun setCancelClickListener(listener: OnClickListener?) {
        cancel.setOnClickListener(listener)
    }

    /**
     * Falls back to an empty string if the edit box is null.
     */
    fun getInputText(): String = commonClearEditText?.getEditTextContent() ?: ""
}

/*
 * Pairs a single-line EditText with a "×" label that empties it. The methods read, fill and watch
 * the inner EditText, and an optional listener hears each clear.
 */
package com.tuya.smart.widget.common.clearedittext

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The common kit's text box with a button that clears it.
 */
class TYCommonClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val editText = EditText(context).apply { isSingleLine = true }
    private val clear = TextView(context).apply { text = "×"; textSize = 18f; gravity = Gravity.CENTER }
    private var clearListener: OnClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clear)
        // The text is emptied before the listener runs, so text watchers see the change first.
        clear.setOnClickListener {
            editText.setText("")
            clearListener?.onClick(it)
        }
    }

    fun getEditTextContent(): String = editText.text.toString()

    fun setEditTextStr(text: String?) {
        editText.setText(text)
        // Moves the cursor to the end; null text leaves an empty box with the cursor at 0.
        editText.setSelection(editText.text.length)
    }

    fun setEditHint(hint: CharSequence?) {
        editText.hint = hint
    }

    fun addEditTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun setClearClickListener(listener: OnClickListener?) {
        // Replaces any earlier listener, and with null the button still clears the text.
        clearListener = listener
    }
}

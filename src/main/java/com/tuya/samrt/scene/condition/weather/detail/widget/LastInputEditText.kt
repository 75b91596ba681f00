/*
 * Forces every selection change back to a caret at the end of the text, so taps or drags cannot
 * place the cursor elsewhere.
 */
package com.tuya.samrt.scene.condition.weather.detail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An edit text whose cursor stays after the last character typed. */
open class LastInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: 0
        // setSelection calls back here with the caret at the end, which fails this check, so the
        // calls stop.
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }
}

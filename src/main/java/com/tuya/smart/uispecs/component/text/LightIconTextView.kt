/*
 * Shows text in the number icon font. Each constructor loads the typeface. Each setText call
 * either passes the text through unchanged or rewrites it into glyph strings taken from
 * IconFontUtils.unicodeMap. A rewrite also sets the typeface and a fixed letter spacing, and the
 * setLetterSpacing override records that spacing in cusLetterSpacing.
 */
package com.tuya.smart.uispecs.component.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 使用数字 IconFont 显示文本的 TextView
 */
class LightIconTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initData(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData(context)
    }

    var iconFont: IconFont? = null
    var cusLetterSpacing = -0.42f

    private fun initData(context: Context) {
        if (iconFont == null) {
            iconFont = IconFont(context)
        }
        typeface = iconFont?.numberIconFont
    }

    /**
     * Keeps the last applied spacing in cusLetterSpacing, including the -0.42 that setText
     * applies.
     */
    override fun setLetterSpacing(letterSpacing: Float) {
        super.setLetterSpacing(letterSpacing)
        cusLetterSpacing = letterSpacing
    }

    // 文本含可映射字符时，只保留这些字符并替换为 IconFont 字形
    override fun setText(text: CharSequence?, type: BufferType?) {
        // The TextView constructor can call setText before initData has run, so the font is
        // created here when it is still missing.
        if (iconFont == null) {
            iconFont = IconFont(context)
        }
        val txtStr: CharSequence = text ?: ""
        var flag = false
        for (i in txtStr.indices) {
            val currentChar = txtStr[i]
            if (IconFontUtils.unicodeMap.containsKey(currentChar.toString())) {
                flag = true
                break
            }
        }
        // For example, "12.5 °C" becomes the glyphs for 1, 2, . and 5, and the space, ° and C are
        // dropped. "abc" contains no mapped character, so it is set unchanged.
        if (flag) {
            val stringBuffer = StringBuffer()
            for (i in txtStr.indices) {
                val currentChar = txtStr[i]
                if (IconFontUtils.unicodeMap.containsKey(currentChar.toString())) {
                    stringBuffer.append(IconFontUtils.unicodeMap[currentChar.toString()].toString())
                }
            }
            typeface = iconFont?.numberIconFont
            letterSpacing = -0.42f
            super.setText(stringBuffer.toString(), type)
        } else {
            super.setText(text, type)
        }
    }

}

/*
 * Holds the character-to-glyph table that LightIconTextView uses to draw numbers in the icon font,
 * plus a check for numeric strings.
 */
package com.tuya.smart.uispecs.component.text

import java.util.regex.Matcher
import java.util.regex.Pattern

object IconFontUtils {

    /**
     * Keys are single characters: the ten digits plus percent, minus, period, comma and colon, so
     * a lookup of any other character misses.
     */
    val unicodeMap: HashMap<String, String> = object : HashMap<String, String>() {
        init {
            put("0", "\uEB17")
            put("1", "\uEB14")
            put("2", "\uEB0F")
            put("3", "\uEB18")
            put("4", "\uEB10")
            put("5", "\uEB11")
            put("6", "\uEB13")
            put("7", "\uEB16")
            put("8", "\uEB15")
            put("9", "\uEB12")
            put("%", "\uEBB9")
            put("-", "\uE600")
            put(".", "\uEBB0")
            put(",", "\uEBAF")
            put(":", "\uEBA9")
        }
    }

    /**
     * The whole string must match: "-12.5" and "3." pass, while ".5" and "" fail.
     */
    fun isNumeric(str: String): Boolean {
        val pattern: Pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*") // 可带负号和小数点的数字
        val match: Matcher = pattern.matcher(str)
        return match.matches()
    }
}

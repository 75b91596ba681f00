/*
 * Walks the text one char at a time and asks pinyin4j for each char's readings. It joins the first
 * reading of each char, so the output is a single letter string suited to sorting.
 */
package com.fenlanor.openui.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Chinese names in pinyin, for sorting and filing them under letters.
 */
public class PinyinUtils {

    /**
     * The pinyin of each Chinese character (lower case, without tones) joined together; other
     * characters are kept as they are in lower case.
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignored) {
                // Not a Chinese character.
            }
            if (readings != null && readings.length > 0) {
                // Only the first of several readings is used, so a character with two readings
                // always gives the one listed first.
                out.append(readings[0]);
            } else {
                // Letters, digits and spaces end up here, because toHanyuPinyinStringArray returns
                // null for characters that are not Chinese.
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }
}

/*
 * Holds one calling-code entry for the country picker. getFirstPinYin reduces the pinyin to the
 * letter used for grouping in the side bar.
 */
package com.fenlanor.openui.beans;

/**
 * One entry of the country calling codes: the code, the Chinese and English names and the pinyin of
 * the Chinese name, whose first letter files the entry under the side bar's letters.
 */
public class CountryCode {
    /**
     * The calling code as a number, so it has no leading "+" and no leading zeros.
     */
    public int code;
    public String zh;
    public String en;
    public String pinyin;

    public int getCode() {
        return code;
    }

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * The first letter of the pinyin in lower case; "#" when there is no pinyin.
     */
    public String getFirstPinYin() {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        // For example pinyin "Zhongguo" gives "z"; the empty check above ensures there is a first
        // character to take.
        return pinyin.substring(0, 1).toLowerCase();
    }
}

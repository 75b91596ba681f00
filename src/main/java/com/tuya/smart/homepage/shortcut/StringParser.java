/*
 * Wraps a string data point for a shortcut control, exposing its name, its current string value
 * and the dps string the bean builds for a given string.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IStringDpParseBean;

public class StringParser extends BaseShortcutDataParser<IStringDpParseBean> {

    public StringParser(String id, IStringDpParseBean data) {
        super(id, data);
    }

    @Override
    public String getTitle() {
        return mData != null ? mData.getName() : "";
    }

    public String getValue() {
        IStringDpParseBean mStringParseBean = getData();
        // Any non-String current value, null included, is reported as "".
        if (mStringParseBean.getCurDpValue() instanceof String) {
            return (String) mStringParseBean.getCurDpValue();
        }
        return "";
    }

    public String getDps(String str) {
        return mData != null ? mData.getDps(str) : "";
    }
}

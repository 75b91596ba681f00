/*
 * Wraps an enum data-point bean for shortcut controls. getRangList holds the enum keys and
 * getDisplayNameList their labels, and list positions are how a UI selection turns into a key and
 * then into a dps string.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

import java.util.ArrayList;

public class EnumParser extends BaseShortcutDataParser<IEnumDpParseBean> {

    public EnumParser(String id, IEnumDpParseBean data) {
        super(id, data);
    }

    @Override
    public String getTitle() {
        return mData != null ? mData.getName() : "";
    }

    /**
     * Returns "" for missing data, a missing key list, an index past the end or a null key. A
     * negative index still reaches get and throws IndexOutOfBoundsException.
     */
    public String getDps(int index) {
        if (mData == null) {
            return "";
        }
        ArrayList<Object> rangeList = mData.getRangList();
        if (rangeList == null || index >= rangeList.size()) {
            return "";
        }
        Object enumKey = rangeList.get(index);
        if (enumKey == null) {
            return "";
        }
        return mData.getDps(enumKey);
    }

    /**
     * Returns -1 when the current value equals none of the keys.
     */
    public int getIndex() {
        return mData.getRangList().indexOf(mData.getCurDpValue());
    }

    public String[] getNames() {
        return mData.getDisplayNameList().toArray(new String[mData.getDisplayNameList().size()]);
    }
}

/*
 * Wraps a boolean data-point bean for shortcut controls. getBoolDps holds pairs whose first is a
 * boolean value and whose second is its display name. The methods translate between the current
 * value, positions in that pair list and the dps string the bean builds.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;

import java.util.HashMap;
import java.util.Map;

public class BoolParser extends BaseShortcutDataParser<IBoolDpParseBean> {

    public BoolParser(String id, IBoolDpParseBean data) {
        super(id, data);
    }

    @Override
    public String getTitle() {
        return mData != null ? mData.getName() : "";
    }

    public boolean getValue() {
        IBoolDpParseBean mBoolParseBean = getData();
        if (mBoolParseBean != null && mBoolParseBean.getCurDpValue() instanceof Boolean) {
            return (Boolean) mBoolParseBean.getCurDpValue();
        }
        return false;
    }

    /**
     * The raw map holds at most the first two pairs, mapping value to name. If both pairs carry
     * the same value, the later name wins.
     */
    public Map getBooleanAndNames() {
        Map map = new HashMap();
        if (mData != null && mData.getBoolDps() != null) {
            int len = mData.getBoolDps().size();
            for (int i = 0; i < len; i++) {
                if(i > 1){
                    break;
                }
                map.put(mData.getBoolDps().get(i).first, mData.getBoolDps().get(i).second);
            }
        }
        return map;
    }

    /**
     * The array always has length 2. With one pair the second slot stays null, and with no pairs
     * both slots stay null.
     */
    public String[] getNames() {
        String[] names = new String[2];
        if (mData != null && mData.getBoolDps() != null) {
            int len = mData.getBoolDps().size();
            for (int i = 0; i < len; i++) {
                if(i > 1){
                    break;
                }
                names [i] = mData.getBoolDps().get(i).second;
            }
        }
        return names;
    }

    /**
     * Matching uses equals against the current value, so a missing or non-Boolean value gives -1.
     * With pairs [(true,"On"),(false,"Off")] and a current value of false, the result is 1.
     */
    public int getIndex() {
        if (mData != null && mData.getBoolDps() != null) {
            int count = mData.getBoolDps().size();
            for (int i = 0; i < count; i++) {
                if (mData.getBoolDps().get(i).first.equals(mData.getCurDpValue())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The value at index is negated before the dps is built, so this yields the command for the
     * opposite state; with (true,"On") at index 0, getDps(0) asks the bean for the dps of false.
     */
    public String getDps(int index) {
        if (mData != null && mData.getBoolDps() != null) {
            return mData.getDps(!mData.getBoolDps().get(index).first);
        }
        return "";
    }

    /**
     * Finds the pair equal to isChecked, falling back to 0 when none matches, then relies on
     * getDps(int) negating it, so the result is the dps for !isChecked. With
     * [(true,..),(false,..)] and isChecked true, index 0 is chosen and the dps for false is
     * returned.
     */
    public String getDps(boolean isChecked) {
        int index = 0;
        int size = mData.getBoolDps().size();
        for (int i = 0; i < size; i++) {
            if (mData.getBoolDps().get(i).first.equals(isChecked)) {
                index = i;
                break;
            }
        }
        return getDps(index);
    }
}

/*
 * Wraps a numeric data point for a shortcut control, exposing the bean's unit and range (min, max,
 * step, scale) and building the dps string for a chosen value.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.INumDpParseBean;

public class NumParser extends BaseShortcutDataParser<INumDpParseBean> {
    private int mCurrentValue = 0;

    public NumParser(String id, INumDpParseBean data) {
        super(id, data);
        // The current value is read once here, so later changes in the bean are not seen by
        // getCurValue. A non-Integer value throws ClassCastException, and null data or a null
        // value throws NullPointerException.
        mCurrentValue = (Integer) data.getCurDpValue();
    }

    @Override
    public String getTitle() {
        return mData != null ? mData.getName() : "";
    }

    public int getCurValue() {
        return mCurrentValue;
    }

    public String getUnit() {
        return mData.getUnit();
    }

    public String getDps(int value) {
        // The int is boxed to Integer before it is handed to the bean.
        return mData != null ? mData.getDps(Integer.valueOf(value)) : "";
    }

    public int getMin() {
        return mData.getMin();
    }

    public int getMax() {
        return mData.getMax();
    }

    public int getStep() {
        return mData.getStep();
    }

    public int getScale() {
        return mData.getScale();
    }
}

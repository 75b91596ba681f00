// Stand-in for the smart-home SDK's data point parsing (not served): a number data point with its
// bounds, step, scale (decimal places), unit and the way it is shown ("percent", "percent1",
// "countdown", "countdown1", or "" for a plain number).
package com.tuya.smart.commonbiz.bean;

public interface INumDpParseBean extends IDpParseBean {
    String getShowType();

    String getUnit();

    int getMin();

    int getMax();

    int getStep();

    int getScale();

    String getDps(Object value);
}

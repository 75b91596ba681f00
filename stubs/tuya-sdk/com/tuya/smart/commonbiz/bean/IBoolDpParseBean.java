// Stand-in for the smart-home SDK's data point parsing (not served): a true/false data point.
package com.tuya.smart.commonbiz.bean;

import android.util.Pair;

import java.util.List;

public interface IBoolDpParseBean extends IDpParseBean {
    /** (true, its name) and (false, its name) */
    List<Pair<Boolean, String>> getBoolDps();

    /** the dps command that sets the value */
    String getDps(boolean value);
}

// Stand-in for the smart-home SDK's data point parsing (not served): the switch of a device or
// group, made of its switch data points (codes starting "switch").
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IMultiBoolDpParseBean {
    List<String> getDpIds();

    /** on when any of its switches is on */
    boolean getSwitchStatus();
}

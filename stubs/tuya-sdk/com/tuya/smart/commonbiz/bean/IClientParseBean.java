// Stand-in for the smart-home SDK's data point parsing (not served): the parsed data points of one
// device or group.
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IClientParseBean {
    /** the device id, or the group id as text */
    String getId();

    /** the data points a user sets (schema mode "rw" or "wr"), in schema order */
    List<IDpParseBean> getDpParseBeanList();

    /** the switch, or null for one without */
    IMultiBoolDpParseBean getSwitchDpParseBean();
}

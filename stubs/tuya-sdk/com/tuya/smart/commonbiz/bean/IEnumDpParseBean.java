// Stand-in for the smart-home SDK's data point parsing (not served): a data point with a range of
// named values.
package com.tuya.smart.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

public interface IEnumDpParseBean extends IDpParseBean {
    ArrayList<Object> getRangList();

    List<String> getDisplayNameList();

    String getDps(Object value);
}

// Stand-in for the smart-home SDK's data point parsing (not served): a text data point.
package com.tuya.smart.commonbiz.bean;

public interface IStringDpParseBean extends IDpParseBean {
    String getDps(String value);
}

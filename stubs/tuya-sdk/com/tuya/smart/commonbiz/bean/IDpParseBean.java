// Stand-in for the smart-home SDK's data point parsing (not served): one data point of a device or
// group, read from its schema: id, type ("bool", "enum", "value", "string"), name, current value.
package com.tuya.smart.commonbiz.bean;

public interface IDpParseBean {
    String getDpId();

    String getType();

    String getName();

    Object getCurDpValue();

    /** the data point's icon glyph (an HTML entity), or null */
    String getIconFont();

    /** the current value as text */
    String getDisplayStatus();
}

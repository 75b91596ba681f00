// Stand-in for the smart-home SDK's data point parsing (not served): a light's colour data point
// (a text value): the hue range and the current colour.
package com.tuya.smart.commonbiz.bean;

public interface IStringLightParseBean extends IStringDpParseBean {
    int getColorMax();

    int getColorMin();

    String getColorCurrent();

    /** the newer colour format (code "colour_data_v2") */
    boolean isNewColorData();
}

// Part of the stand-in for the smart-home SDK's utilities (not served): which edition of the app
// this is, by region.
package com.tuya.tyutils.config;

public enum TYRegionEnum {
    CHINA,
    INTERNATION
}

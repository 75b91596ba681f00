// Stand-in for the smart-home SDK's country bean (not served): one country of the country list
// (no field of it is read in this app).
package com.tuya.smart.android.base.bean;

public class CountryBean {
}

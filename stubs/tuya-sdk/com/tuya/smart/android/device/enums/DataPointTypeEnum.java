// Stand-in for the smart-home cloud SDK (not served): the period of a data point statistic.
package com.tuya.smart.android.device.enums;

public enum DataPointTypeEnum {
    DAY, WEEK, MONTH
}

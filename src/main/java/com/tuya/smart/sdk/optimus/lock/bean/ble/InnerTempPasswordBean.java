/*
 * Public fields with Java defaults: availTime 0 means no use limit, and method stays null and sn 0
 * until a change sets them. scheduleDetails holds the ScheduleBean windows.
 */
package com.tuya.smart.sdk.optimus.lock.bean.ble;

import java.util.List;

/**
 * A BLE lock's temporary password as it is sent to the lock: the password, how often it may be
 * used (0: no limit), its validity (seconds), its schedule, and for a change its method and number.
 */
public class InnerTempPasswordBean {
    public String password;
    public int availTime;
    public long effectiveTime;
    public long invalidTime;
    public List<ScheduleBean> scheduleDetails;
    public String method;
    public int sn;
}

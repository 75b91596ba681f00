/*
 * Every call returns void; times, device ids and loops are passed in as strings.
 */
package com.tuya.smart.message.base.model.nodisturb;

import com.tuya.smart.android.mvp.model.IModel;

/**
 * Do-not-disturb periods for device alarms, and the switch that turns them on.
 */
public interface INoDisturbModel extends IModel {
    void getNoDisturbStatus();

    void nodisturbSetting(boolean open);

    void getNodisturbList();

    void getNoDisturbDeviceList();

    void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops);

    /**
     * Editing names the period by timerId, while removal takes an alarmId; both are long.
     */
    void editNodisturbAlarm(long timerId, String startTime, String endTime, String devIds, String loops);

    void removeNodisturb(long alarmId);
}

/*
 * Holds the string keys that TimerModuleApp uses to pick a timer activity; callers pass them as
 * the route target, as BleAlarmActivity and NewDpTimerActivity do when opening a setting page.
 */
package com.tuya.smart.timer.ui

object TimerRouter {
    /** 进入自动化列表 */
    const val ACTIVITY_TIMER = "alarm"

    /** 新增自动化 */
    const val ACTIVITY_TIMER_SETTING = "addAlarm"

    /** 进入自动化options */
    const val ACTIVITY_TIMER_OPTION = "alarmOptionActivity"

    /**进入新定时器列表页*/
    const val ACTIVITY_NEW_ALARM = "newAlarm"

    /**进入组定时器列表页*/
    const val ACTIVITY_GROUP_ALARM = "groupAlarm"

    /**蓝牙定时器*/
    const val ACTIVITY_BLE_ALARM = "bleAlarm"

    /**蓝牙定时器编辑页*/
    const val ACTIVITY_BLE_ALARM_SETTING = "bleAlarmSetting"

    /**mesh定时器*/
    const val ACTIVITY_MESH_ALARM = "meshAlarm"

}

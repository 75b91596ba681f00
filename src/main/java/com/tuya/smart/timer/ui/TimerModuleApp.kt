/*
 * Maps the route target strings from TimerRouter to timer activity classes and launches the
 * matching activity. The map is filled once in the constructor. route looks up the target, builds
 * an explicit intent that carries the caller's bundle, and then picks a plain start or a start for
 * result based on the context type and the request code.
 */
package com.tuya.smart.timer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.timer.ui.activity.BleAlarmActivity
import com.tuya.smart.timer.ui.activity.BleAlarmSettingActivity
import com.tuya.smart.timer.ui.activity.MeshAlarmActivity
import com.tuya.smart.timer.ui.activity.NewDpTimerActivity
import com.tuya.smart.timer.ui.activity.TimerActivity
import com.tuya.smart.timer.ui.activity.TimerOptionActivity
import com.tuya.smart.timer.ui.activity.TimerSettingActivity

class TimerModuleApp: ModuleApp() {
    /**
     * ACTIVITY_NEW_ALARM and ACTIVITY_GROUP_ALARM both map to NewDpTimerActivity, so those two
     * targets open the same screen.
     */
    private val activityMap = HashMap<String, Class<out Activity>>()

    init {
        activityMap[TimerRouter.ACTIVITY_TIMER] = TimerActivity::class.java
        activityMap[TimerRouter.ACTIVITY_TIMER_SETTING] = TimerSettingActivity::class.java
        activityMap[TimerRouter.ACTIVITY_TIMER_OPTION] = TimerOptionActivity::class.java
        activityMap[TimerRouter.ACTIVITY_NEW_ALARM] = NewDpTimerActivity::class.java
        activityMap[TimerRouter.ACTIVITY_GROUP_ALARM] = NewDpTimerActivity::class.java
        activityMap[TimerRouter.ACTIVITY_BLE_ALARM] = BleAlarmActivity::class.java
        activityMap[TimerRouter.ACTIVITY_BLE_ALARM_SETTING] = BleAlarmSettingActivity::class.java
        activityMap[TimerRouter.ACTIVITY_MESH_ALARM] = MeshAlarmActivity::class.java

    }
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // An unknown or null target, or a null context, makes the call do nothing.
        val clzss = activityMap[target]
        if (clzss != null && context != null) {
            val intent = Intent(context, clzss)
            intent.putExtras(bundle!!)
            val isActivity = context is Activity
            // Starting an activity from a non-activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK; this assignment replaces any other flags on the
            // intent.
            if (!isActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A result is requested only from an activity with a positive code; for example, a
            // requestCode of 0 or -1 falls back to startActivity with no result.
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}

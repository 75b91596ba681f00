/*
 * Holds static tables and small builders for the scene editor: the action kinds with icon and
 * label, the condition kinds keyed by condition type in display order (linkedMapOf keeps manual
 * first and device last), the labels of timer repeat modes and value operators, and builders for a
 * default timer and a device action. The action types are the same strings
 * SceneUtil.launchCreateAction switches on, and the condition keys are the types
 * SceneUtil.launchCreateCondition branches on.
 */
package com.tuya.smart.scene.business.extensions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tuya.smart.scene.business.R
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.ConditionItem
import com.tuya.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One entry of the "add action" list: its icon, name and the executor it creates. A manual scene
 * marks the entries it cannot use.
 */
data class ActionItem(
    @DrawableRes val actionIcon: Int,
    @StringRes val actionName: Int,
    val actionType: String,
    val isManual: Boolean,
)

/** the entry's place for the usage event: 1-based, in list order */
fun ActionItem.generatePosition(): String =
    (constructActionTypes.indexOf(actionType) + 1).toString()

/**
 * Gives generatePosition its order and must follow the order of generateConstructActionList; e.g.
 * "appPushTrigger" sits at index 2, so its position is "3", and a type not listed yields "0"
 * because indexOf returns -1.
 */
private val constructActionTypes = listOf("dpIssue", "ruleTrigger", "appPushTrigger", "delay")

/** the kinds of action a scene can add: run a device, run/switch another scene, notify, delay */
fun generateConstructActionList(isManual: Boolean): List<ActionItem> = listOf(
    ActionItem(R.drawable.scene_ic_device, R.string.scene_action_device, "dpIssue", isManual),
    ActionItem(R.drawable.scene_ic_automation, R.string.scene_action_smart, "ruleTrigger", isManual),
    ActionItem(R.drawable.scene_ic_message, R.string.scene_action_notify, "appPushTrigger", isManual),
    ActionItem(R.drawable.scene_ic_delay, R.string.scene_action_delay, "delay", isManual),
)

/** the kinds of condition a scene can add, by condition type */
val defaultConditionMap: Map<Int, ConditionItem> = linkedMapOf(
    99 to ConditionItem(R.drawable.scene_ic_manual, R.string.scene_click_execute, R.string.scene_condition_manual_hint, 99),
    3 to ConditionItem(R.drawable.scene_ic_weather, R.string.scene_condition_weather, R.string.scene_condition_weather_hint, 3),
    10 to ConditionItem(R.drawable.scene_ic_geofence, R.string.scene_condition_geofence, R.string.scene_condition_geofence_hint, 10),
    6 to ConditionItem(R.drawable.scene_ic_timer, R.string.scene_condition_timer, R.string.scene_condition_timer_hint, 6),
    1 to ConditionItem(R.drawable.scene_ic_device, R.string.scene_condition_device, R.string.scene_condition_device_hint, 1),
)

/** labels of the fixed repeat modes of a timer */
val timerTypeMap: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.scene_timer_everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.scene_timer_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.scene_timer_weekend,
)

/** comparison operators of a value condition, with their label */
val valueStatusMap: Map<String, Int> = mapOf(
    "<" to R.string.scene_value_less,
    "==" to R.string.scene_value_equal,
    ">" to R.string.scene_value_greater,
)

/** a timer condition: date (yyyyMMdd), time zone, weekday flags (Sunday first) and time (HH:mm) */
data class TimerExpression(
    val date: String,
    val timeZoneId: String,
    val loops: String,
    val time: String,
)

/** a one-off timer at the current minute, today, in the phone's time zone */
fun getDefaultTimer(context: Context? = null): TimerExpression {
    // One Date feeds both formats, so the date and the time come from the same instant and cannot
    // straddle midnight; Locale.US keeps the digits ASCII whatever the phone's language.
    val now = Date()
    return TimerExpression(
        SimpleDateFormat("yyyyMMdd", Locale.US).format(now),
        TimeZone.getDefault().id,
        TimerType.MODE_REPEAT_ONCE.type,
        SimpleDateFormat("HH:mm", Locale.US).format(now),
    )
}

/** a device action that sets the given datapoints; null without a device or datapoints */
fun createDpTask(deviceId: String?, executorProperty: Map<String, Any>?): SceneAction? {
    // A missing or empty device id or an empty property map gives null, so callers must handle
    // getting no action.
    if (deviceId.isNullOrEmpty() || executorProperty.isNullOrEmpty()) return null
    return SceneAction().apply {
        entityId = deviceId
        actionExecutor = "dpIssue"
        // A copy in insertion order, so later changes to the caller's map do not reach the action;
        // "this." is needed because the parameter has the same name as the property.
        this.executorProperty = LinkedHashMap(executorProperty)
    }
}

/** an action a Zigbee gateway runs by itself: it carries the gateway's id */
fun SceneAction.isLocalAction(): Boolean = extraProperty?.get("gwId") != null

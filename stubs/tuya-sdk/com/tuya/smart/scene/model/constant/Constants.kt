// Stand-in for the smart-home cloud SDK's scene library (not served): the constants of its scene
// model, with the values the module's callers compare and store.
package com.tuya.smart.scene.model.constant

enum class SceneType(val type: Int) {
    SCENE_TYPE_MANUAL(0), SCENE_TYPE_AUTOMATION(1);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?) = values().firstOrNull { it.type == value }
    }
}

enum class ConditionMatch(val type: Int) {
    MATCH_TYPE_OR(1), MATCH_TYPE_AND(2);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?) = values().firstOrNull { it.type == value }
    }
}

enum class DatapointType(val type: String) {
    DATAPOINT_TYPE_BOOLEAN("bool"), DATAPOINT_TYPE_ENUM("enum"), DATAPOINT_TYPE_VALUE("value"),
    DATAPOINT_TYPE_STRING("string"), DATAPOINT_TYPE_RAW("raw");

    companion object {
        @JvmStatic
        fun getByValue(value: String?) = values().firstOrNull { it.type == value }
    }
}

enum class DeviceChooseType { DEVICE_CHOOSE_ACTION, DEVICE_CHOOSE_CONDITION, DEVICE_CHOOSE_FACE, DEVICE_CHOOSE_LOCK }

enum class DeviceStepType(val type: String) { HIGH("high"), LOW("low") }

enum class DeviceType { COMMON_DEVICE, GROUP_DEVICE, CLOUD_GROUP }

enum class ExecuteDetailStatus(val value: Int) {
    EXECUTE_STATUS_DEFAULT(0), EXECUTE_STATUS_SUCCESS(1), EXECUTE_STATUS_FAIL(2)
}

enum class GeofencingType(val type: String) { GEOFENCING_TYPE_ENTER("enter"), GEOFENCING_TYPE_EXIT("exit") }

enum class LightType(val type: String) {
    LIGHT_TYPE_NULL(""), LIGHT_TYPE_COLOR("color"), LIGHT_TYPE_COLOR_NEW("colour_data_v2"),
    LIGHT_TYPE_COLOR_OLD("colour_data"), LIGHT_TYPE_BRIGHT("bright_value"), LIGHT_TYPE_TEMP("temp_value"),
    LIGHT_TYPE_WHITE("white")
}

enum class PanelType { NOT_ALL_DEVICES, ALL_DEVICES }

enum class PushType(val type: String) {
    PUSH_TYPE_NOTIFICATION("appPushTrigger"), PUSH_TYPE_MOBILE("mobileVoiceSend"), PUSH_TYPE_SMS("smsSend");

    companion object {
        @JvmStatic
        fun getByValue(value: String?) = values().firstOrNull { it.type == value }
    }
}

enum class SceneStatusType(val type: Int) {
    SCENE_STATE_NORMAL(0), SCENE_STATE_HAS_OFFLINE(1), SCENE_STATE_HAS_REMOVED(2), SCENE_STATE_INVALID(3)
}

enum class SceneValidateResultType(val type: Int) {
    VALIDATE_RESULT_SUCCESS(0), VALIDATE_RESULT_OVERNUMBER(1), VALIDATE_RESULT_TIMEOUT(2), VALIDATE_RESULT_OVERAREA(3),
    VALIDATE_RESULT_WRITEERROR(4), VALIDATE_RESULT_OTHERERROR(5), VALIDATE_RESULT_GWTIMEOUT(6)
}

enum class SceneValidateType(val type: Int) { TYPE_CREAT(0), TYPE_EDIT(1), TYPE_DELETE(2) }

enum class SendGidSidType(val type: Int) { ACTION_TYPE_ADD(1), ACTION_TYPE_DELETE(2) }

enum class TimeInterval(val value: String) {
    TIME_INTERVAL_ALL_DAY("allDay"), TIME_INTERVAL_DAY("daytime"), TIME_INTERVAL_NIGHT("night"), TIME_INTERVAL_CUSTOM("custom")
}

/** loops: one flag per weekday, Sunday first. */
enum class TimerType(val type: String) {
    MODE_REPEAT_ONCE("0000000"), MODE_REPEAT_EVERYDAY("1111111"), MODE_REPEAT_WEEKDAY("0111110"), MODE_REPEAT_WEEKEND("1000001")
}

enum class WeatherType(val type: String) {
    WEATHER_TYPE_TEMP("temp"), WEATHER_TYPE_HUMIDITY("humidity"), WEATHER_TYPE_CONDITION("condition"),
    WEATHER_TYPE_PM25("pm25"), WEATHER_TYPE_AQI("aqi"), WEATHER_TYPE_SUN("sunsetrise"), WEATHER_TYPE_SUN_TIMER("sunSetRiseTimer"),
    WEATHER_TYPE_WIND("windSpeed");

    companion object {
        /** the weather kinds whose condition is a value with a comparison, not a choice */
        @JvmStatic
        val valueTypeArray = arrayOf(WEATHER_TYPE_TEMP, WEATHER_TYPE_HUMIDITY, WEATHER_TYPE_WIND)

        @JvmStatic
        fun getByType(type: String?) = values().firstOrNull { it.type == type }
    }
}

/** executors of actions that run or switch another scene */
val sceneTypeArray = arrayOf("ruleTrigger", "ruleEnable", "ruleDisable")
@get:JvmName("automationTypeArrayValue")
val automationTypeArray = arrayOf("ruleEnable", "ruleDisable")
fun getAutomationTypeArray() = automationTypeArray
val pushTypeArray = arrayOf("appPushTrigger", "mobileVoiceSend", "smsSend")
val deviceTypeActionArray = arrayOf("dpIssue", "deviceGroupDpIssue", "irIssue", "irIssueVii", "toggle", "dpStep")
/** condition entity types of a device datapoint, and the ones shown apart (timer, weather kinds, geofence, ...) */
val deviceTypeConditionArray = arrayOf(1, 7, 9, 11)
val specialConditionTypeArray = arrayOf(6, 10)

/*
 * Turns scene, condition, action and execution-log models into what the scene screens display:
 * status badges, icons, titles, subtitles, generated scene names and effective-time text. Most
 * functions branch on a condition's integer entityType or an action's actionExecutor string. The
 * cloud-icon helpers ask DeviceUtil for live device data first and then fall back to URLs carried
 * on the model, while the local-icon helpers return drawable resources. Title and subtitle helpers
 * read the loosely typed expr, extraInfo and property maps by casting, and generateTitle joins
 * them into a name of at most 90 characters. The subtitle for condition type 1 can also overwrite
 * the condition's exprDisplay, so calling it can change the model.
 */
package com.tuya.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.R
import com.tuya.smart.scene.business.util.ColorUtil
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.business.util.TempUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.ConditionItem
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.constant.GeofencingType
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.TimeInterval
import com.tuya.smart.scene.model.constant.TimerType
import com.tuya.smart.scene.model.constant.deviceTypeConditionArray
import com.tuya.smart.scene.model.constant.pushTypeArray
import com.tuya.smart.scene.model.constant.specialConditionTypeArray
import com.tuya.smart.scene.model.edit.PreConditionExpr
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.uispecs.component.util.TimeTransferUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

// 使用默认图标的条件类型（地理围栏、手动执行）
private val specialTypeConditions =
    arrayOf(10, 99, 10)
// 天气类条件类型
private val weatherTypeConditions = arrayOf(3, 16)
/**
 * Executors treated as direct device actions: their icon and title come from the live device
 * record when DeviceUtil can find it.
 */
private val deviceTypeActions =
    arrayOf("dpIssue", "dpStep", "toggle",
        "irIssueVii", "irIssue")
/**
 * Repeat modes that get a fixed label from timerTypeMap; any other loops value except "once" is
 * read as a seven-character weekday mask.
 */
private val normalTimerArray = arrayOf(TimerType.MODE_REPEAT_WEEKEND.type, TimerType.MODE_REPEAT_WEEKDAY.type, TimerType.MODE_REPEAT_EVERYDAY.type)

/**
 * 判断场景状态
 */
fun NormalScene.sceneStatusType(): SceneStatusType {
    // Result precedence is offline, then removed, then normal. Actions are scanned first, and the
    // first known device that is offline ends that loop, so later removal marks are not read. A
    // device that DeviceUtil cannot find counts as neither online nor offline.
    var removeFlag = false
    var offlineFlag = false
    var tasks = this.actions
    if (tasks != null && tasks.isNotEmpty()) {
        for (task in tasks) {
            val devId = task.entityId
            // A null entityId is looked up as an empty string rather than skipped.
            val device = DeviceUtil.getDevice(if (devId == null) "" else devId)
            if (device != null) {
                if (!device.isOnline) {
                    offlineFlag = true
                    break
                }
            }
            if (task.isDevDelMark) {
                removeFlag = true
                continue
            }
        }
    }
    val condList = this.conditions
    // Conditions are scanned only for automation scenes and only when the actions set neither
    // flag. For example, an action marked isDevDelMark plus a condition whose device is offline
    // gives HAS_REMOVED, because the condition loop never runs.
    if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
        if (!offlineFlag && !removeFlag && condList != null) {
            if (condList.isNotEmpty()) {
                for (cond in condList) {
                    val devId = cond.entityId
                    val device = DeviceUtil.getDevice(if (devId == null) "" else devId)
                    if (device != null) {
                        if (!device.isOnline) {
                            // An offline condition device returns at once, ahead of any removal
                            // mark found later in the list.
                            return SceneStatusType.SCENE_STATE_HAS_OFFLINE
                        }
                    }
                    if (cond.isDevDelMark) {
                        removeFlag = true
                        continue
                    }
                }
            }
        }
    }
    // Maps the flags to a status: offline gives HAS_OFFLINE, otherwise removed gives HAS_REMOVED,
    // else NORMAL.
    if (offlineFlag) {
    } else {
        if (removeFlag) {
            return SceneStatusType.SCENE_STATE_HAS_REMOVED
        }
        return  SceneStatusType.SCENE_STATE_NORMAL
    }
    return  SceneStatusType.SCENE_STATE_HAS_OFFLINE
}

/**
 * 构建详细场景条件
 */
fun constructDetailConditions(normalScene: NormalScene, conditionTypes: List<Int>): List<ConditionItem> {
    // Emits one ConditionItem per requested type, in the order given. Each item is built from the
    // defaultConditionMap template for that type plus a computed require flag. Types with no
    // template are dropped.
    val items = mutableListOf<ConditionItem>()
    conditionTypes.forEach {
        val item = defaultConditionMap[it]
        var require = false
        when (it) {
            // Timer (6) and geofence (10) get require = true only when the scene's match type is
            // AND and it already has a condition whose entityType is in specialConditionTypeArray.
            // Under any other match type the flag stays false.
            6, 10 -> {
                if (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND) {
                    val conds = normalScene.conditions
                    require = conds?.any { cond ->
                        specialConditionTypeArray.contains(cond.entityType)
                    } ?: false
                } else {
                    require = false
                }
            }
            // Manual (99) is flagged for automation scenes that already have conditions. Otherwise
            // it is flagged when any action is a push-type executor or "ruleTrigger", and a null
            // action list gives false.
            99 -> {
                val conds = normalScene.conditions
                if (conds != null && conds.isNotEmpty() && (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)) {
                    require = true
                } else {
                    val tasks = normalScene.actions
                    require = tasks?.any { task ->
                        pushTypeArray.contains(task.actionExecutor) || task.actionExecutor == "ruleTrigger"
                    } ?: false
                }
            }
        }
        // A new ConditionItem is built from the template's fields, so the shared map entry itself
        // is never modified here.
        item?.let {
            items.add(
                ConditionItem(it.conditionIcon, it.conditionName, it.conditionHint,
                    it.type, require)
            )
        }
    }
    return items.toList()
}

/**
 * 是否包含定位条件
 */
fun isContainGeoFencing(conditions: List<SceneCondition>?): Boolean {
    // True when any condition has entityType 10 (geofence); a null list gives false.
    return conditions?.any { it.entityType == 10 } ?: false
}

/**
 * 当前场景是否局域网模式
 */
fun NormalScene.isLocal(): Boolean {
    // Counts as local when the scene is bound to either kind of panel.
    return this.isBoundForPanel || this.isBoundForWiFiPanel
}

/**
 * 当前场景是否ZIGBEE模式
 */
fun NormalScene.isZigbeeLocal(): Boolean {
    // An action counts as gateway-bound when its extraProperty holds a non-null "gwId". The loop
    // does not stop early, but one match is enough to set the flag.
    var isZigbeeMode = false
    this.actions?.forEach {
        if (it.extraProperty != null && it.extraProperty.containsKey("gwId") && it.extraProperty["gwId"] != null) {
            isZigbeeMode = true
        }
    }
    return this.isBoundForPanel || isZigbeeMode
}

/**
 * 获取可执行的任务数量
 */
fun getCanExecuteActionNum(sceneTasks: List<SceneAction>?): Int {
    // Counts the actions not marked as deleted; a null or empty list gives 0. For example, three
    // actions with one isDevDelMark give 2.
    var num = 0
    sceneTasks?.apply {
        if (sceneTasks.isNotEmpty()) {
            sceneTasks.forEach {
                if (!it.isDevDelMark) {
                    num += 1
                }
            }
        }
    }
    return num
}

/**
 * 当前场景地理位置是否有效
 */
fun validateGeoFencing(conditions: List<SceneCondition>?, context: Context): Boolean {
    // The checks only apply when a geofence condition exists; without one the function returns
    // true and shows nothing. Device support is checked before permission, so an unsupported
    // device shows the dialog and never reaches the permission flow.
    if (isContainGeoFencing(conditions)) {
        if (!MapUtil.isSupportGeofence(context)) {
            UIUtil.showTintDialog(context, context.getString(R.string.scene_android_not_support))
            return false
        }
    }

    var isEnable = true
    if (isContainGeoFencing(conditions)) {
        if (MapUtil.checkGeofencingPermission(context)) {
            isEnable = true
        } else {
            // With permission missing, the resource flag decides between opening the permission
            // screen (passing 16) and showing the not-supported dialog. Either way the result is
            // false, so the caller must re-check after the user acts.
            if (context.resources.getBoolean(R.bool.is_geofence_support)) {
               RouterManager.launchGeoPermission(context, 16)
            } else {
                UIUtil.showTintDialog(context, context.getString(R.string.scene_android_not_support))
            }
            isEnable = false
        }
    }
    return isEnable
}


/**
 * 构建名称
 */
fun generateTitle(context: Context, editScene: NormalScene): String {
    // Only the first condition is used for automation scenes and only the first action otherwise;
    // with none, the title is empty.
    val condition = editScene.conditions?.firstOrNull()
    val task = editScene.actions?.firstOrNull()
    val title = StringBuilder()

    if (editScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
        condition?.apply {
            title.append(context.getString(R.string.scene_if)).append(" ")
            // Each branch starts after the "if" prefix. Type 16 combines entityName, the
            // sunrise/sunset label and the condition's title, and type 6 combines timer title and
            // subtitle. Type 11 uses the go-home label, type 10 uses the geofence title, and any
            // other type uses entityName and exprDisplay.
            when (entityType) {
                16 -> {
                    title.append(entityName).append(" ")
                        .append(context.getString(R.string.scene_sunsetrise))
                        .append(":").append(title(context))
                }
                6 -> {
                    title.append(title(context)).append(" ")
                        .append(subtitle(context))
                }
                11 -> {
                    title.append(context.getString(R.string.scene_family_member_go_home))
                        .append(":").append(title(context))
                }
                10 -> {
                    title.append(title(context))
                }
                else -> {
                    title.append(entityName).append(" ").append(exprDisplay)
                }
            }
        }
    } else {
        task?.apply {
            // Notification executors produce "label->channel " with a trailing space; rule
            // executors append the target scene or automation name after the label.
            when (task.actionExecutor) {
                "smsSend" -> {
                    title.append(context.getString(R.string.scene_send_notice)).append("->")
                        .append(context.getString(R.string.scene_note_notice)).append(" ")
                }
                "ruleTrigger" -> {
                    title.append(context.getString(R.string.scene_execute_manual)).append(" ")
                        .append(task.entityName)
                }
                "ruleEnable" -> {
                    title.append(context.getString(R.string.scene_enable_automation)).append(" ")
                        .append(task.entityName)
                }
                "delay" -> {
                    title.append(context.getString(R.string.scene_delay)).append(" ")
                        .append(task.subtitle(context))
                }
                "mobileVoiceSend" -> {
                    title.append(context.getString(R.string.scene_send_notice)).append("->")
                        .append(context.getString(R.string.scene_phone_notice)).append(" ")
                }
                "ruleDisable" -> {
                    title.append(context.getString(R.string.scene_disable_automation)).append(" ")
                        .append(task.entityName)
                }
                "appPushTrigger" -> {
                    title.append(context.getString(R.string.scene_send_notice)).append("->")
                        .append(context.getString(R.string.scene_push_message_phone)).append(" ")
                }
                else -> {
                    // Device actions produce the quoted entity name, plus ":subtitle" only when
                    // the subtitle is not blank. For example, a name of Lamp and a subtitle of
                    // Switch:On give "Lamp" in quotes followed by :Switch:On.
                    val devSubtitle = task.subtitle(context)
                    title.append("\"" + task.entityName + "\"").append(if(!devSubtitle.isNullOrBlank()) ":$devSubtitle" else "")
                }
            }
        }
    }
    // Cuts the result to its first 90 characters.
    return if (title.length > 90) title.take(90).toString() else title.toString()
}

/**
 * 获取有效时间字符
 */
fun NormalScene.effectiveTime(context: Context): String {
    // Only the expr of the first precondition is read. An automation with no precondition shows
    // the all-day text, and any other scene type gets an empty string.
    val preCon: PreConditionExpr? = preConditions?.let { it.firstOrNull()?.expr }
    return  when (sceneType()) {
        SceneType.SCENE_TYPE_AUTOMATION ->
            preCon?.let { getSceneEffectiveTime(context, it) } ?: context.getString(R.string.scene_all_day)
        else -> ""
    }
}

/**
 * 获取生效时间段文字
 */
private fun getSceneEffectiveTime(context: Context, preConditionExpr: PreConditionExpr): String {
    // Named intervals map to fixed strings. Any other value is shown as start-end, converted to
    // 12-hour form when the device is not in 24-hour mode, followed by judgeDay's suffix for the
    // start and end pair.
    return when (preConditionExpr.timeInterval) {
        TimeInterval.TIME_INTERVAL_ALL_DAY.value -> {
            context.getString(R.string.scene_all_day)
        }
        TimeInterval.TIME_INTERVAL_DAY.value -> {
            context.getString(R.string.scene_day)
        }
        TimeInterval.TIME_INTERVAL_NIGHT.value -> {
            context.getString(R.string.scene_night)
        }
        else -> {
            if (!ConfigUtil.isTime24Mode(context)) {
                TimeTransferUtils.twentyfourTo12(preConditionExpr.start) + "-" +
                    TimeTransferUtils.twentyfourTo12(preConditionExpr.end) +
                    TimeTransferUtils.judgeDay(context, preConditionExpr.start, preConditionExpr.end)
            } else {
                preConditionExpr.start + "-" + preConditionExpr.end + " " +
                    TimeTransferUtils.judgeDay(context, preConditionExpr.start, preConditionExpr.end)
            }
        }
    }
}


/**
 * 条件类功能
 */

/**
 * 获取云端条件图标
 */
fun SceneCondition.getCloudIcon(): String? {
    // Special types use defaultIconUrl and weather types use iconUrl. Device types prefer the live
    // device icon, then productPic, deleteDevIcon and iconUrl, in that order. Any other type
    // returns null, so callers fall back to getLocalIcon.
    return when (entityType) {
        in specialTypeConditions -> {
            defaultIconUrl
        }
        in weatherTypeConditions -> {
            iconUrl
        }
        in deviceTypeConditionArray -> {
            this.entityId?.let {
                val localDevice = DeviceUtil.getDevice(it)
                localDevice?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.iconUrl
        }
        else -> null
    }
}

/**
 *获取本地条件图标
 * */
fun SceneCondition.getLocalIcon(): Int {
    // Timer, manual and geofence have their own drawables; every other type, including weather,
    // shows the device drawable.
    return when (entityType) {
        // 定时
        6 -> {
            R.drawable.scene_ic_timer
        }
        // 手动执行
        99 -> {
            R.drawable.scene_ic_manual
        }
        // 地理围栏
        10 -> {
            R.drawable.scene_ic_geofence
        }
        else -> {
            R.drawable.scene_ic_device
        }
    }
}

/**
 * 条件名称
 */
fun SceneCondition.title(context: Context): String {
    // Type 1 shows entityName, and any type not listed shows exprDisplay; a null value becomes an
    // empty string.
    return when (entityType) {
        6 -> {
            getTimerTitle(context, expr)
        }
        99 -> {
            context.getString(R.string.scene_click_execute)
        }
        10 -> {
            getGeofenceTitle(context, expr, extraInfo)
        }
        16 -> {
            getWeatherSunTitle(context, expr)
        }
        1 -> {
            this.entityName ?: ""
        }
        else -> {
            this.exprDisplay ?: ""
        }
    }
}

/**
 * 条件子名称
 */
fun SceneCondition.subtitle(context: Context): String {
    // Types 9 and 11 show extraInfo.members, geofence (10) has no subtitle, and unlisted types
    // show entityName.
    return when (entityType) {
        6 -> {
            getTimerSubtitle(context, expr)
        }
        16 -> {
            this.entityName ?: ""
        }
        9, 11 -> {
            this.extraInfo?.let { extra ->
                extra.members ?: ""
            } ?: ""
        }
        10 -> {
            ""
        }
        1 -> {
            // 设备原始温度单位与当前设置不同时，将展示的温度值转换为当前单位
            this.extraInfo?.let { extra ->
                if (!TextUtils.isEmpty(extra.originTempUnit)) {
                    // The conversion runs only when the condition records an origin unit and it
                    // differs from ConfigUtil.tempUnit. With matching units, exprDisplay is
                    // returned unchanged.
                    val dpScale = extra.dpScale
                    val originTempUnit = extra.originTempUnit.orEmpty()
                    if (!TextUtils.equals(originTempUnit, ConfigUtil.tempUnit)) {
                        expr?.apply {
                            if (size > 0) {
                                // expr's first element must be a three-element list. Index 2 holds
                                // the raw value to convert, and index 1 is the key into
                                // valueStatusMap for the label placed before it.
                                val exprReal = get(0) as List<Any>?
                                if (exprReal != null && exprReal.size == 3) {
                                    val tempValue = exprReal[2].toString()
                                    val transferExpr = TempUtil.showOriginToTransfer(
                                        originTempUnit,
                                        ConfigUtil.tempUnit,
                                        tempValue,
                                        dpScale
                                    )
                                    // exprDisplay is rebuilt as the text before the first
                                    // separator, the separator, the label, the converted value and
                                    // the unit sign. The value is taken from expr rather than from
                                    // the old display text, so repeated calls produce the same
                                    // text.
                                    exprDisplay.run {
                                        val dot =
                                            MicroContext.getApplication().getString(R.string.ty_scene_dot)
                                        val spacedot =
                                            MicroContext.getApplication().getString(R.string.ty_scene_space_dot)
                                        if (this?.contains(dot) == true) {
                                            val mode = this.split(dot)
                                            val buffer = buildString {
                                                mode.let {
                                                    append(it[0]).append(dot)
                                                    append(valueStatusMap[exprReal[1]]?.let {
                                                        MicroContext.getApplication()
                                                            .getString(it) + transferExpr + ConfigUtil.tempUnitSign
                                                    })
                                                }
                                            }
                                            // The rebuilt text is written back onto the condition,
                                            // so later readers of exprDisplay also see the
                                            // converted value.
                                            this@subtitle.exprDisplay = buffer
                                        } else if (this?.contains(spacedot) == true) {
                                            val mode = this.split(spacedot)
                                            val buffer = buildString {
                                                mode.let {
                                                    append(it[0]).append(dot)
                                                    append(valueStatusMap[exprReal[1]]?.let {
                                                        MicroContext.getApplication()
                                                            .getString(it) + transferExpr + ConfigUtil.tempUnitSign
                                                    })
                                                }
                                            }
                                            this@subtitle.exprDisplay = buffer
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            this.exprDisplay ?: ""
        }
        else -> {
            this.entityName ?: ""
        }
    }
}

/**
 * 时间
 */
private fun getTimerTitle(context: Context, expr: Any?): String {
    // When expr is not null it must be a List whose first element is a Map, otherwise the casts
    // throw. The "time" entry follows the timer label, and a null expr or missing time leaves just
    // the label and a colon.
    return context.getString(R.string.timer) + ":" + (expr?.let {
        val item: Map<String, Any>? = (expr as List<Any>).firstOrNull() as Map<String, Any>?
        item?.get("time") as String?
    } ?: "")
}

/**
 * 时机
 */
private fun getTimerSubtitle(context: Context, expr: Any?): String {
    return expr?.let {
        val item: Map<String, Any>? = (expr as List<Any>).firstOrNull() as Map<String, Any>?
        val mode = item?.get("loops") as String? ?: TimerType.MODE_REPEAT_ONCE.type
        val subtitle = when (mode) {
            TimerType.MODE_REPEAT_ONCE.type -> {
                val date = item?.get("date") as String?
                getOnceTimerSubtitle(context, date)
            }
            in normalTimerArray -> {
                // A fixed mode with no label in timerTypeMap makes the whole subtitle empty
                // through this early return.
                val modeRes = timerTypeMap[mode] ?: return ""
                context.getString(modeRes)
            }
            else -> {
                // Any other loops string is passed on as a weekday mask.
                getCustomTimerSubtitle(context, mode)
            }
        }
        subtitle
    } ?: ""
}

/**
 * 单次时机
 */
private fun getOnceTimerSubtitle(context: Context, date: String?): String {
    var displayTimeText = ""
    // 日期解析或格式化失败时返回空字符
    displayTimeText = try {
        date?.let {
            val date = if (!it.isNullOrBlank()) {
                SimpleDateFormat(context.getString(R.string.ty_scene_date), Locale.getDefault()).parse(it)
            } else {
                ""
            }
            val format = date?.run {
                val dateTimeFormat = SimpleDateFormat(context.getString(if (ConfigUtil.isChina)
                    R.string.scene_month_day else R.string.ty_scene_month_day), Locale.getDefault())
                dateTimeFormat.let {
                    dateTimeFormat.format(date)
                }
            }
            format
        } ?: ""
    } catch (e: Exception) {
        ""
    }
    return displayTimeText
}

/**
 * 自定义时机
 */
fun getCustomTimerSubtitle(context: Context, mode: String): String {
    // Mask index 0 is Sunday through index 6, Saturday, to match the order of this array.
    val weekDay = arrayOf(
        R.string.sunday,
        R.string.monday, R.string.tuesday, R.string.wednesday,
        R.string.thursday, R.string.friday, R.string.saturday
    )
    val enableDays = mutableListOf<String>()
    // Only '1' enables a day, and characters past index 6 are ignored. For example, "0111110"
    // gives the Monday to Friday names joined with ", ", and a mask with no '1' gives "".
    for (i in mode.indices) {
        if ('1' == mode[i]) {
            if (i < 7) enableDays.add(context.getString(weekDay[i]))
        }
    }
    return enableDays.joinToString()
}

private fun getGeofenceTitle(context: Context, expr: Any?, extraInfo: ConditionExtraInfo?): String {
    // expr's first element must be a list with at least three entries. Index 2 equal to the enter
    // type gives the arrive text and any other value gives the leave text; a shorter list leaves
    // the text empty.
    val title = expr?.let {
        var title = ""
        val expr = expr as List<Any>
        if (expr != null) {
            val config = expr.firstOrNull() as List<Any>?
            if (config != null && config.size > 2) {
                title = if (config[2] == GeofencingType.GEOFENCING_TYPE_ENTER.type) {
                    context.getString(R.string.ty_geofence_arrive_desc)
                } else {
                    context.getString(R.string.ty_geofence_leave_desc)
                }
            }
        }
        title
    }
    // A space always separates the direction text from geotitle, even when either one is empty.
    return (title ?: "") + " " + (extraInfo?.geotitle ?: "")
}

private fun getWeatherSunTitle(context: Context, expr: Any?): String {
    // The "type" entry names the key that holds the offset in minutes. Only "sunrise" picks the
    // sunrise strings, and any other type uses the sunset strings. A missing offset counts as 0,
    // and the offset must parse as an integer.
    return context.getString(R.string.scene_sunsetrise) + ":" + (expr?.let {
        var title: String = ""
        val item: Map<String, Any>? = (expr as List<Any>).firstOrNull() as Map<String, Any>?
        val mode = item?.get("type") as String? ?: ""
        val judgeValue = (item?.get(mode) ?: "0").toString().toInt()

        // Branch order matters. 0..59 is minutes after and -60..-1 is minutes before, so -60 shows
        // as 60 minutes. Larger magnitudes show whole hours by integer division, so 90 shows as 1
        // hour after and -150 as 2 hours before.
        when {
            judgeValue in 0..59 -> {
                title = String.format(context.getString(if ("sunrise" == mode)
                    R.string.scene_sunrise_after_minutes else R.string.scene_sunset_after_minutes, judgeValue))
            }
            judgeValue in -60..-1 -> {
                title = String.format(context.getString(if ("sunrise" == mode)
                    R.string.scene_sunrise_before_minutes else R.string.scene_sunset_before_minutes, abs(judgeValue)))
            }
            judgeValue>=60 -> {
                title = String.format(context.getString(if ("sunrise" == mode)
                    R.string.scene_sunrise_after_hours else R.string.scene_sunset_after_hours, judgeValue/60))
            }
            judgeValue <=-60 -> {
                title = String.format(context.getString(if ("sunrise" == mode)
                    R.string.scene_sunrise_before_hours else R.string.scene_sunset_before_hours, abs(judgeValue)/60))
            }
            else -> {
                title = ""
            }
        }
        title
    } ?: "")
}

/**
 * 任务类功能
 */

/**
 * 获取云端任务图标
 */
fun SceneAction.getCloudIcon(): String? {
    // For device actions the chain ends at defaultIconUrl. For groups, entityId must parse as a
    // Long, otherwise toLong throws.
    return when (actionExecutor) {
        in deviceTypeActions -> {
            this.entityId?.let {
                val localDevice = DeviceUtil.getDevice(it)
                localDevice?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl
        }
        "deviceGroupDpIssue" -> {
            this.entityId?.let {
                // The group's own icon wins, then the first member device's icon. Once entityId is
                // present the result is never null: it is "" when neither icon exists, and the
                // deleteDevIcon fallback is skipped.
                var iconUrl = DeviceUtil.getGroupDevice(it.toLong())?.iconUrl
                if (iconUrl == null) {
                    iconUrl = DeviceUtil.getGroupDevices(it.toLong())?.firstOrNull()?.iconUrl ?: ""
                }
                iconUrl
            } ?: this.deleteDevIcon ?: this.defaultIconUrl
        }
        else -> {
            this.defaultIconUrl
        }
    }
}

/**
 * 获取本地任务图标
 * */
fun SceneAction.getLocalIcon(): Int {
    // Enable and disable rules share the automation drawable; unlisted executors, including plain
    // device actions, get the device drawable.
    return when (actionExecutor) {
        "deviceGroupDpIssue" -> {
            R.drawable.scene_ic_device_group
        }
        "smsSend" -> {
            R.drawable.scene_ic_sms
        }
        "ruleTrigger" -> {
            R.drawable.scene_ic_manual_icon
        }
        "ruleEnable" -> {
            R.drawable.scene_ic_automation
        }
        "delay" -> {
            R.drawable.scene_ic_delay
        }
        "mobileVoiceSend" -> {
            R.drawable.scene_ic_phone
        }
        "ruleDisable" -> {
            R.drawable.scene_ic_automation
        }
        "appPushTrigger" -> {
            R.drawable.scene_ic_message
        }
        else -> {
            R.drawable.scene_ic_device
        }
    }
}


/**
 * 获取日志执行任务云端图标
 */
fun ExecuteLogDetail.getCloudIcon() : String? {
    // The log's own actionEntityUrl wins. Otherwise the live device icon is used, and the result
    // is null when neither exists.
    return  actionEntityUrl ?: actionEntityId?.let {
        val localDevice = DeviceUtil.getDevice(it)
        localDevice?.iconUrl
    }
}

/**
 * 获取日志执行任务本地图标
 */
fun ExecuteLogDetail.getLocalIcon() : Int {
    // Unlike the action version, the default here is the device-group drawable.
    return when (actionExecutor) {
        "smsSend" -> {
            R.drawable.scene_ic_sms
        }
        "ruleTrigger" -> {
            R.drawable.scene_ic_manual_icon
        }
        "ruleEnable" -> {
            R.drawable.scene_ic_automation
        }
        "mobileVoiceSend" -> {
            R.drawable.scene_ic_phone
        }
        "ruleDisable" -> {
            R.drawable.scene_ic_automation
        }
        "appPushTrigger" -> {
            R.drawable.scene_ic_message
        }
        else -> {
            R.drawable.scene_ic_device_group
        }
    }
}

/**
 * 根据不同任务类型获取标题
 */
fun SceneAction.title(context: Context): String {
    // Device actions prefer the live device name, so renames show, then the stored entityName.
    return when(actionExecutor) {
        in deviceTypeActions -> {
            this.entityId?.let {
                val localDevice = DeviceUtil.getDevice(it)
                localDevice?.name
            } ?: this.entityName ?: ""
        }
        "deviceGroupDpIssue" -> {
            // Group titles are the group label, a colon and the group's name, falling back to its
            // first member's name. entityId must parse as a Long, and the builder is returned as
            // plain text without spans.
            val spanDevName = SpannableStringBuilder().append(context.resources.getString(R.string.group_item_flag)).append(":")
            spanDevName.append(this.entityId?.let {
                DeviceUtil.getGroupDevice(it.toLong())?.name
                    ?: DeviceUtil.getGroupDevices(it.toLong())?.firstOrNull()?.name
            } ?: "")
            spanDevName.toString()
        }
        "appPushTrigger" -> {
            context.getString(R.string.scene_push_message_phone)
        }
        "smsSend" -> {
            context.getString(R.string.scene_note_notice)
        }
        "mobileVoiceSend" -> {
            context.getString(R.string.scene_phone_notice)
        }
        "delay" -> {
            context.getString(R.string.scene_delay)
        }

        else -> {
            this.entityName ?: ""
        }
    }

}

/**
 * 根据不同任务类型获取子标题
 */
fun SceneAction.subtitle(context: Context): SpannableStringBuilder {
    // Always returns a new builder. Only the device branch can carry a span, the colour swatch
    // from getDeviceSubtitle.
    val span = SpannableStringBuilder()
    when (actionExecutor) {
        "ruleTrigger" -> {
            span.append(context.getString(R.string.ty_scene) + ":" + context.getString(R.string.ty_exe))
        }
        "ruleEnable" -> {
            span.append(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_touch))
        }
        "delay" -> {
            val delaySubtitle = executorProperty?.let {
                getDelaySubtitle(context, it)
            } ?: ""
            span.append(delaySubtitle)
        }
        "ruleDisable" -> {
            span.append(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_disable))
        }
        "appPushTrigger" -> {
            span.append(context.getString(R.string.scene_push_message_open))
        }
        "smsSend", "mobileVoiceSend" -> {
            val messageSubtitle = actionDisplayNew?.let {
                getMessageSubtitle(context, it)
            } ?: ""
            span.append(messageSubtitle)
        }

        else -> {
            span.append(getDeviceSubtitle(context, extraProperty, actionDisplayNew, executorProperty))
        }
    }
    return span
}

/**
 * 设备子标题
 * @param context Context
 * @param extraProperty 额外属性（如颜色）
 * @param actionDisplayNew 展示信息
 * @param executorProperty 执行属性
 */
private fun getDeviceSubtitle(context: Context, extraProperty: Map<String, Any>?, actionDisplayNew: Map<String, List<String?>?>?, executorProperty: Map<String, Any>?): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // When a colour is present, only the swatch is shown and the action's display value is
    // skipped. The "rgba" value must be a String for the cast and hex parse.
    if (extraProperty != null && extraProperty.containsKey("rgba")) {
        val colorText = context.getString(R.string.scene_color) + " :  "
        builder.append(colorText)
        ContextCompat.getDrawable(context, R.drawable.action_light_show_circle)?.let {
            // An ImageSpan needs drawable bounds to measure itself. The span covers only the last
            // character of colorText, a space, so the tinted circle stands in for it after the
            // label.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            DrawableCompat.setTint(it, ColorUtil.hexStringToColor(extraProperty["rgba"] as String))
            builder.setSpan(ImageSpan(it), colorText.length - 1, colorText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    } else {
        // Temperature conversion applies only when an origin unit is recorded and differs from the
        // current unit. dpScale defaults to 0 when absent.
        val originTempUnit = extraProperty?.get("originTempUnit") as String?
        val dpTemp = if (null != originTempUnit && !TextUtils.equals(originTempUnit, ConfigUtil.tempUnit)) {
            val dpScale = (extraProperty?.get("dpScale") as Int?) ?: 0
            if (executorProperty != null && executorProperty.isNotEmpty()) {
                var tempText = ""
                // Every Int value in executorProperty is converted, but each pass overwrites
                // tempText, so only the last one iterated is kept.
                executorProperty.entries.forEach {
                    val tempValue = it.value
                    if (tempValue is Int) {
                        val tempReal = TempUtil.showOriginToTransfer(
                            originTempUnit,
                            ConfigUtil.tempUnit,
                            tempValue.toString(),
                            dpScale
                        )
                        tempText = tempReal + ConfigUtil.tempUnitSign
                    }
                }
                tempText
            } else {
                ""
            }
        } else {
            ""
        }
        // Only the first entry of actionDisplayNew is used: index 0 is the name and index 1 the
        // value. For example, ["Switch", "On"] gives Switch:On and ["Mode"] gives Mode. A
        // converted temperature replaces index 1 only when that value is not blank.
        val actionValueName = actionDisplayNew?.values?.firstOrNull()?.let { list ->
            buildString {
                if (list.size > 1 && !list[1].isNullOrBlank()) {
                    if (dpTemp.isNotEmpty()) {
                        append(list[0]).append(":").append(dpTemp)
                    } else {
                        append(list[0]).append(":").append(list[1])
                    }
                } else {
                    append(list[0])
                }
            }
        } ?: ""
        builder.append(actionValueName)
    }
    return builder
}

/**
 * 发送信息副标题
 * @param context Context
 * @param actionDisplayNew 展示信息
 */
private fun getMessageSubtitle(context: Context, actionDisplayNew: Map<String, List<String?>?>): String {
    val phoneVal = actionDisplayNew?.get("voice_package_has_expired")
    val noteVal = actionDisplayNew?.get("package_has_expired")
    // The first entry under "package_has_expired" is preferred, then the first under
    // "voice_package_has_expired". When both are absent or empty, the push-open text is used.
    return noteVal?.firstOrNull() ?: (phoneVal?.firstOrNull() ?: context.getString(R.string.scene_push_message_open))
}

/**
 * 延时任务的副标题
 * @param context Context
 * @param executorProperty 执行属性
 */
private fun getDelaySubtitle(context: Context, executorProperty: Map<String, Any>): String {
    val span = StringBuilder()
    // Values are read through toString and toIntOrNull, so a non-integer such as "5.0" is ignored
    // rather than failing.
    val minutes = executorProperty["minutes"]?.toString()?.toIntOrNull()
    val seconds = executorProperty["seconds"]?.toString()?.toIntOrNull()
    minutes?.let {
        // Minutes split into hours and remaining minutes, and zero parts are left out. For
        // example, minutes 90 and seconds 30 give 1 hour, 30 minutes and 30 seconds with their
        // unit strings, and all zeros give "".
        val hour = it / 60
        val minute = it % 60
        if (hour > 0) {
            span.append(hour).append(context.getString(R.string.scene_time_unit_hour))
        }
        if (minute > 0) {
            span.append(minute).append(context.getString(R.string.scene_time_unit_minute))
        }
    }
    seconds?.let {
        if (seconds > 0) {
            span.append(seconds).append(context.getString(R.string.scene_time_unit_second))
        }
    }
    return span.toString()
}

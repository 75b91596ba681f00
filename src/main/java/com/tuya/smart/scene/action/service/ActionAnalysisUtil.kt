/*
 * Reports two analytics events for the reminder service purchase entry: exposure and buy click.
 * Each sends a single-entry map under the key "valueAddedService". The value is
 * "phone_notify_serve" for the mobile push type and "sms_notification" for every other type.
 */
package com.tuya.smart.scene.action.service

import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.model.constant.PushType

/**
 * 用户行为统计管理类
 */
object ActionAnalysisUtil {


    /** 值增服务购买入口曝光 */
    private const val SCENE_REMINDER_SERVICE_EXPOSE = "ty_lki9f4pkugx1g11wtvaktpmjczpj58pp"

    /** 值增服务购买点击 */
    private const val SCENE_REMINDER_SERVICE_BUY = "ty_yymtmbv4xeh15ylz51pyrphp9wqcbmc9"


    /**
     * 值增服务购买入口曝光
     */
    fun exposeReminderService(pushType: PushType) {
        // takeIf yields null for non-mobile types, so the elvis operator supplies
        // "sms_notification".
        AnalysisUtil.eventMap(
            SCENE_REMINDER_SERVICE_EXPOSE,
            mapOf(Pair("valueAddedService", "phone_notify_serve".takeIf { pushType == PushType.PUSH_TYPE_MOBILE }
                ?: "sms_notification"))
        )
    }

    /**
     * 值增服务购买点击
     */
    fun buyReminderService(pushType: PushType) {
        AnalysisUtil.eventMap(
            SCENE_REMINDER_SERVICE_BUY,
            mapOf(Pair("valueAddedService", "phone_notify_serve".takeIf { pushType == PushType.PUSH_TYPE_MOBILE }
                ?: "sms_notification"))
        )
    }
}

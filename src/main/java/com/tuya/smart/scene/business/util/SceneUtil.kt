/*
 * Routes an editor request to the registered service that owns the screen, switching on the action
 * executor or the condition type; when the service is not registered or the type is not listed,
 * nothing opens. The action types line up with generateConstructActionList and the condition types
 * with defaultConditionMap. The two bitmap helpers return new bitmaps and leave their inputs
 * unchanged.
 */
package com.tuya.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.pushTypeArray

/**
 * Opens the screen that creates or edits a condition or an action of the scene being edited,
 * by its kind, and draws the widget's icons.
 */
object SceneUtil {

    /** actionType: the executor the new action gets */
    fun launchCreateAction(actionType: String, context: Context, gwId: String?) {
        val actionService = MicroServiceUtil.getActionService()
        // The device chooser is shared with conditions: actions pass 0 and launchCreateCondition
        // passes 1, and only this path passes gwId.
        when (actionType) {
            "dpIssue" -> MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(context, 0, gwId)
            "ruleTrigger" -> actionService?.launchLinkageTypeListActivity(context)
            "appPushTrigger" -> actionService?.launchMessagePushActivity(context)
            "delay" -> actionService?.launchDelayActivity(context)
        }
    }

    /** index: the action's place in the edited scene */
    fun launchEditAction(action: SceneAction, context: Context, index: Int?) {
        val actionService = MicroServiceUtil.getActionService()
        // Four device executors share one detail screen. A plain scene trigger opens the chooser
        // for manual scenes, while enable and disable open it for automations; either way the
        // action goes as a one-item JSON array. A push executor opens the message screen with that
        // executor as the array's only entry.
        when (action.actionExecutor) {
            "dpIssue", "deviceGroupDpIssue", "dpStep", "toggle" ->
                MicroServiceUtil.getDeviceService()?.launchDeviceActionDetailActivity(context, index, action)
            "delay" -> actionService?.launchDelayActivity(context, index, null, action)
            "ruleTrigger" -> actionService?.launchChooseLinkageActivity(
                context, SceneType.SCENE_TYPE_MANUAL, null, JSON.toJSONString(listOf(action))
            )
            "ruleEnable", "ruleDisable" -> actionService?.launchChooseLinkageActivity(
                context, SceneType.SCENE_TYPE_AUTOMATION, null, JSON.toJSONString(listOf(action))
            )
            in pushTypeArray -> actionService?.launchMessagePushActivity(context, null, arrayOf(action.actionExecutor))
            "irIssue", "irIssueVii" -> if (context is Activity && action.entityId != null) {
                // Runs only when the context is an Activity and the action has an entity id;
                // otherwise nothing opens.
                DeviceUtil.launchPanel(context, action.entityId, null, action, index)
            }
        }
    }

    /** type: the condition type of the "add condition" list */
    fun launchCreateCondition(type: Int, context: Context) {
        val conditionService = MicroServiceUtil.getConditionService()
        // Only types 1, 3, 6 and 10 open a screen.
        when (type) {
            1 -> MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(context, 1)
            3 -> conditionService?.launchWeatherListActivity(context)
            6 -> conditionService?.launchTimerActivity(context)
            10 -> conditionService?.launchGeofencingModeActivity(context)
        }
    }

    /** index: the condition's place in the edited scene */
    fun launchEditCondition(condition: SceneCondition, context: Context, index: Int) {
        val conditionService = MicroServiceUtil.getConditionService()
        when (condition.entityType) {
            // Types 3 and 16 both open weather detail, and missing sub ids are passed as an empty
            // string. Any type not listed falls to the device condition screen.
            3, 16 -> conditionService?.launchWeatherDetailActivity(context, condition.entitySubIds ?: "", index)
            6 -> conditionService?.launchTimerActivity(context, index)
            10 -> conditionService?.launchGeofencingModeActivity(context, index)
            9, 11 -> conditionService?.launchLockMemberActivity(context, condition.entityId, index)
            else -> MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(context, index)
        }
    }

    /** the icon drawn white, to lie on a coloured background */
    fun getBitmapWithColorFilter(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // SRC_IN keeps the icon's alpha and replaces its colour with white, so transparent
            // parts stay transparent.
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** a square of the given side with rounded corners in the colour, the icon centred on it at half size */
    fun getBitmap(size: Int, radius: Int, color: Int, icon: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        // E.g. with size 100 the icon is scaled into a 50 x 50 square at (25, 25).
        val side = size / 2f
        val left = (size - side) / 2f
        canvas.drawBitmap(icon, null, RectF(left, left, left + side, left + side), null)
        return result
    }
}

/*
 * Turns routing requests, given as parameter maps or a JSON string, into launches of native scene
 * pages. Each entry point first stores its callback under its own key with saveCallback, then
 * reads its parameters and picks a page. The action entry points parse "actionArray" with fastjson
 * into SceneAction objects and sort them by actionExecutor against pushTypeArray,
 * automationTypeArray or fixed executor names. For the chooser pages they pass the filtered subset
 * as a JSON string. The device flows keep the parsed list in the inherited tempActionList.
 */
package com.tuya.smart.scene.business

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.service.Callback
import com.tuya.smart.scene.business.service.RNRouterService
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.SceneUtil
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.automationTypeArray
import com.tuya.smart.scene.model.constant.pushTypeArray
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.scene.business.service.RNRouterService")
class RNRouterServiceImpl : RNRouterService() {
    /*
    * {
        "createType": "device"//device/remind/delay/smart
        "smartType": "auto",//scene/auto
        "actionArray": "..."
    }
    * */
    override fun createAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        // The callback is stored before the empty check, so it is stored even when no page is
        // launched.
        saveCallback(RNRouterService.KEY_CREATE_ACTION_ROUTER, callback)
        if (param.isNullOrEmpty()) {
            return
        }

        val type = param["createType"]?.toString()
        val smartType = param["smartType"]?.toString()
        val tempActionArr = param["actionArray"]?.toString() ?: ""
        val actionArr: List<SceneAction>? = JSON.parseArray(tempActionArr, SceneAction::class.java)
        // A null or unrecognised createType matches no branch and launches nothing.
        when (type) {
            "remind" -> {
                // Stays null when actionArr is null, and a null array is then passed to the push
                // page.
                var pushTypeList: List<String>? = null
                actionArr?.let {
                    // Keeps only actions whose executor is in pushTypeArray, in their original
                    // order, and passes just their executor names.
                    pushTypeList = it.filter { action ->
                        pushTypeArray.contains(action.actionExecutor)
                    }.map {
                        it.actionExecutor
                    }
                }

                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    activity,
                    null,
                    pushTypeList?.toTypedArray()
                )
            }

            "delay" -> {
                MicroServiceUtil.getActionService()?.launchDelayActivity(activity)
            }

            "smart" -> {
                // A smartType other than "scene" or "auto" launches nothing.
                when (smartType) {
                    "scene" -> {
                        // Manual scenes pass on only the "ruleTrigger" actions.
                        val actionList: List<SceneAction>? = actionArr?.filter { action ->
                            action.actionExecutor == "ruleTrigger"
                        }
                        MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                            activity, SceneType.SCENE_TYPE_MANUAL, null, JSON.toJSONString(
                                actionList
                            )
                        )
                    }

                    "auto" -> {
                        val actionList: List<SceneAction>? = actionArr?.filter { action ->
                            automationTypeArray.contains(action.actionExecutor)
                        }
                        MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                            activity,
                            SceneType.SCENE_TYPE_AUTOMATION,
                            null,
                            JSON.toJSONString(
                                actionList
                            )
                        )
                    }
                }
            }

            "device" -> {
                // The parsed list is kept in tempActionList before the device chooser opens, and a
                // null parse result becomes an empty list.
                tempActionList = actionArr ?: emptyList()
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(activity)
            }
        }
    }

    /*{
    "actionArray":"..."
    "editIndex":1
    "smartType":"scene"//auto
} */
    override fun editAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback(RNRouterService.KEY_EDIT_ACTION_ROUTER, callback)
        if (param.isNullOrEmpty()) {
            return
        }
        // Goes through Double so that numbers sent as "1.0" still work; a fraction such as "1.7"
        // is truncated to 1.
        val editIndex = param["editIndex"]?.toString()?.toDoubleOrNull()?.toInt()
        val smartType = param["smartType"]?.toString()
        val tempActionArr = param["actionArray"]?.toString() ?: ""
        val actionArr: List<SceneAction>? = JSON.parseArray(tempActionArr, SceneAction::class.java)
        // The index must point inside the parsed list: with 3 actions, an editIndex of 3 returns
        // without launching anything.
        if (editIndex == null || actionArr.isNullOrEmpty() || editIndex >= actionArr.size) {
            return
        }
        val action = actionArr[editIndex]
        val executor = action.actionExecutor

        // Branches are tested in order, so an executor listed in both automationTypeArray and
        // pushTypeArray takes the automation branch, and an executor matching no branch launches
        // nothing.
        when (executor) {
            in automationTypeArray -> {
                val actionList: List<SceneAction> = actionArr.filter {
                    automationTypeArray.contains(it.actionExecutor)
                }
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    activity,
                    SceneType.SCENE_TYPE_AUTOMATION,
                    null,
                    JSON.toJSONString(
                        actionList
                    )
                )
            }

            "ruleTrigger" -> {
                val actionList: List<SceneAction> = actionArr.filter {
                    it.actionExecutor == "ruleTrigger"
                }
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    activity,
                    SceneType.SCENE_TYPE_MANUAL,
                    null,
                    JSON.toJSONString(
                        actionList
                    )
                )
            }

            in pushTypeArray -> {
                // Every push-type executor in the list is passed on, not only the one being
                // edited.
                val pushTypeList: List<String> = actionArr.filter { item ->
                    pushTypeArray.contains(item.actionExecutor)
                }.map {
                    it.actionExecutor
                }
                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    activity,
                    null,
                    pushTypeList.toTypedArray()
                )
            }

            "delay" -> {
                // Only the edited action is passed to the delay page.
                MicroServiceUtil.getActionService()?.launchDelayActivity(activity, null, null, action)
            }

            "irIssueVii" -> {
                // The panel opens only when the device is found, but tempActionList is set either
                // way.
                if (DeviceUtil.getDevice(action.entityId) != null) {
                    DeviceUtil.launchPanel(activity, action.entityId, null, action, editIndex)
                }
                tempActionList = actionArr
            }

            "dpIssue", "deviceGroupDpIssue", "dpStep", "toggle" -> {
                // These four executors are edited through SceneUtil with the edited action and its
                // index.
                SceneUtil.launchEditAction(action, activity, editIndex)
            }
        }
    }

    /**
     * {
     * "preCondition":""
     * }
     */
    override fun openPreConditionPage(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback(RNRouterService.KEY_PRECONDITION_ROUTER, callback)

        // There is no empty check here: with a null param or no "preCondition" key, null is passed
        // on.
        val preCondition = param?.get("preCondition")?.toString()
        MicroServiceUtil.getConstructService()?.launchEffectivePeriodActivity(
            activity, preCondition, true
        )
    }

    /**
     * {
     * "sceneModel":"...",
     * "source":"..."
     * }
     */
    override fun openRecommendSceneDetail(
        activity: Activity,
        param: String,
        callback: Callback?
    ) {
        saveCallback(RNRouterService.KEY_RECOMMEND_DETAIL_ROUTER, callback)

        // Only an empty string returns early.
        if (param.isEmpty()) {
            return
        }
        val jsonObj = JSON.parseObject(param)
        // A missing "sceneModel" becomes "", and the scene == null case is skipped by the let
        // below.
        val tempSceneStr = jsonObj.get("sceneModel")?.toString() ?: ""
        val scene = JSON.parseObject(tempSceneStr, RecommendScene::class.java)
        // A missing "source" is passed on as "".
        val tempDevId = jsonObj.get("source")?.toString() ?: ""

        scene?.let {
            MicroServiceUtil.getRecommendService()
                ?.launchRecommendDetail(
                    activity, it.id, it, tempDevId
                )
        }
    }

    /**
     * {
     * "color":"000000",
     * "icon":"scene2"
     * }
     */
    override fun showColorDialog(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback(RNRouterService.KEY_MANUAL_STYLE_ROUTER, callback)

        // The callback is stored before this check, so an "auto" request keeps its stored callback
        // but opens no page.
        if (param?.get("smartType") == "auto") {//普通场景才有回调
            return
        }
        // Both values must be strings or absent, because the cast is unchecked against other
        // types.
        val color = param?.get("color") as String?
        val icon = param?.get("icon") as String?
        MicroServiceUtil.getConstructService()?.launchIconStyleActivity(
            activity,
            color,
            icon
        )
    }
}

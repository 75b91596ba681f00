/*
 * Small mappers and analytics helpers over scene models: they convert scenes between the edit, run
 * and recommendation shapes, and join device ids and names from a scene's actions and conditions
 * into comma-separated strings. The analytics map always holds five string fields and adds
 * position only for a position of 0 or more, so the default of -1 leaves it out.
 */
package com.tuya.smart.scene.core

import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.deviceTypeConditionArray
import kotlinx.coroutines.flow.SharingStarted

/**
 * A shared flow stays active for five seconds after its last view stops collecting, so a
 * configuration change does not restart it.
 */
val whileViewSubscribed = SharingStarted.WhileSubscribed(5000)

/** the scene as the scene library runs it */
fun NormalScene.mapToExecuteScene(): ExecuteScene = ExecuteScene(id.orEmpty(), name, actions.orEmpty())

/** a recommendation as a scene to add, under the recommendation's id (the cloud adds it by that id) */
fun RecommendScene.mapToNormal(): NormalScene = NormalScene().also {
    it.id = id.toString()
    it.name = name
    it.coverIcon = coverIcon
    // Falls back to color when displayColor is null.
    it.displayColor = displayColor ?: color
    it.matchType = matchType
    it.conditions = conditions
    it.actions = actions
    it.preConditions = preConditions
    // A scene made from a recommendation always starts enabled.
    it.isEnabled = true
}

/** the weather kind of a weather condition's sub id, as analytics name it */
fun String.getWeatherType(): String = com.tuya.smart.scene.model.constant.WeatherType.getByType(this)?.type ?: this

/** "manual" for a tap-to-run scene, "auto" for an automation */
fun NormalScene.getSceneType(): String = if (sceneType() == SceneType.SCENE_TYPE_MANUAL) "manual" else "auto"

/** the scene's analytics fields; with its place in a list when given */
fun NormalScene.generateBuryingPointData(position: Int = -1): MutableMap<String, Any> = mutableMapOf<String, Any>(
    "sceneId" to id.orEmpty(),
    "sceneName" to name.orEmpty(),
    "sceneType" to getSceneType(),
    "conditionNum" to conditions.orEmpty().size.toString(),
    "taskNum" to actions.orEmpty().size.toString()
).apply { if (position >= 0) put("position", position.toString()) }

/** the device ids and names of the device actions, each joined by commas */
fun List<SceneAction>.generateDeviceIds(): Pair<String, String> = filter { it.actionExecutor in deviceTypeActionArray }.let { list ->
    Pair(list.joinToString(",") { it.entityId.orEmpty() }, list.joinToString(",") { it.entityName.orEmpty() })
}

/** the device ids and names of the device conditions, each joined by commas */
fun generateDeviceInfo(conditions: List<SceneCondition>?): Pair<String, String> =
    conditions.orEmpty().filter { it.entityType in deviceTypeConditionArray }.let { list ->
        Pair(list.joinToString(",") { it.entityId.orEmpty() }, list.joinToString(",") { it.entityName.orEmpty() })
    }

/** the device ids of the actions and of the conditions, or null when the scene uses no device */
fun generateActionAndConditionDeviceId(scene: NormalScene): Pair<String, String>? {
    // Only device-type actions and conditions count; entries with a null id join as empty pieces.
    val actionIds = scene.actions.orEmpty().generateDeviceIds().first
    val conditionIds = generateDeviceInfo(scene.conditions).first
    // Null only when both joined strings are empty. Device actions "a" and "b" with no device
    // conditions give ("a,b", ""), but a single device action with a null id gives "", which with
    // no device conditions returns null.
    return if (actionIds.isEmpty() && conditionIds.isEmpty()) null else Pair(actionIds, conditionIds)
}

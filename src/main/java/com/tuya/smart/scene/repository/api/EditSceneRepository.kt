/*
 * Holds the scene being edited as a StateFlow and changes it through update, remove and sort calls
 * for actions and conditions. A separate call changes name, icon, color and match type. A
 * hasChange flag, read and written separately, tracks whether the scene was changed, and nameEvent
 * emits Result-wrapped scenes.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface EditSceneRepository {
    /**
     * Takes a nullable scene, so the editing state can be reset to null as well as loaded.
     */
    fun setEditScene(normalScene: NormalScene?)

    val editScene: StateFlow<NormalScene?>

    /**
     * index defaults to null, so callers that omit it use a different path from callers that give
     * a position.
     */
    fun updateAction(sceneActions: List<SceneAction>, index: Int? = null)

    fun removeAction(action: SceneAction)

    fun sortAction(sortActions: List<SceneAction>)

    /**
     * Takes one condition, while updateAction takes a list of actions. Both share the optional
     * index.
     */
    fun updateCondition(sceneConditions: SceneCondition, index: Int? = null)

    fun removeCondition(condition: SceneCondition)

    fun updateExtCondition(
        sceneName: String? = null, scenePreConditions: List<PreCondition>? = null,
        sceneDisplayColor: String? = null, sceneIcon: String? = null, showTop: Boolean? = false,
        conditionMatch: ConditionMatch? = ConditionMatch.MATCH_TYPE_OR
    )

    /**
     * Emits scenes wrapped in Result, so a name-related failure arrives as a value on the flow.
     */
    val nameEvent: Flow<Result<NormalScene>>

    /**
     * A read-only val with a separate setter below, so the flag changes only through setHasChange.
     */
    val hasChange: Boolean

    fun setHasChange(hasChange: Boolean)

}

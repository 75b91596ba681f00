/*
 * Acts only for condition type 99: it resets the action item list with
 * generateConstructActionList(true), then updates the edit condition with a new SceneCondition
 * whose entityType is 99 and a null second value; any other type does nothing.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.business.extensions.generateConstructActionList
import com.tuya.smart.scene.model.condition.SceneCondition

class UpdateEditConditionBlock(
    private val conditionType: Int,
    private val model: SceneDetailViewModel,
) {
    suspend fun execute() {
        if (conditionType == 99) {
            model._actionItemList.value = generateConstructActionList(true)
            val sceneCondition = SceneCondition()
            sceneCondition.entityType = 99
            model.updateEditConditionUseCase(Pair(sceneCondition, null))
        }
    }
}

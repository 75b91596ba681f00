/*
 * Mutable holder for optional scene settings; every field defaults to null except showTop, which
 * is true, and conditionMatch, which is MATCH_TYPE_OR.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.edit.PreCondition

data class ExtConditionParams(
    var sceneName: String? = null,
    var scenePreConditions: List<PreCondition>? = null,
    var displayColor: String? = null,
    var sceneIcon: String? = null,
    var showTop: Boolean? = true,
    var conditionMatch: ConditionMatch? = ConditionMatch.MATCH_TYPE_OR,
)

/*
 * Validation outcome: successes as a mutable list, failures as a read-only list.
 */
package com.tuya.smart.scene.core.domain.device

import com.tuya.smart.scene.model.device.SceneZigbeeValidateDialogBean

data class ValidateSceneResult(
    val sceneSuccess: MutableList<SceneZigbeeValidateDialogBean>, val sceneFail: List<SceneZigbeeValidateDialogBean>
)

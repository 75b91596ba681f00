package com.tuya.smart.scene.action.linkage

import com.tuya.smart.scene.model.constant.SceneType

/**
 * A scene another scene can run (tap-to-run) or switch (automation): whether it is chosen, and for
 * an automation whether it is to be enabled (switch on) or disabled.
 */
data class ChooseLinkageData(
    val linkageId: String?,
    val linkageName: String?,
    val sceneType: SceneType,
    val linkageColor: String?,
    val containGeo: Boolean,
    val checked: Boolean,
    val switch: Boolean,
)

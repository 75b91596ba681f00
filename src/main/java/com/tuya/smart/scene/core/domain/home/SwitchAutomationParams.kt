/*
 * Input for turning one automation scene on or off by its id.
 */
package com.tuya.smart.scene.core.domain.home

data class SwitchAutomationParams(
    val sceneId: String,
    val enable: Boolean
)

/*
 * Its methods return nothing. Every outcome that needs another screen is emitted on
 * navigationActions as a SceneNavigationAction, which the screen collects and shows.
 */
package com.tuya.smart.scene.home

import kotlinx.coroutines.flow.Flow

/**
 * What the scene lists do with a scene: run a tap-to-run scene, open a scene, switch an automation
 * on or off. The screens a step leads to come out of navigationActions.
 */
interface SceneOperateViewModelDelegate {

    val navigationActions: Flow<SceneNavigationAction>

    /** a tap on a scene card: runs a tap-to-run scene, opens any other */
    fun clickScene(sceneId: String, source: String)

    fun launchSceneDetail(sceneId: String)

    /** runs a tap-to-run scene (through the full detail when a gateway is involved) */
    fun validateExecuteData(sceneId: String, scource: String)

    /**
     * Switches the automation directly, without the checks that validateSwitchEnable runs first.
     */
    fun switchEnable(sceneId: String)

    /** a tap on an automation's switch, with the checks before switching it */
    fun validateSwitchEnable(sceneId: String)
}

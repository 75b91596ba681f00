/*
 * Input for loading one scene's detail; isForce defaults to false.
 */
package com.tuya.smart.scene.core.domain.edit

data class LoadSceneDetailParam(
    val relationId: Long,
    val sceneId: String,
    val isForce: Boolean = false,
)

package com.tuya.smart.scene.home.tab

/** what happened to a scene in the cloud */
enum class SceneChangeType { SCENE_ADD, SCENE_DELETE, SCENE_DISABLE, SCENE_ENABLE, SCENE_UPDATE }

/** a change of one scene that the cloud told */
data class SceneChange(val sceneId: String, val sceneChangeType: SceneChangeType)

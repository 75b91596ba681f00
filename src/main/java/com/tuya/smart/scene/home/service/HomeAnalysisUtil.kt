/*
 * Sends home-scene analytics events. Each public method builds a fresh parameter map from the
 * scene, adds the list position, and passes the map with a fixed event key to
 * AnalysisUtil.eventMap.
 */
package com.tuya.smart.scene.home.service

import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType

object HomeAnalysisUtil {
    private const val HOME_RECOMMEND_EXPOSURE = "ty_1v22ie2lbexcydjbpu1ky6xazrepm5mo"
    private const val INTELLIGENT_HOME_CLICK = "ty_x88pyziix0cfmzz5u6k2y4ed8nd08g6t"

    /**
     * scene_type is "1" only for manual scenes and "2" for every other type. Each call returns a
     * new mutable map, so callers can add keys such as position.
     */
    private fun getNormalParams(normalScene: NormalScene): MutableMap<String, String> {
        return mutableMapOf(
            "scene_id" to normalScene.id,
            "scene_type" to if (normalScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) "1" else "2",
            "owner_id" to normalScene.ownerId.toString()
        )
    }

    fun exposeHomeScene(normalScene: NormalScene, position: Int) {
        AnalysisUtil.eventMap(HOME_RECOMMEND_EXPOSURE, getNormalParams(normalScene).also {
            it["position"] = position.toString()
        })
    }

    fun homeNormalSceneClick(normalScene: NormalScene, position: Int) {
        AnalysisUtil.eventMap(INTELLIGENT_HOME_CLICK, getNormalParams(normalScene).also {
            it["position"] = position.toString()
        })
    }
}

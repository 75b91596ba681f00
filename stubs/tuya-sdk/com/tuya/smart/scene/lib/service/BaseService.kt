// Stand-in for the smart-home cloud SDK's scene library (not served): its base scene service
// (list, detail, save, modify, delete, sort, enable) over the in-memory SceneLibCloud.
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.ext.CountLimit
import com.tuya.smart.scene.lib.service.SceneLibCloud.copy
import com.tuya.smart.scene.lib.service.SceneLibCloud.error
import com.tuya.smart.scene.lib.service.SceneLibCloud.success

class BaseService {

    private fun copies(list: List<NormalScene>) = list.map { copy(it, NormalScene::class.java).apply { outOfWork = SceneLibCloud.status(it) } }

    fun getSimpleSceneAll(relationId: Long, callback: IResultCallback<List<NormalScene>>?) {
        success(callback, copies(SceneLibCloud.homeScenes(relationId)))
    }

    fun getSceneALlMemberCache(relationId: Long, callback: IResultCallback<List<NormalScene>>?) {
        success(callback, copies(SceneLibCloud.homeScenes(relationId)))
    }

    fun getSceneDetail(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?) {
        val scene = SceneLibCloud.homeScenes(relationId).firstOrNull { it.id == sceneId }
        if (scene == null) error(callback, SceneLibCloud.NO_SUCH_SCENE, "no scene $sceneId")
        else success(callback, copy(scene, NormalScene::class.java).apply { isFullData = true })
    }

    /**
     * The real SDK sends the scene to the Tuya cloud; here it goes into the in-memory home list,
     * and the id comes from the local counter in SceneLibCloud.nextId.
     */
    fun saveScene(relationId: Long, scene: NormalScene, callback: IResultCallback<NormalScene>?) {
        val list = SceneLibCloud.homeScenes(relationId)
        if (list.size >= SceneLibCloud.SCENE_LIMIT) {
            error(callback, "SCENE_OVER_LIMIT", "a home holds at most ${SceneLibCloud.SCENE_LIMIT} scenes")
            return
        }
        val stored = copy(scene, NormalScene::class.java).apply {
            id = SceneLibCloud.nextId("scene")
            ownerId = relationId.toString()
            if (conditions.isNullOrEmpty()) isEnabled = true
        }
        list.add(stored)
        success(callback, copy(stored, NormalScene::class.java))
        SceneLibCloud.post { SceneLibCloud.changeListener?.onAddScene(stored.id) }
    }

    fun modifyScene(sceneId: String, scene: NormalScene, callback: IResultCallback<NormalScene>?) {
        val (relationId, old) = SceneLibCloud.find(sceneId) ?: run {
            error(callback, SceneLibCloud.NO_SUCH_SCENE, "no scene $sceneId")
            return
        }
        val list = SceneLibCloud.homeScenes(relationId)
        val stored = copy(scene, NormalScene::class.java).apply { id = sceneId; ownerId = relationId.toString() }
        list[list.indexOf(old)] = stored
        success(callback, copy(stored, NormalScene::class.java))
        SceneLibCloud.post { SceneLibCloud.changeListener?.onUpdateScene(sceneId) }
    }

    fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        val (relationId, scene) = SceneLibCloud.find(sceneId) ?: run {
            error(callback, SceneLibCloud.NO_SUCH_SCENE, "no scene $sceneId")
            return
        }
        SceneLibCloud.homeScenes(relationId).remove(scene)
        success(callback, true)
        SceneLibCloud.post { SceneLibCloud.changeListener?.onDeleteScene(sceneId) }
    }

    fun deleteBatchSceneData(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?) {
        val removed = SceneLibCloud.homeScenes(relationId).removeAll { it.id in sceneIds }
        success(callback, removed)
    }

    /** puts the listed scenes first, in the given order; the others keep theirs after them */
    fun sortSceneList(relationId: Long, sceneIds: List<String>, callback: IResultCallback<Boolean>?) {
        val list = SceneLibCloud.homeScenes(relationId)
        val sorted = sceneIds.mapNotNull { id -> list.firstOrNull { it.id == id } }
        val rest = list.filterNot { it in sorted }
        list.clear()
        list.addAll(sorted + rest)
        success(callback, true)
    }

    private fun switch(sceneId: String, enable: Boolean, disableTime: Long, callback: IResultCallback<Boolean>?) {
        val scene = SceneLibCloud.find(sceneId)?.second ?: run {
            error(callback, SceneLibCloud.NO_SUCH_SCENE, "no scene $sceneId")
            return
        }
        scene.isEnabled = enable
        scene.disableTime = disableTime
        success(callback, true)
        SceneLibCloud.post {
            if (enable) SceneLibCloud.changeListener?.onEnableScene(sceneId) else SceneLibCloud.changeListener?.onDisableScene(sceneId)
        }
    }

    fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) = switch(sceneId, true, 0, callback)

    fun disableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) = switch(sceneId, false, 0, callback)

    /** enables the automation for the given number of seconds, after which it counts as disabled */
    fun enableAutomationWithTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?) =
        switch(sceneId, true, System.currentTimeMillis() + time * 1000L, callback)

    fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?) {
        val scenes = SceneLibCloud.homeScenes(relationId)
        val automations = scenes.count { it.sceneType() == com.tuya.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION }
        success(callback, CountLimit(SceneLibCloud.SCENE_LIMIT, scenes.size - automations, SceneLibCloud.SCENE_LIMIT, automations))
    }
}

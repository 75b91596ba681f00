// Stand-in for the smart-home cloud SDK's scene library (not served): the part of the in-memory
// cloud that keeps the scenes of each home (relation id) as the scene library sees them, their
// execution logs, the recommendations and the styles. Answers go through the callbacks on the
// main thread, like the rest of the cloud stand-in. Devices are the cloud stand-in's own
// (TuyaHomeSdk.getDataInstance()).
package com.tuya.smart.scene.lib.service

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.deviceTypeConditionArray
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogItem
import com.tuya.smart.sdk.bean.DeviceBean

object SceneLibCloud {
    const val NO_SUCH_SCENE = "SCENE_NOT_EXIST"
    const val NO_SUCH_RECOMMEND = "RECOMMEND_NOT_EXIST"
    /** the most scenes one home may hold */
    const val SCENE_LIMIT = 100

    private val main = Handler(Looper.getMainLooper())
    private var lastId = 5000L

    /** relation id (home id) -> its scenes, in the user's order */
    val scenes = LinkedHashMap<Long, MutableList<NormalScene>>()
    /** relation id -> recommendations offered to that home */
    val recommends = LinkedHashMap<Long, MutableList<RecommendScene>>()
    val collected = LinkedHashMap<Long, MutableList<String>>()
    /** relation id -> runs, newest first; event id -> the action results of a run */
    val logs = LinkedHashMap<Long, MutableList<ExecuteLogItem>>()
    val logDetails = LinkedHashMap<String, List<ExecuteLogDetail>>()

    /** told of every change of a scene (the execute service's listener) */
    var changeListener: com.tuya.smart.scene.api.service.SceneChangeCallback? = null

    fun nextId(prefix: String) = prefix + (++lastId)

    /** an empty cloud (TuyaCloud.reset) */
    fun reset() {
        scenes.clear()
        recommends.clear()
        collected.clear()
        logs.clear()
        logDetails.clear()
        changeListener = null
    }

    fun post(r: () -> Unit) {
        main.post(r)
    }

    fun <T> success(callback: IResultCallback<T>?, value: T?) = post { callback?.onSuccess(value) }

    fun error(callback: IResultCallback<*>?, code: String, message: String) = post { callback?.onError(code, message) }

    /** a detached copy, so that what a caller changes stays out of the cloud until it saves */
    fun <T> copy(value: T, type: Class<T>): T = JSON.parseObject(JSON.toJSONString(value), type)

    fun homeScenes(relationId: Long) = scenes.getOrPut(relationId) { mutableListOf() }

    /** the home holding the scene and the scene itself */
    fun find(sceneId: String?): Pair<Long, NormalScene>? {
        scenes.forEach { (relationId, list) ->
            list.firstOrNull { it.id == sceneId }?.let { return Pair(relationId, it) }
        }
        return null
    }

    fun device(devId: String?): DeviceBean? = devId?.let { TuyaHomeSdk.getDataInstance().getDeviceBean(it) }

    /**
     * How the cloud reports a scene's devices (outOfWork): a condition's device gone, or the
     * devices of all its actions, makes it invalid; some action's device gone, "has removed".
     */
    fun status(scene: NormalScene): Int {
        val removed = scene.actions.orEmpty().count { it.actionExecutor in deviceActions && device(it.entityId) == null }
        return when {
            scene.conditions.orEmpty().any { it.entityType in deviceTypeConditionArray && device(it.entityId) == null } ||
                (removed > 0 && removed == scene.actions.size) -> SceneStatusType.SCENE_STATE_INVALID.type
            removed > 0 -> SceneStatusType.SCENE_STATE_HAS_REMOVED.type
            else -> scene.outOfWork
        }
    }

    /** executors of actions on one device (not a group) */
    private val deviceActions = arrayOf("dpIssue", "irIssue", "irIssueVii", "toggle", "dpStep")
}

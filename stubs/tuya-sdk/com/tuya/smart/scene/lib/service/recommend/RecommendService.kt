// Stand-in for the smart-home cloud SDK's scene library (not served): its recommendation service.
// A home's recommendations are the ones SceneLibCloud.recommends holds for it (none unless put
// there); saving one adds it to the home's scenes.
package com.tuya.smart.scene.lib.service.recommend

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.lib.service.SceneLibCloud
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.model.recommend.RecommendPlainScene

class RecommendService {

    private fun list(relationId: Long) = SceneLibCloud.recommends.getOrPut(relationId) { mutableListOf() }

    private fun copies(list: List<RecommendScene>) = list.map { SceneLibCloud.copy(it, RecommendScene::class.java) }

    /** the recommendations whose conditions or actions use the device */
    private fun byDevice(relationId: Long, deviceId: String) = list(relationId).filter { r ->
        r.conditions.orEmpty().any { it.entityId == deviceId } || r.actions.orEmpty().any { it.entityId == deviceId }
    }

    fun getRecommendAll(relationId: Long, callback: IResultCallback<List<RecommendScene>>?) = SceneLibCloud.success(callback, copies(list(relationId)))

    fun getHomeRecommend(relationId: Long, callback: IResultCallback<List<RecommendScene>>?) = SceneLibCloud.success(callback, copies(list(relationId)))

    fun getCollectAll(relationId: Long, callback: IResultCallback<List<RecommendScene>>?) {
        val ids = SceneLibCloud.collected[relationId].orEmpty()
        SceneLibCloud.success(callback, copies(list(relationId).filter { it.recommendId in ids }))
    }

    fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int, callback: IResultCallback<List<RecommendScene>>?) =
        SceneLibCloud.success(callback, copies(byDevice(relationId, deviceId).take(if (size > 0) size else Int.MAX_VALUE)))

    fun requestRecommendDetail(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>?) {
        val r = list(relationId).firstOrNull { it.recommendId == sceneId }
        if (r == null) SceneLibCloud.error(callback, SceneLibCloud.NO_SUCH_RECOMMEND, "no recommendation $sceneId")
        else SceneLibCloud.success(callback, SceneLibCloud.copy(r, RecommendScene::class.java))
    }

    /**
     * In this stub this reports true for any home, without looking at the home's data; the SDK's
     * own check is a cloud request.
     */
    fun requireRecommendMatch(relationId: Long, callback: IResultCallback<Boolean>?) = SceneLibCloud.success(callback, true)

    fun requireRecommendMatchTwo(relationId: Long, callback: IResultCallback<Boolean>?) = SceneLibCloud.success(callback, true)

    fun unlikeRecommend(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?) {
        list(relationId).removeAll { it.id == recommendId }
        SceneLibCloud.success(callback, true)
    }

    /** "save" adds the recommendation to the home's scenes (as the given scene when there is one), "remove" drops it */
    fun handleRecommend(relationId: Long, sceneId: String, action: String, sceneData: NormalScene?, callback: IResultCallback<Boolean>?) {
        val r = list(relationId).firstOrNull { it.recommendId == sceneId || it.id.toString() == sceneId }
        when (action) {
            "save" -> {
                val scene = sceneData?.let { SceneLibCloud.copy(it, NormalScene::class.java) } ?: r?.let {
                    NormalScene().apply {
                        name = it.name; coverIcon = it.coverIcon; displayColor = it.displayColor; matchType = it.matchType
                        conditions = it.conditions; actions = it.actions; preConditions = it.preConditions; isEnabled = true
                    }
                }
                if (scene == null) {
                    SceneLibCloud.error(callback, SceneLibCloud.NO_SUCH_RECOMMEND, "no recommendation $sceneId")
                    return
                }
                scene.id = SceneLibCloud.nextId("scene")
                SceneLibCloud.homeScenes(relationId).add(scene)
                SceneLibCloud.success(callback, true)
            }
            "remove" -> {
                list(relationId).remove(r)
                SceneLibCloud.success(callback, r != null)
            }
            else -> SceneLibCloud.error(callback, "PARAM_ILLEGAL", "unknown action $action")
        }
    }

    /** no product pages are kept here */
    fun getProductUrl(relationId: Long, productId: String, countryCode: String, callback: IResultCallback<ProductUrl>?) = SceneLibCloud.success(callback, null)

    /**
     * In this stub this answers null for every product and country, as getProductUrl does; the SDK
     * looks the product page up in the cloud.
     */
    fun getOemProductUrl(relationId: Long, productId: String, countryCode: String, callback: IResultCallback<ProductUrl>?) = SceneLibCloud.success(callback, null)

    companion object {
        /** plain forms of the recommendations that use any of the devices (ids joined by commas) */
        @JvmStatic
        fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, type: Int, callback: IResultCallback<ArrayList<RecommendPlainScene>>?) {
            val ids = devIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            val service = RecommendService()
            val found = ids.flatMap { service.byDevice(relationId, it) }.distinct()
            SceneLibCloud.success(callback, ArrayList(found.map { RecommendPlainScene(it.recommendId, it.name, it.coverIcon, type) }))
        }
    }
}

/*
 * Sends analytics events for recommended scenes through AnalysisUtil.eventMap. Every public method
 * starts from the map built by getRecommendParams, adds one or two event-specific keys, then sends
 * it under a fixed event id constant. List exposures are tagged with the home source, clicks with
 * the home dialog or template source, and detail-page events with a source chosen by the caller,
 * for which the SOURCE constants at the end supply values.
 */
package com.tuya.smart.scene.recommend.service

import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.constant.SceneType
import java.util.Locale

object RecommendAnalysisUtil {
    private const val HOME_RECOMMEND_DIALOG_CLICK = "ty_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU"
    private const val INTELLIGENT_HOME_RECOMMEND_CLICK = "ty_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD"
    private const val INTELLIGENT_RECOMMEND_CLICK = "ty_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S"
    private const val INTELLIGENT_RECOMMEND_DETAIL_ADD_BUTTON = "ty_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4"
    private const val INTELLIGENT_RECOMMEND_EXPOSURE = "ty_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0"
    private const val INTELLIGENT_SCENE_RECOMMEND_UNLIKE = "ty_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8"
    private const val TEMPLATE_SCENE_RECOMMEND_CLICK = "ty_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D"
    private const val TEMPLATE_RECOMMEND_EXPOSURE = "ty_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37"
    private const val SCENE_RECOMMEND_DETAIL_EXPOSE = "ty_DhnqmMk809gragBl9YfoSvu0xiU9THkE"
    private const val SCENE_RECOMMEND_DETAIL_SHOPPING = "ty_b6brgkwk99vbyidy7obvhofrdqbvq4v9"
    /**
     * A new mutable map is built per call so each event can add its own keys; scene_type is "1"
     * for manual scenes and "2" for any other type, and lang is the default locale's language
     * code, such as "en".
     */
    private fun getRecommendParams(recommendScene: RecommendScene, source: String) = mutableMapOf(
        "scene_id" to recommendScene.id.toString(),
        "scene_type" to if (recommendScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) "1" else "2",
        "recommend_index" to recommendScene.recomCoefficient.toString(),
        "lang" to Locale.getDefault().language,
        "owner_id" to recommendScene.ownerId,
        "source" to source,
        "hot_count" to recommendScene.hotCount
    )

    /**
     * Template list exposure always reports source home plus the item's sort, which defaults to 1
     * and is sent as "1".
     */
    fun exposeTemplateRecommendList(recommendScene: RecommendScene, sort: Int = 1) {
        val params = getRecommendParams(recommendScene, SOURCE_HOME)
        params["sort"] = sort.toString()
        AnalysisUtil.eventMap(TEMPLATE_RECOMMEND_EXPOSURE, params)
    }

    /**
     * Same parameters as exposeTemplateRecommendList, sent under the intelligent recommendation
     * exposure event instead.
     */
    fun exposeRecommendList(recommendScene: RecommendScene, sort: Int = 1) {
        val params = getRecommendParams(recommendScene, SOURCE_HOME)
        params["sort"] = sort.toString()
        AnalysisUtil.eventMap(INTELLIGENT_RECOMMEND_EXPOSURE, params)
    }

    /**
     * Detail exposure carries the caller's source and service status in place of a sort.
     */
    fun exposeRecommendDetail(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        val params = getRecommendParams(recommendScene, source)
        params["service_status"] = serviceStatus
        AnalysisUtil.eventMap(SCENE_RECOMMEND_DETAIL_EXPOSE, params)
    }

    /**
     * 首页弹窗点击
     */

    fun homeRecommendClick(recommendScene: RecommendScene, sort: Int = 1) {
        // The click events set position to an empty string; this one and the other two dialog
        // clicks report source home_dialog.
        val params = getRecommendParams(recommendScene, SOURCE_HOME_DIALOG)
        params["sort"] = sort.toString()
        params["position"] = ""
        AnalysisUtil.eventMap(INTELLIGENT_HOME_RECOMMEND_CLICK, params)
    }

    /**
     * 场景信息推卖点击
     */

    fun sceneRecommendClick(recommendScene: RecommendScene, sort: Int) {
        // Unlike the other click methods, sort has no default here and must be passed.
        val params = getRecommendParams(recommendScene, SOURCE_HOME_DIALOG)
        params["sort"] = sort.toString()
        params["position"] = ""
        AnalysisUtil.eventMap(INTELLIGENT_RECOMMEND_CLICK, params)
    }


    /**
     * 应用模版推荐
     */

    fun templateRecommendClick(recommendScene: RecommendScene, sort: Int = 1) {
        // This is the only click that reports the template source.
        val params = getRecommendParams(recommendScene, SOURCE_TEMPLATE)
        params["sort"] = sort.toString()
        params["position"] = ""
        AnalysisUtil.eventMap(TEMPLATE_SCENE_RECOMMEND_CLICK, params)
    }

    /**
     * sort arrives as a String and is stored unchanged, defaulting to "1".
     */
    fun recommendDialogClick(recommendScene: RecommendScene, sort: String = "1") {
        val params = getRecommendParams(recommendScene, SOURCE_HOME_DIALOG)
        params["sort"] = sort
        params["position"] = ""
        AnalysisUtil.eventMap(HOME_RECOMMEND_DIALOG_CLICK, params)
    }

    /**
     * 购物推荐
     */
    fun shoppingRecommendDevice(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        // Same detail parameters as exposeRecommendDetail, sent under the shopping event.
        val params = getRecommendParams(recommendScene, source)
        params["service_status"] = serviceStatus
        AnalysisUtil.eventMap(SCENE_RECOMMEND_DETAIL_SHOPPING, params)
    }


    /**
     * 智能推荐点击添加
     */
    fun recommendAdd(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        // Fired for the add button on the detail page, with the caller's source and service
        // status.
        val params = getRecommendParams(recommendScene, source)
        params["service_status"] = serviceStatus
        AnalysisUtil.eventMap(INTELLIGENT_RECOMMEND_DETAIL_ADD_BUTTON, params)
    }

    fun recommendDetailUnlike(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        // Reports the unlike action with the same detail-page parameters.
        val params = getRecommendParams(recommendScene, source)
        params["service_status"] = serviceStatus
        AnalysisUtil.eventMap(INTELLIGENT_SCENE_RECOMMEND_UNLIKE, params)
    }


    /**
     * Public source values for the source parameter; smart and home_device are not referenced
     * within this object.
     */
    const val SOURCE_HOME = "home"
    const val SOURCE_TEMPLATE = "template"
    const val SOURCE_SMART = "smart"
    const val SOURCE_HOME_DIALOG = "home_dialog"
    const val SOURCE_HOME_DEVICE = "home_device"
}

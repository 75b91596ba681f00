/*
 * Keeps one Callback per key and delivers it at most once. saveCallback stores the callback and
 * raises the shared isRNEnter flag. callbackSuccess or callbackFailure then removes that callback,
 * fires it and asks the home service to clear the current edit scene. Both delivery methods do
 * nothing while the flag is false, so saveCallback must run first.
 */
package com.tuya.smart.scene.business.service

import android.app.Activity

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.model.action.SceneAction

abstract class RNRouterService : MicroService() {
    var tempActionList: List<SceneAction> = ArrayList()

    abstract fun openPreConditionPage(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun createAction(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?)

    abstract fun showColorDialog(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun editAction(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    private val callbackMap = mutableMapOf<String, Callback?>()

    /**
     * Removes the entry and clears isRNEnter only when a non-null callback is found; a missing key
     * or a stored null leaves both the map and the flag unchanged.
     */
    private fun getCallback(key: String): Callback? {
        val callback = callbackMap[key]
        if (null != callback) {
            isRNEnter = false
            callbackMap.remove(key)
        }
        return callback
    }

    /**
     * All keys share this one flag. Delivering any key's callback sets it false, so a later
     * delivery for another saved key returns early until saveCallback runs again.
     */
    var isRNEnter = false

    fun callbackFailure(key: String, vararg args: Any) {
        if (!isRNEnter) {
            return
        }
        // The argument array is passed on as a single element
        getCallback(key)?.failure(args)
        // This still runs when isRNEnter was true but no callback was stored under the key.
        MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)

    }

    fun callbackSuccess(key: String, vararg args: Any) {
        if (!isRNEnter) {
            return
        }
        // The argument array is passed on as a single element
        getCallback(key)?.success(args)
        MicroServiceUtil.getHomeService()?.clearCurEditScene(mBase)

    }

    override fun onDestroy() {
        super.onDestroy()
        callbackMap.clear()
    }

    fun saveCallback(key: String, callback: Callback?) {
        isRNEnter = true
        // Saving again under the same key replaces the earlier callback.
        callbackMap[key] = callback
    }

    companion object {
        const val KEY_MANUAL_STYLE_ROUTER = "key_manual_style_router"
        const val KEY_PRECONDITION_ROUTER = "key_precondition_router"
        const val KEY_CREATE_CONDITION_ROUTER = "key_create_condition_router"
        const val KEY_CREATE_ACTION_ROUTER = "key_create_action_router"
        const val KEY_RECOMMEND_DETAIL_ROUTER = "key_recommend_detail_router"
        const val KEY_EDIT_CONDITION_ROUTER = "key_edit_condition_router"
        const val KEY_EDIT_ACTION_ROUTER = "key_edit_action_router"
    }
}

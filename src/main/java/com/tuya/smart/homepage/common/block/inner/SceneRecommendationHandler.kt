/*
 * Logic block for "DevControlPanelEventModel" events. Each run stores the "_gwId_" id from the
 * bundle, asks the recommend service to match scenes, and notifies deviceAdd, which the manager
 * sets to itself so panel-close listening starts. When the manager later calls
 * showDeviceSceneRecommendation, it loads recommendation data for the stored id and clears it. A
 * "home_device_click" data observer also clears the id, so a show that follows a manual device
 * click loads nothing.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.util.MicroServiceUtil

/**
 * Handles the DevControlPanelEventModel event and triggers device scene recommendations.
 */
internal class SceneRecommendationHandler(private val activity: Activity, private val fragment: Fragment, visibleContainer: VisibleContainer)
    : BaseLogicBlock(fragment, "DevControlPanelEventModel") {

    private val tag = SceneRecommendationHandler::class.java.simpleName

    /**
     * Created on first access in init. Its own init assigns deviceAdd, so deviceAdd is set before
     * any run.
     */
    private val manager: SceneRecommendManager by lazy {
        SceneRecommendManager(visibleContainer, fragment, this)
    }

    var lastDeviceId: String? = null

    var deviceAdd: IDeviceAdd? = null

    init {
        fragment.lifecycle.addObserver(manager)
        (MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name))
                ?.addDataObserver("home_device_click",
                        object : Observer<Any?> {
                            override fun onChanged(t: Any?) {
                                log(tag, "manual click, clear device id")
                                lastDeviceId = null
                            }
                        }, fragment)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Detaches the manager from the lifecycle it was added to in init.
        owner.lifecycle.removeObserver(manager)
    }

    override fun run(data: Bundle?) {
        log(tag, "matchScene:${data?.getString("_gwId_")}")
        MicroServiceUtil.getRecommendService()?.matchScene(activity)
        // A bundle without "_gwId_", or a null bundle, stores null, so the later show does
        // nothing.
        lastDeviceId = data?.getString("_gwId_")
        deviceAdd?.onDeviceAdd(lastDeviceId)
    }

    override fun priority(): Int {
        return 0
    }

    /**
     * One-shot: the id is cleared whether or not data was loaded. A null id, or a missing
     * recommend service, means the listener is never called.
     */
    fun showDeviceSceneRecommendation(listener: ILoadDataListener?) {
        if (lastDeviceId != null) {
            log(tag, "showDeviceSceneRecommendation:${lastDeviceId}")
            MicroServiceUtil.getRecommendService()?.loadRecommendData(activity, lastDeviceId!!, listener)
        }
        lastDeviceId = null
    }
}

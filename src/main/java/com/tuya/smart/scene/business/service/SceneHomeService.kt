/*
 * Abstract MicroService that supplies fragments, tab enter and leave hooks and scene-related
 * actions; both fragment providers may return null.
 */
package com.tuya.smart.scene.business.service

import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.api.service.MicroService

/**
 * @Des 业务服务类
 */
abstract class SceneHomeService : MicroService() {

    abstract fun providerSceneHomeFragment(): Fragment?

    abstract fun providerSceneDashboardFragment(): Fragment?


    abstract fun onTabEnter()

    abstract fun onTabLeave()

    abstract fun refreshDashboardRecommend()

    /**
     * RNRouterService calls this in callbackSuccess and callbackFailure once its isRNEnter check
     * passes.
     */
    abstract fun clearCurEditScene(context: Context)

    abstract fun updateFragment(fragment: Fragment?)

    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?)

}

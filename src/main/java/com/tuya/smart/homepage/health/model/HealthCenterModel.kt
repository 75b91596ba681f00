/*
 * Decides whether the health-center entrance may show and with which pid, caching the answer in
 * preferences and in an instance flag so server calls can be skipped. checkHealthCenterEntrance
 * takes the local path only when both the persisted flag and isLocalHasShow are true. Otherwise it
 * asks the server for the flag and, when the entrance is allowed, sets both flags and fetches the
 * pid, which is stored for next time. Because isLocalHasShow starts false in each new instance,
 * the first check of every instance goes to the server. Product info requests pass straight to
 * HealthCenterBusiness.
 */
package com.tuya.smart.homepage.health.model

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.health.business.HealthCenterBusiness
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.center.api.business.IHealthCenterModel

class HealthCenterModel : IHealthCenterModel {

    companion object {
        private val TAG = HealthCenterModel::class.java.simpleName

        // 本地存储记录体检入口是否有存在的KEY
        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW = "has_show_health_center_view"

        // 当前用户下体检的报告表达式PID(个性化)
        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_PID = "health_center_view_pid"
    }

    /**
     * Every call goes through ?., so requests are skipped if this is null.
     */
    private var mHealthCenterBusiness: HealthCenterBusiness? = HealthCenterBusiness()

    // 检查数据缓存到本地标记是否显示体检入口
    var isLocalHasShow = false

    /**
     * Stores whatever pid the server returns, an empty string included, and always reports
     * entrance true; on error the stored pid is left untouched.
     */
    private fun getHealthCenterEntrancePid(listener: HealthCenterResultListener) {
        mHealthCenterBusiness?.getHealthCenterEntrancePid(object : HealthCenterResultListener {
            override fun onSuccess(entrance: Boolean, pId: String) {
                PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_PID, pId)
                listener.onSuccess(true, pId)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                listener.onError(errorCode, errorMsg)
            }
        })
    }

    override fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        L.d(TAG, "checkHealthCenterEntrance:$isLocalHasShow")
        val hasShow = PreferencesUtil.getBoolean(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW)
        L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, hasShown -> $hasShow")
        // Both flags must be true; the persisted one alone is not enough, so a fresh instance
        // always queries the server once.
        if (hasShow && isLocalHasShow) {
            // 如果本地存了入口可以显示的标记且标记为true  说明是已经检测过设备的所有入口 则使用本地存的PID直接返回
            var localPid: String? = PreferencesUtil.getString(TAG_UID_HEALTH_CENTER_ENTRANCE_PID)
            L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_PID, localPid -> $localPid")
            // A missing or empty stored pid falls back to fetching it, even though the entrance is
            // already known to be allowed.
            if (localPid.isNullOrEmpty()) {
                getHealthCenterEntrancePid(listener)
            } else {
                listener.onSuccess(true, localPid)
            }
        } else {
            // 否则就得去请求后台来判断是否有权限了
            mHealthCenterBusiness?.checkHealthCenterEntrance(object : HealthCenterResultListener {
                override fun onSuccess(entrance: Boolean, pId: String) {
                    // 如果有权限的话需要设置标记 没有权限不设置 只需要返回没有权限就好
                    if (entrance) {
                        // This class only ever writes true to both flags; a false answer leaves
                        // them as they were and reports false with an empty pid, without fetching
                        // one.
                        isLocalHasShow = entrance
                        PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, entrance)
                        getHealthCenterEntrancePid(listener)
                    } else {
                        listener.onSuccess(false, "")
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    listener.onError(errorCode, errorMsg)
                }
            })
        }
    }

    /**
     * Delegates unchanged; unlike the entrance check, nothing here is cached.
     */
    override fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        mHealthCenterBusiness?.getHealthCenterEntranceInfo(productIds, listener)
    }

}

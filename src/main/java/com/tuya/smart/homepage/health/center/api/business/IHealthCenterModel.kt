/*
 * Unlike the energy model, no home id is passed: the check takes only a listener, the info only
 * product ids.
 */
package com.tuya.smart.homepage.health.center.api.business

/**
 * The cloud side of the health centre entrance.
 */
interface IHealthCenterModel {
    fun checkHealthCenterEntrance(listener: HealthCenterResultListener)

    fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener)
}

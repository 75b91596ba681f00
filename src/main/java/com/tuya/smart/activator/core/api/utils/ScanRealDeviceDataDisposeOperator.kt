/*
 * Keeps a cache, shared by every caller of this singleton, that links each scanned device's
 * uniqueId to the raw object it came from: a SearchDeviceInfoBean, a TyDiscoverDeviceData or a
 * DeviceBean. add picks one of three maps by the object's runtime type, each getter reads its own
 * map, and remove clears the id from all three.
 */
package com.tuya.smart.activator.core.api.utils

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.sdk.bean.DeviceBean

import java.util.LinkedHashMap

object ScanRealDeviceDataDisposeOperator {
    private val mLightningOrGwSearchMap = LinkedHashMap<String, SearchDeviceInfoBean>()
    private val mBlueToothSearchDeviceMap = LinkedHashMap<String, TyDiscoverDeviceData>()
    private val mAlreadyActivatorDeviceMap = LinkedHashMap<String, DeviceBean>()

    /**
     * Only the first matching type check applies; any other type is logged and nothing is stored.
     * Adding the same uniqueId and type again replaces the entry, while a different type lands in
     * a different map, so both entries remain.
     */
    fun add(tyActivatorScanDeviceBean: TyActivatorScanDeviceBean, bean: Any) {
        val uniqueId = tyActivatorScanDeviceBean.uniqueId
        if (bean is SearchDeviceInfoBean) {
            mLightningOrGwSearchMap[uniqueId] = bean
        } else if (bean is TyDiscoverDeviceData) {
            mBlueToothSearchDeviceMap[uniqueId] = bean
        } else if (bean is DeviceBean) {
            mAlreadyActivatorDeviceMap[uniqueId] = bean
        } else {
            loge("dont support is type device!!!", ScanRealDeviceDataDisposeOperator::class.java.simpleName)
        }
    }

    fun update(bean: TyActivatorScanDeviceBean) {
    }

    /**
     * Clears the id from every map because the caller need not know which type was stored; an
     * absent key is ignored.
     */
    fun remove(bean: TyActivatorScanDeviceBean) {
        val uniqueId = bean.uniqueId
        mLightningOrGwSearchMap.remove(uniqueId)
        mBlueToothSearchDeviceMap.remove(uniqueId)
        mAlreadyActivatorDeviceMap.remove(uniqueId)
    }


    /**
     * Returns null when nothing of this type was added under the id, even if another map holds
     * that id.
     */
    fun getSearchDeviceInfoBean(bean: TyActivatorScanDeviceBean): SearchDeviceInfoBean? {
        val uniqueId = bean.uniqueId
        return mLightningOrGwSearchMap[uniqueId]
    }

    fun getDiscoverDeviceData(bean: TyActivatorScanDeviceBean): TyDiscoverDeviceData? {
        val uniqueId = bean.uniqueId
        return mBlueToothSearchDeviceMap[uniqueId]
    }

    fun getDeviceBean(bean: TyActivatorScanDeviceBean): DeviceBean? {
        val uniqueId = bean.uniqueId
        return mAlreadyActivatorDeviceMap[uniqueId]
    }
}

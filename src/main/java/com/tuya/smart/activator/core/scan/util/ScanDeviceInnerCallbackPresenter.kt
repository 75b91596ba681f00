/*
 * Turns each kind of discovery report into a scan-device bean, merges the beans by unique id, and
 * passes them to the caller's scan callback. Each device-report method builds a bean with a
 * one-element scan-type list and a one-element activation-mode list, then hands it to addIn along
 * with the raw report. addIn is synchronized on the instance and keeps one bean per id. The first
 * report fires deviceFound, a report under a new scan type fires deviceUpdate, and a repeat of a
 * known type fires nothing. destory empties the map, so a restarted scan reports devices as new
 * again.
 */
package com.tuya.smart.activator.core.scan.util

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.api.utils.ScanRealDeviceDataDisposeOperator
import com.tuya.smart.activator.core.scan.callback.ScanInnerCallback
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.logi
import com.tuya.smart.sdk.bean.DeviceBean

import java.util.concurrent.ConcurrentHashMap

class ScanDeviceInnerCallbackPresenter(
        val scanKey: TyActivatorScanKey,
        private val onActivatorScanCallback: TyActivatorScanCallback
): ScanInnerCallback {

    companion object {

        private const val TAG = "ScanDeviceDisposePrenter"

    }


    /**
     * Keyed by the bean's unique id, this holds the first bean seen for each device; later reports
     * change that bean in place instead of replacing it.
     */
    private val  mScanDeviceMap by lazy { ConcurrentHashMap<String, TyActivatorScanDeviceBean>() }

    /**
     * Returns true only when the id is new. Only element 0 of the incoming bean's lists is read,
     * which matches the single-element lists every caller builds. Example: Bluetooth, then EZ, for
     * the same id gives deviceFound with [BLUETOOTH], then deviceUpdate with [BLUETOOTH, EZ] and
     * EZ appended to the modes. A second Bluetooth report then returns false with no callback.
     */
    @Synchronized
    private fun addIn(bean: TyActivatorScanDeviceBean, realDeviceBean: Any) :Boolean{

        onActivatorScanCallback ?: logd("TyActivatorScanCallback is null !!! ",
            TAG
        )

        // The raw report is recorded on every call, before the duplicate check, so repeats are
        // registered here even when no callback fires.
        ScanRealDeviceDataDisposeOperator.add(bean, realDeviceBean)
        if (mScanDeviceMap.containsKey(bean.uniqueId)) {
            val updateBean = mScanDeviceMap[bean.uniqueId]!!

            val scanTypeList = updateBean.scanDeviceTypeList.toMutableList()

            // 用于处理同mac不同type问题
            if (scanTypeList.contains(bean.scanDeviceTypeList[0])) {

                logi("same scan type ,just upload once." , TAG)

                return  false
            }

            scanTypeList.add(bean.scanDeviceTypeList[0])

            updateBean.scanDeviceTypeList = scanTypeList.toList()

            // The mode is appended only when absent, so two scan types that share a mode leave the
            // mode list unchanged while the type list still grows.
            val deviceActiveModeEnums = updateBean.supprotActivatorTypeList.toMutableList()

            if (!deviceActiveModeEnums.contains(bean.supprotActivatorTypeList[0])) {
                deviceActiveModeEnums.add(bean.supprotActivatorTypeList[0])

                updateBean.supprotActivatorTypeList = deviceActiveModeEnums.toList()
            }
            onActivatorScanCallback.deviceUpdate(updateBean)

            return  false

        } else {

            mScanDeviceMap[bean.uniqueId] = bean

            onActivatorScanCallback.deviceFound(bean)

            return  true
        }
    }

    /**
     * Clears only the dedupe map. ScanDeviceManager.stopScan calls this, and after it a device
     * seen again triggers deviceFound instead of deviceUpdate.
     */
    fun destory() {

        mScanDeviceMap.clear()

    }


    override fun onFoundBlueTooth(bean: TyDiscoverDeviceData) {

        logd(bean.toString(),"ScanDeviceDisposePrenteronFoundBlueTooth:")

        // A report without a unique id throws here, before anything reaches addIn.
        val uniqueId = bean.uniqueId!!

        // A null or empty name or icon becomes an empty string, so the non-null assertions in the
        // constructor call below hold.
        val name = if (bean.deviceName.isNullOrEmpty()){
            ""
        }else{
            bean.deviceName
        }

        val icon = if (bean.deviceIcon.isNullOrEmpty()){
            ""
        }else{
            bean.deviceIcon
        }

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.BLUETOOTH)

        val deviceActiveModeList = mutableListOf(getBlutToothDeviceActiveMode(bean))

        val svaeBean = TyActivatorScanDeviceBean(
                uniqueId,
                name!!,
                icon!!,
                scanDeviceTypeList,
                deviceActiveModeList,
            bean.scanDeviceBean?.productId
        )

        addIn(svaeBean, bean)

    }

    /**
     * Failures skip the dedupe map and go straight to the caller's callback.
     */
    override fun onFoundError(failureBean: TyActivatorScanFailureBean) {

        onActivatorScanCallback.scanFailure(failureBean)

    }

    override fun onFoundEzDevice(bean: DeviceBean) {

        logd(bean.name,"ScanDeviceDisposePrenteronFoundEzDevice:")

        // The uuid is the dedupe key, so the same device reported by EZ and by another scan type
        // merges into one bean.
        val uniqueId = bean.uuid
        val name = bean.name
        val icon = bean.iconUrl

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.EZ)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.EZ)

        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList,
            bean.productId

        )

        addIn(svaeBean, bean)

    }

    override fun onFoundFreePwd(bean: DeviceBean) {

        logd(bean.name,"ScanDeviceDisposePrenteronFoundFreePwd:")


        val uniqueId = bean.uuid

        val name = bean.name
        val icon = bean.iconUrl

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.FREE_PWD)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.FREE_PASS)

        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList,
            bean.productId

        )

        addIn(svaeBean, bean)

    }

    override fun onFoundGateway(bean: SearchDeviceInfoBean) {
        // A gateway report without hgwBean is logged and dropped. The gateway id becomes the
        // unique id, and no product id is passed, so the constructor's default applies.
        bean.hgwBean ?: run { logd("hgwBean is null", TAG); return }

        logd(bean.toString(),"ScanDeviceDisposePrenteronFoundGateway:")


        val uniqueId = bean.hgwBean.gwId

        val name = bean.name
        val icon = bean.icon

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.LOCAL_GATEWAY)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.WN)


        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList

        )

        addIn(svaeBean, bean)

    }

    override fun onFoundGwRouter(bean: DeviceBean) {

        logd(bean.name,"ScanDeviceDisposePrenteronFoundGwRouter:")

        val uniqueId = bean.uuid

        val name = bean.name
        val icon = bean.iconUrl

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.GW_ROUTER)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.GW_ROUTER)


        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList,
            bean.productId

        )

        addIn(svaeBean, bean)


    }

    override fun onFoundLightning(bean: SearchDeviceInfoBean) {
        // A lightning report without lightningSearchBean is dropped; its uuid and pid supply the
        // unique id and the product id.
        bean.lightningSearchBean ?: run { logd("lightningSearchBean is null", TAG); return }

        logd(bean.toString(),"ScanDeviceDisposePrenteronFoundLightning:")

        val uniqueId = bean.lightningSearchBean.uuid

        val name = bean.name
        val icon = bean.icon

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.LIGHTNING)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.LIGHTNING)


        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList,
            bean.lightningSearchBean.pid

        )

        addIn(svaeBean, bean)
    }

    override fun onFoundSub(bean: DeviceBean) {

        logd(bean.name,"ScanDeviceDisposePrenteronFoundSub:")

        // Sub-device reports are keyed by uuid like the other DeviceBean reports, so they merge
        // with them.
        val uniqueId = bean.uuid

        val name = bean.name
        val icon = bean.iconUrl

        val scanDeviceTypeList = mutableListOf(TyActivatorScanType.SUB)

        val deviceActiveModeList = mutableListOf(TyDeviceActiveModeEnum.SUB)


        val svaeBean = TyActivatorScanDeviceBean(
            uniqueId,
            name,
            icon,
            scanDeviceTypeList,
            deviceActiveModeList,
            bean.productId

        )

        addIn(svaeBean, bean)

    }
}

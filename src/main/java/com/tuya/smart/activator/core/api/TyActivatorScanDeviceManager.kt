/*
 * Starts device discovery scans of several kinds. Each start method fills a TyActivatorScanBuilder
 * with one scan type and the parameters that type uses, then passes it to startScan. startScan
 * hands the builder and the caller's callback to a scan service looked up once through
 * MicroServiceManager. It returns null when that lookup gave null or no scan type was set;
 * otherwise it returns the key the service hands back. stopScan and stopPartScan need that key to
 * end the whole scan or one type within it, so callers must keep it from the start call.
 */
package com.tuya.smart.activator.core.api

import android.content.Context
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.builder.TyActivatorScanBuilder
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback
import com.tuya.smart.activator.core.api.service.TyActivatorScanService
import com.tuya.smart.activator.scan.constant.loge
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.android.ble.api.ScanType
import com.tuya.smart.api.service.MicroServiceManager

object TyActivatorScanDeviceManager {

    //扫描设备服务类
    private val mActivatorScanService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyActivatorScanService>(TyActivatorScanService::class.java.name)
    }

    fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Two separate lists: setBlueScanDeviceTypeList narrows which BLE device kinds are looked
        // for, while setScanTypeList picks BLUETOOTH as the top-level scan type.
        return startScan(
            TyActivatorScanBuilder().setBlueScanDeviceTypeList(scanTypeList)
                .setScanTypeList(arrayListOf(TyActivatorScanType.BLUETOOTH))
                .setMillisTimeOut(millisTimeOut), tyActivatorScanCallback
        )
    }


    fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String? = "",
        token: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // pwd defaults to an empty string, but an explicit null from the caller is forwarded to
        // setPwd unchanged.
        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.EZ))
                .setContext(context).setMillisTimeOut(millisTimeOut)
                .setSSid(ssid).setPwd(pwd)
                .setToken(token)
            , tyActivatorScanCallback
        )
    }


    fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>? = null,
        token: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // A null or empty id list returns null before any builder is made, so no scan starts and
        // the callback is never handed on.
        if (devIdList.isNullOrEmpty()) {
            loge("startFreePwdDeviceSearch need devIdList !!!")
            return null
        }
        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.FREE_PWD))
                .setContext(context).setMillisTimeOut(millisTimeOut).setToken(token)
                .setFreePwdIdList(devIdList),
            tyActivatorScanCallback
        )
    }


    fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Unlike the free-password and lightning searches, devIdList is not checked here, so an
        // empty list reaches the service as given.
        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.GW_ROUTER))
                .setContext(context).setToken(token).setMillisTimeOut(millisTimeOut)
                .setGwRouterIdList(devIdList),
            tyActivatorScanCallback
        )
    }


    fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.SUB))
                .setMillisTimeOut(millisTimeOut)
                .setGwId(gatewayId)
            , tyActivatorScanCallback
        )
    }


    fun startLightningDeviceSearch(
        devIdList: List<String>? = null,
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Same guard as the free-password search: without ids no scan starts and the caller gets a
        // null key.
        if (devIdList.isNullOrEmpty()) {
            loge("startLightningDeviceSearch need devIdList !!!")
            return null
        }

        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.LIGHTNING))
                .setMillisTimeOut(millisTimeOut)
                .setLightningIdList(devIdList),
            tyActivatorScanCallback
        )
    }


    fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        // Only a timeout is set; this search takes no context, token or id list.
        return startScan(
            TyActivatorScanBuilder().setScanTypeList(arrayListOf(TyActivatorScanType.LOCAL_GATEWAY))
                .setMillisTimeOut(millisTimeOut), tyActivatorScanCallback
        )
    }


    /**
     * Common path for every start method; a caller may also build its own builder, including one
     * with several scan types in its list.
     */
    fun startScan(
        tyActivatorScanBuilder: TyActivatorScanBuilder,
        tyActivatorScanCallback: TyActivatorScanCallback
    ): TyActivatorScanKey? {
        if (mActivatorScanService == null) {
            loge("TyActivatorScanService is Null !!!", this::class.java.simpleName)
            return null
        }
        // Rejects a builder whose scanTypeList is null or empty, since there is nothing to scan;
        // the caller gets null, just as when the service is missing.
        if (tyActivatorScanBuilder.scanTypeList.isNullOrEmpty()) {
            loge("tyActivatorScanBuilder.scanTypeList", this::class.java.simpleName)
            return null
        }

        logd(
            "------------- realStartScan ------------ : ${tyActivatorScanBuilder.scanTypeList}",
            this::class.java.simpleName
        )

        return mActivatorScanService.startScan(tyActivatorScanBuilder, tyActivatorScanCallback)
    }


    /**
     * Passes a key and a single scan type to the service so one part of a running scan can be
     * stopped; a null key, as returned by a failed start, is only logged.
     */
    fun stopPartScan(
        scanKey: TyActivatorScanKey?, scanType: TyActivatorScanType
    ) {
        if (scanKey == null) {
            logd("stopScan failure , scanKey is null !!! ", this::class.java.simpleName)
            return
        }
        mActivatorScanService.stopPartScan(scanKey, scanType)
    }


    /**
     * Ends the scan identified by the key from startScan; a null key is logged and nothing else
     * happens.
     */
    fun stopScan(scanKey: TyActivatorScanKey?) {
        if (scanKey == null) {
            logd("stopScan failure , scanKey is null !!! ", this::class.java.simpleName)
            return
        }
        mActivatorScanService.stopScan(scanKey)
    }
}

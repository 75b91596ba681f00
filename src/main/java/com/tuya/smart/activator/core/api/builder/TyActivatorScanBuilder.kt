/*
 * Collects scan settings through chained setters. Each field is publicly readable but can only be
 * written through its setter. A finished builder goes with a TyActivatorScanCallback into
 * IActivatorScan.startScan, and the returned TyActivatorScanKey keeps both.
 */
package com.tuya.smart.activator.core.api.builder

import android.content.Context
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.android.ble.api.ScanType

class TyActivatorScanBuilder {

    /**
     * Defaults to an empty list; setScanTypeList replaces the whole list rather than adding to it.
     */
    var scanTypeList: List<TyActivatorScanType> = mutableListOf()
        private set

    /**
     * Defaults to 60 * 1000 = 60000 milliseconds, that is 60 seconds.
     */
    var millisTimeout: Long = 60 * 1000
        private set

    /**
     * Null until setContext is called; every nullable field below likewise stays null unless its
     * setter runs.
     */
    var context: Context? = null
        private set

    var ssid: String? = null
        private set

    var pwd: String? = null
        private set

    var gwId: String? = null
        private set

    var token: String? = null
        private set

    /**
     * 蓝牙扫描 设置 ScanType
     */
    var blueToothScanTypeList: List<ScanType>? = null
        private set

    var gwRouterIdList: List<String>? = null
        private set

    var lightningIdList: List<String>? = null
        private set

    var freePwdIdList: List<String>? = null
        private set




    /**
     * Each setter returns this builder so calls can be chained.
     */
    fun setContext(context: Context): TyActivatorScanBuilder {
        this.context = context
        return this
    }

    fun setSSid(ssid: String): TyActivatorScanBuilder {
        this.ssid = ssid
        return this
    }

    /**
     * Unlike the other setters, accepts null, so a password set earlier can be cleared again.
     */
    fun setPwd(pwd: String?): TyActivatorScanBuilder {
        this.pwd = pwd
        return this
    }

    fun setGwId(gwId: String): TyActivatorScanBuilder {
        this.gwId = gwId
        return this
    }

    fun setToken(token: String): TyActivatorScanBuilder {
        this.token = token
        return this
    }


    /**
     * 设置蓝牙扫描 ScanType
     */
    fun setBlueScanDeviceTypeList(scanTypeList: List<ScanType>): TyActivatorScanBuilder {
        this.blueToothScanTypeList = scanTypeList
        return this
    }

    /**
     * 设置超时时间
     */
    fun setMillisTimeOut(millTimeout: Long): TyActivatorScanBuilder {
        // No range check here: zero or a negative value is stored exactly as given.
        this.millisTimeout = millTimeout
        return this
    }


    /**
     * Lists are stored as the given reference, not copied, so later changes to a mutable list
     * passed in show up in this builder.
     */
    fun setGwRouterIdList(gwRouterIdList: List<String>): TyActivatorScanBuilder {
        this.gwRouterIdList = gwRouterIdList
        return this
    }


    fun setLightningIdList(lightningIdList: List<String>): TyActivatorScanBuilder {
        this.lightningIdList = lightningIdList
        return this
    }

    fun setFreePwdIdList(freePwdIdList: List<String>): TyActivatorScanBuilder {
        this.freePwdIdList = freePwdIdList
        return this
    }

    fun setScanTypeList(scanTypeList: List<TyActivatorScanType>): TyActivatorScanBuilder {
        this.scanTypeList = scanTypeList
        return this
    }

    override fun toString(): String {
        return "TyActivatorScanBuilder(scanTypeList=$scanTypeList, millisTimeout=$millisTimeout, context=$context, ssid=$ssid, pwd=$pwd, gwId=$gwId, token=$token, blueToothScanTypeList=$blueToothScanTypeList, gwRouterIdList=$gwRouterIdList, lightningIdList=$lightningIdList, freePwdIdList=$freePwdIdList)"
    }


}

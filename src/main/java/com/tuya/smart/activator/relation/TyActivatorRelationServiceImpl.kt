/*
 * Answers the pairing flow's questions about the home it pairs into, always keyed by
 * getRelationId: an id given to setRelationId wins, else the family service's current home is
 * looked up on each call. Room, device and admin data come from a home instance that home() builds
 * on every call, while tokens, binds and mesh calls go to the home SDK, TyDeviceActivatorBusiness
 * or SigMeshSubAndMeshSubBizUseCase with that id. One shared bind listener feeds device-added
 * events to the registered listeners; it is attached when the first listener registers and
 * detached when the last one leaves.
 */
package com.tuya.smart.activator.relation

import com.tuya.smart.activator.relation.api.TyActivatorRelationService
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.activator.relation.business.TyDeviceActivatorBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaActivatorCloud
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean

/**
 * The relation is the home the app works on: the one the pairing route was started for, else the
 * family service's current home.
 */
class TyActivatorRelationServiceImpl : TyActivatorRelationService() {

    /**
     * 0 means unset; only a positive value overrides the family service, so setRelationId(0) falls
     * back to the current home.
     */
    private var homeId: Long = 0

    private val listeners = mutableListOf<IRelationDeviceStatusChangeListener>()

    /**
     * Reads relationId when the event fires, so binds into any other home are dropped and a later
     * setRelationId changes which ones are passed on.
     */
    private val bindListener = TuyaActivatorCloud.BindListener { home, devId ->
        if (home == relationId) {
            // Loops over a copy, so a listener that unregisters itself inside onDeviceAdded does
            // not break the iteration.
            listeners.toList().forEach { it.onDeviceAdded(devId) }
        }
    }

    /**
     * Example: homeId 0 and a current home of 42 gives 42; with no family service registered it
     * gives 0, which every caller then passes on as the id.
     */
    override fun getRelationId(): Long = if (homeId > 0) homeId else
        MicroContext.findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
            ?.currentHomeId ?: 0

    override fun setRelationId(relationId: Long) {
        homeId = relationId
    }

    /**
     * May be null, which every caller handles with ?., so a missing home bean yields empty or null
     * answers rather than an error.
     */
    private fun home() = TuyaHomeSdk.newHomeInstance(relationId).homeBean

    /** A member who is not the home's admin pairs as a guest. */
    override fun isTourist(): Boolean = home()?.isAdmin == false

    override fun getDeviceList(): List<DeviceBean> = home()?.deviceList ?: emptyList()

    /**
     * Looks the id up in the SDK's data instance without checking that the device belongs to this
     * relation.
     */
    override fun getDeviceBean(devId: String): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    /**
     * Keeps a device only when its meta value under key is the Boolean true; a string "true" or a
     * number does not match.
     */
    override fun getDeviceListByMetaKey(key: String): List<DeviceBean> =
        getDeviceList().filter { it.meta[key] == true }

    /**
     * Returns the first room whose device list holds devId; null when the home or its rooms are
     * missing or no room has it.
     */
    override fun getDeviceSubRelationBean(devId: String): TyActivatorSubRelationBean? =
        home()?.rooms?.firstOrNull { room -> room.deviceList.any { it.devId == devId } }
            ?.let { TyActivatorSubRelationBean(it.roomId, it.name) }

    override fun getSubRelationList(): List<TyActivatorSubRelationBean>? =
        home()?.rooms?.map { TyActivatorSubRelationBean(it.roomId, it.name) }

    override fun addDevice2SubRelation(subRelationId: Long, devId: String, callback: IResultCallback) {
        TuyaHomeSdk.newHomeInstance(relationId).newRoomInstance(subRelationId).addDevice(devId, callback)
    }

    override fun getTokenByRelation(callBack: IDataCallBack<String>) {
        // The SDK reports failure as code then message, and onError takes the same order, so both
        // pass through unchanged.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(relationId, object : ITuyaActivatorGetToken {
            override fun onSuccess(token: String) {
                callBack.onSuccess(token)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    override fun getTokenByRelation(pid: String?, callBack: IDataCallBack<String>) {
        getTokenByRelation(callBack)
    }

    override fun bindGprsDevice(uuid: String?, devId: String?, listener: Business.ResultListener<String>) {
        TyDeviceActivatorBusiness().bindGprsDevice(relationId, uuid, devId, listener)
    }

    override fun bindNBDevice(nbDevId: String?, listener: Business.ResultListener<DeviceBean>) {
        // Unlike the other binds, the relation id goes second here, after the device id.
        TyDeviceActivatorBusiness().bindNbDevice(nbDevId, relationId, listener)
    }

    override fun bindVirtualDevice(productId: String?, token: String?, listener: Business.ResultListener<String>) {
        TyDeviceActivatorBusiness().bindVirtualDevice(relationId, productId, token, listener)
    }

    private fun idsWithMeta(key: String) = getDeviceListByMetaKey(key).map { it.devId }

    override fun getLigtningRouterDeviceIds(): List<String> = idsWithMeta(META_LIGHTNING_ROUTER)

    override fun getLightningDeviceIds(): List<String> = idsWithMeta(META_LIGHTNING)

    override fun getGatewayRouterDeviceIds(): List<String> = idsWithMeta(META_GATEWAY_ROUTER)

    override fun getFreePWDDeviceIds(): List<String> = idsWithMeta(META_FREE_PWD)

    override fun getMeshDeviceListFromCache(): List<BlueMeshBean> =
        SigMeshSubAndMeshSubBizUseCase.getMeshListFromCache(relationId)

    override fun getSigMeshDeviceListFromCache(): List<SigMeshBean> =
        SigMeshSubAndMeshSubBizUseCase.getSigmeshListFromCache(relationId)

    override fun queryAndCreateMeshNetwork(callBack: IDataCallBack<BlueMeshBean>) {
        SigMeshSubAndMeshSubBizUseCase.queryAndCreateMeshNetwork(relationId, callBack)
    }

    override fun queryAndCreateSigMeshNetwork(callBack: IDataCallBack<SigMeshBean>) {
        SigMeshSubAndMeshSubBizUseCase.queryAndCreateSigMeshNetwork(relationId, callBack)
    }

    override fun registerRelationDeviceStatusChangeListener(listener: IRelationDeviceStatusChangeListener) {
        // Attaches only when going from no listeners to one, so the cloud holds bindListener once
        // however many listeners join.
        if (listeners.isEmpty()) {
            TuyaActivatorCloud.getInstance().addBindListener(bindListener)
        }
        // Duplicates are kept: a listener added twice gets every event twice and needs two
        // unregister calls.
        listeners.add(listener)
    }

    override fun unregisterRelationDeviceStatusChangeListener(listener: IRelationDeviceStatusChangeListener) {
        listeners.remove(listener)
        // Detaches once the last registration is gone; this also runs when the list was already
        // empty.
        if (listeners.isEmpty()) {
            TuyaActivatorCloud.getInstance().removeBindListener(bindListener)
        }
    }

    companion object {
        /** meta keys of paired devices that help pair others */
        const val META_LIGHTNING_ROUTER = "lightningRouter"
        const val META_LIGHTNING = "lightning"
        const val META_GATEWAY_ROUTER = "gatewayRouter"
        const val META_FREE_PWD = "freePwd"
    }
}

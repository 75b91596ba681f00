/*
 * Abstract service naming what pairing needs from the home it pairs into, all keyed by
 * getRelationId, so calls made after setRelationId act on the new home. Home data comes back
 * directly, while tokens, binds and mesh networks answer through IDataCallBack, IResultCallback or
 * Business.ResultListener; TyActivatorRelationServiceImpl fills it in.
 */
package com.tuya.smart.activator.relation.api;

import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * The relation devices are paired into (the current home) and what pairing asks of it: its
 * devices and rooms, pairing tokens, mesh networks, and the paired devices that help pair others.
 */
public abstract class TyActivatorRelationService extends MicroService {

    /** the home's id */
    public abstract long getRelationId();

    /** pairs into this home from now on (the home the pairing route was started for) */
    public abstract void setRelationId(long relationId);

    /**
     * TyActivatorRelationServiceImpl answers true only for a known home the user isn't admin of;
     * an unknown home does not count as a guest.
     */
    public abstract boolean isTourist();

    public abstract List<DeviceBean> getDeviceList();

    public abstract DeviceBean getDeviceBean(String devId);

    /**
     * Devices of the relation whose meta value under key is Boolean true.
     */
    public abstract List<DeviceBean> getDeviceListByMetaKey(String key);

    /** the room the device is in, or null */
    public abstract TyActivatorSubRelationBean getDeviceSubRelationBean(String devId);

    /**
     * May be null, not empty, when the rooms are unknown.
     */
    public abstract List<TyActivatorSubRelationBean> getSubRelationList();

    /**
     * subRelationId is a room id as given by getSubRelationList; the outcome arrives on callback.
     */
    public abstract void addDevice2SubRelation(long subRelationId, String devId, IResultCallback callback);

    /** a pairing token bound to this relation */
    public abstract void getTokenByRelation(IDataCallBack<String> callBack);

    /** a pairing token bound to this relation, for a device of the product pid */
    public abstract void getTokenByRelation(String pid, IDataCallBack<String> callBack);

    public abstract void bindGprsDevice(String uuid, String devId, Business.ResultListener<String> listener);

    /** binds the NB-IoT device with this id (from its QR code) to the relation */
    public abstract void bindNBDevice(String nbDevId, Business.ResultListener<DeviceBean> listener);

    /** adds a virtual device of the product (scanned from its code, with its token) to the relation */
    public abstract void bindVirtualDevice(String productId, String token, Business.ResultListener<String> listener);

    /**
     * This and the next three return ids of the relation's devices flagged under the matching
     * META_ key of the implementation.
     */
    public abstract List<String> getLigtningRouterDeviceIds();

    public abstract List<String> getLightningDeviceIds();

    public abstract List<String> getGatewayRouterDeviceIds();

    public abstract List<String> getFreePWDDeviceIds();

    public abstract List<BlueMeshBean> getMeshDeviceListFromCache();

    public abstract List<SigMeshBean> getSigMeshDeviceListFromCache();

    public abstract void queryAndCreateMeshNetwork(IDataCallBack<BlueMeshBean> callBack);

    public abstract void queryAndCreateSigMeshNetwork(IDataCallBack<SigMeshBean> callBack);

    /**
     * TyActivatorRelationServiceImpl only ever calls onDeviceAdded, and its first registration
     * attaches the cloud bind listener.
     */
    public abstract void registerRelationDeviceStatusChangeListener(IRelationDeviceStatusChangeListener listener);

    /**
     * Removes one registration; removing the last detaches the bind listener.
     */
    public abstract void unregisterRelationDeviceStatusChangeListener(IRelationDeviceStatusChangeListener listener);
}

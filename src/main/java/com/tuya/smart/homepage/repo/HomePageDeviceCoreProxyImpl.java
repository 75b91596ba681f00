/*
 * Resolves five SDK plugin services once, in the constructor, through PluginManager. Each method
 * then reaches home, device, group, user or mesh objects with a single delegated call. Apart from
 * those plugin references nothing is cached here: every call asks the plugin again, so results
 * reflect whatever the plugin's own caches hold at that moment. The plugins are never re-resolved,
 * so each one looked up at construction serves the object for its whole life.
 */
package com.tuya.smart.homepage.repo;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

public class HomePageDeviceCoreProxyImpl implements IHomePageDeviceCoreProxy {

    /**
     * Assigned only in the constructor and never reassigned.
     */
    private ITuyaDevicePlugin iTuyaDevicePlugin;
    private ITuyaGroupPlugin iTuyaGroupPlugin;
    private ITuyaHomePlugin iTuyaHomePlugin;
    private ITuyaBlueMeshPlugin iTuyaBlueMeshPlugin;
    private ITuyaUserPlugin iTuyaUserPlugin;

    public HomePageDeviceCoreProxyImpl() {
        this.iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        this.iTuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        this.iTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        this.iTuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        this.iTuyaUserPlugin = PluginManager.service(ITuyaUserPlugin.class);
    }

    /**
     * The private getters simply return the stored plugin references. The user plugin has no
     * getter, and the user methods read its field directly.
     */
    private ITuyaDevicePlugin getDevicePlugin() {
        return iTuyaDevicePlugin;
    }

    private ITuyaGroupPlugin getGroupPlugin() {
        return iTuyaGroupPlugin;
    }

    private ITuyaBlueMeshPlugin getTuyaBlueMesh(){
        return iTuyaBlueMeshPlugin;
    }

    private ITuyaHomePlugin getTuyaHome(){
        return iTuyaHomePlugin;
    }

    /**
     * Reads the device from the device plugin's getSyteNoDeviceInstance object. getProductBean
     * uses the same object to look up products.
     */
    @Override
    public DeviceBean getDeviceBean(String devId) {
        return getDevicePlugin().getSyteNoDeviceInstance().getDev(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        // Reads from the group plugin's group cache by id, while getTuyaGroup asks the same plugin
        // for a group object to act on.
        return getGroupPlugin().getGroupCacheInstance().getGroupBean(groupId);
    }

    /**
     * Goes through getHomeCacheDataInstance, so the home bean and getHomeDeviceList both come from
     * the same shared data manager.
     */
    @Override
    public HomeBean getHomeBean(long homeId) {
        return getHomeCacheDataInstance().getHomeBean(homeId);
    }

    @Override
    public ITuyaHomeDataManager getHomeCacheDataInstance() {
        return getTuyaHome().getDataInstance();
    }

    /**
     * Returns a per-home object for the given id, unlike getHomeCacheDataInstance, which returns
     * the plugin's shared data manager for all homes.
     */
    @Override
    public ITuyaHome getHomeDataInstance(long homeId) {
        return getTuyaHome().newHomeInstance(homeId);
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        return getHomeCacheDataInstance().getHomeDeviceList(homeId);
    }

    @Override
    public ITuyaHomeManager getHomeManager() {
        return getTuyaHome().getHomeManagerInstance();
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return getDevicePlugin().getSyteNoDeviceInstance().getProductBean(productId);
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return getTuyaBlueMesh().getSigMeshInstance();
    }

    @Override
    public ITuyaDevice getTuyaDevice(String devId) {
        return getDevicePlugin().newDeviceInstance(devId);
    }

    @Override
    public ITuyaGroup getTuyaGroup(long groupId) {
        return getGroupPlugin().newGroupInstance(groupId);
    }

    @Override
    public ITuyaRoom getTuyaRoomInstance(long roomId) {
        return getTuyaHome().newRoomInstance(roomId);
    }

    @Override
    public ITuyaUser getTuyaUserInstance() {
        return iTuyaUserPlugin.getUserInstance();
    }

    /**
     * Chains through the user instance on every call, so the returned User is whatever that
     * instance currently holds.
     */
    @Override
    public User getUser() {
        return iTuyaUserPlugin.getUserInstance().getUser();
    }

    /**
     * The Blue Mesh and Sig Mesh device and group factories all come from the same mesh plugin.
     * The caller picks the variant that matches the device's mesh type.
     */
    @Override
    public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        return getTuyaBlueMesh().newBlueMeshDeviceInstance(devId);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return getTuyaBlueMesh().newBlueMeshGroupInstance(groupId);
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId) {
        return getTuyaBlueMesh().newSigMeshDeviceInstance(devId);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return getTuyaBlueMesh().newSigMeshGroupInstance(groupId);
    }
}

/*
 * One interface over the SDK. It gives cached beans by id, handles for acting on devices, groups,
 * rooms, homes and the user, and factories for BLE mesh and SIG mesh handles.
 */
package com.tuya.smart.homepage.repo;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * The home page's one way into the SDK's devices, groups, homes, meshes and user.
 */
public interface IHomePageDeviceCoreProxy {
    /**
     * Devices are keyed by a string id throughout; groups, rooms and homes use a long id.
     */
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    /**
     * Takes no home id, unlike getHomeDataInstance.
     */
    ITuyaHomeDataManager getHomeCacheDataInstance();

    ITuyaHome getHomeDataInstance(long homeId);

    /**
     * Only the device list of one home, where getHomeBean returns the whole home.
     */
    List<DeviceBean> getHomeDeviceList(long homeId);

    ITuyaHomeManager getHomeManager();

    ProductBean getProductBean(String productId);

    ISigMeshManager getSigMeshInstance();

    ITuyaDevice getTuyaDevice(String devId);

    ITuyaGroup getTuyaGroup(long groupId);

    ITuyaRoom getTuyaRoomInstance(long roomId);

    ITuyaUser getTuyaUserInstance();

    User getUser();

    /**
     * BLE mesh and SIG mesh each have one factory for device handles, keyed by device id, and one
     * for group handles, keyed by group id.
     */
    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);
}

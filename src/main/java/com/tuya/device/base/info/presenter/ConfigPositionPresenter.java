/*
 * Presenter for a screen that lists the current home's rooms and moves a device or group into or
 * out of a room. Each change gets a room handle from the home plugin. On success it refreshes the
 * homepage, broadcasts the new position through sendEvent, and closes the screen with the room
 * name as its result. If the home plugin is missing the call returns without any callback or tip,
 * and a server error is shown as a tip while the screen stays open.
 */
package com.tuya.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.device.base.info.api.AbsDevBaseInfoService;
import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.device.base.info.view.IConfigRoomDevView;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class ConfigPositionPresenter extends BasePresenter {

    protected final IConfigRoomDevView mView;
    /**
     * The context given to the constructor is cast to this, so it must be an Activity; it shows
     * the error tips and receives the result.
     */
    protected final Activity mActivity;

    public ConfigPositionPresenter(Context context, IConfigRoomDevView view) {
        this.mActivity = (Activity) context;
        this.mView = view;
    }

    private void updateDataOnFamily() {
        // Tells the homepage service that the home's devices changed; does nothing when the
        // service is not registered.
        AbsHomepageService homePageProvider = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (homePageProvider != null) {
            homePageProvider.onFamilyDevsChanged();
        }
    }

    public void getRoomList() {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Falls back to home id 0 when the family service is not registered.
        long currentHomeId = 0;
        if (familyService != null) {
            currentHomeId = familyService.getCurrentHomeId();
        }
        ITuyaHomePlugin bean = PluginManager.service(ITuyaHomePlugin.class);
        if (bean == null) {
            return;
        }

        ITuyaHome mTuyaHome = bean.newHomeInstance(currentHomeId);
        // Rooms go to the view on success; on error the view is not updated and only a tip is
        // shown.
        mTuyaHome.queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
            }

            @Override
            public void onSuccess(List<RoomBean> roomRespBeans) {
                mView.updateRoomList(roomRespBeans);
            }
        });
    }


    public void removeDeviceFromRoom(long roomId, final String devId, final String roomName) {
        ITuyaHomePlugin bean = PluginManager.service(ITuyaHomePlugin.class);
        if (bean == null) return;
        ITuyaRoom mTuyaHomeRoom = bean.newRoomInstance(roomId);
        // The ids passed to sendEvent mark the kind of item: a device sends group id 0 with its
        // devId, a group sends its own id with a null devId.
        mTuyaHomeRoom.removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
            }

            @Override
            public void onSuccess() {
                // The homepage refresh and position events are sent before the result is set and
                // the activity finishes; the caller reads the room name back from the
                // intent_action_roomname extra.
                updateDataOnFamily();
                sendEvent(0, devId, roomName);
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    public void removeGroupFromRoom(long roomId, final long groupId, final String roomName) {
        ITuyaHomePlugin bean = PluginManager.service(ITuyaHomePlugin.class);
        if (bean == null) return;
        ITuyaRoom mTuyaHomeRoom = bean.newRoomInstance(roomId);
        // Same success sequence as for devices, with the group id in place of a device id.
        mTuyaHomeRoom.removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(groupId, null, roomName);

                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Announces a position change three ways: the homepage service's room-relation hook, an event
     * on the SDK event bus, and the device-info service's notifyPositionChanged. The event bus and
     * the device-info service each get their own PositionChangedModel carrying the same devId,
     * roomName and groupId, and either service is skipped when not registered.
     */
    public void sendEvent(long groupId, String devId, String roomName) {
        AbsHomepageService homePageProvider = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (homePageProvider != null) {
            homePageProvider.onRoomRelationChanged();
        }
        TuyaSdk.getEventBus().post(new PositionChangedModel(devId, roomName, groupId));

        AbsDevBaseInfoService devBaseInfoService = (AbsDevBaseInfoService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (devBaseInfoService != null) {
            devBaseInfoService.notifyPositionChanged(new PositionChangedModel(devId, roomName, groupId));
        }
    }

    public void setDeviceToRoom(long roomId, final String devId, final String roomName) {
        ITuyaHomePlugin bean = PluginManager.service(ITuyaHomePlugin.class);
        if (bean == null) return;
        ITuyaRoom mTuyaHomeRoom = bean.newRoomInstance(roomId);
        // Mirrors removeDeviceFromRoom except that the device is added to roomId; the success
        // steps and the result extra are identical.
        mTuyaHomeRoom.addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(0, devId, roomName);

                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    public void setGroupToRoom(long roomId, final long groupId, final String roomName) {
        ITuyaHomePlugin bean = PluginManager.service(ITuyaHomePlugin.class);
        if (bean == null) return;
        ITuyaRoom mTuyaHomeRoom = bean.newRoomInstance(roomId);
        // Mirrors setDeviceToRoom for a group, so sendEvent gets the group id and a null devId.
        mTuyaHomeRoom.addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(groupId, null, roomName);

                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }
}

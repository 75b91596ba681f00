/*
 * Builds the three rows of the device or group info page from the SDK's cached beans and the
 * family service's room lookup. Both list methods follow the same path: look up the bean, find its
 * room if a family service exists, then fill the icon, name and room rows with the matching device
 * or group action ids. Every answer, success or error, is posted to the main thread. So callbacks
 * always run later and on the UI thread, while the lookup itself runs on the caller's thread.
 */
package com.tuya.device.base.info.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.device.base.info.R;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.tuyapackconfig.PackConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the device or group info page: icon, name and room. A row's target is the id of its
 * action (R.id.action_*) as text; an admin's rows can be tapped (click "1").
 */
public class DevBaseInfoUseCaseManager {

    private final Context mContext;
    /**
     * Bound to the main looper, so every callback below runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DevBaseInfoUseCaseManager(Context context) {
        mContext = context;
    }

    public void getDevMenuList(String devId, boolean isAdmin, final ITuyaResultCallback<List<MenuBean>> callback) {
        final DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (device == null) {
            // A missing device ends here with the SDK's no-such-device code, and no rows are
            // built.
            mHandler.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
            return;
        }
        // Looked up by interface name. When no family service is registered, the room stays null
        // and the room row shows empty text.
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        RoomBean room = family == null ? null : family.getRoomBeanByDevIdFromCurrentFamily(devId);
        final List<MenuBean> list = menu(isAdmin, device.getName(), room, R.id.action_show_dev_img, R.id.action_rename,
                R.id.action_dev_position);
        // Posted rather than called, so the callback never runs inside this method, even on the
        // main thread.
        mHandler.post(() -> callback.onSuccess(list));
    }

    public void getGroupMenuList(long groupId, boolean isAdmin, final ITuyaResultCallback<List<MenuBean>> callback) {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (group == null) {
            // A missing group is reported with the same no-such-device code used for devices.
            mHandler.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no group " + groupId));
            return;
        }
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        RoomBean room = family == null ? null : family.getRoomBeanByGroupIdFromCurrentFamily(groupId);
        final List<MenuBean> list = menu(isAdmin, group.getName(), room, R.id.action_show_group_img,
                R.id.action_group_rename, R.id.action_group_position);
        mHandler.post(() -> callback.onSuccess(list));
    }

    /**
     * Whether the page shows the device's picture at its top.
     */
    public void isSupportShowIcon(final ITuyaResultCallback<Boolean> callback) {
        // The pack-config flag defaults to true when it is absent.
        final boolean show = PackConfig.getBoolean("is_support_show_dev_icon", true);
        mHandler.post(() -> callback.onSuccess(show));
    }

    private List<MenuBean> menu(boolean isAdmin, String name, RoomBean room, int iconAction, int nameAction, int roomAction) {
        List<MenuBean> list = new ArrayList<>();
        // The row order is fixed as icon, name, room; the icon row has a null subtitle.
        list.add(row(mContext.getString(R.string.dev_info_icon), null, iconAction, isAdmin));
        list.add(row(mContext.getString(R.string.dev_info_name), name, nameAction, isAdmin));
        // Empty text rather than null when no room was found.
        list.add(row(mContext.getString(R.string.dev_info_position), room == null ? "" : room.getName(), roomAction, isAdmin));
        return list;
    }

    private static MenuBean row(String title, String subTitle, int action, boolean clickable) {
        IMenuBean data = new IMenuBean();
        data.setTitle(title);
        data.setSubTitle(subTitle);
        // The action id is stored as decimal text, and DevBaseInfoActivity parses it back and
        // matches rows by it.
        data.setTarget(String.valueOf(action));
        // Text flags rather than booleans: non-admins get "0".
        data.setClick(clickable ? "1" : "0");
        MenuBean menu = new MenuBean();
        // Title and subtitle go into both the MenuBean and its data, and DevBaseInfoActivity later
        // updates both together.
        menu.setTitle(title);
        menu.setSubTitle(subTitle);
        menu.setData(data);
        return menu;
    }
}

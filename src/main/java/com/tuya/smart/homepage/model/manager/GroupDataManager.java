/*
 * Presents the current home's groups as homepage items for the shared AbsHomeDataManager logic.
 * Groups are read from a given HomeBean, or from the cached HomeBean of the current home, with
 * owned groups first and shared groups after, and then filtered through HomeDataFilter. Group ids
 * become UI bean ids through ConfigUtil, and getClickOriginalData maps a UI bean id back to its
 * group by parsing the id and searching the same filtered list. Most status hooks return fixed
 * values: online, not updating, no category, no error code, not mesh and BLE status INVISIBLE.
 * Room membership is read from the home cache by group id.
 */
package com.tuya.smart.homepage.model.manager;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.utils.HomeDataFilter;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 分组数据管理类
 *
 */

public class GroupDataManager extends AbsHomeDataManager<GroupBean> {

    private static final String TAG = "GroupDataManager";

    /**
     * Used by isDataAcceptable: any group this filter reports as in its config is left out of
     * every list this class builds.
     */
    private HomeDataFilter mHomeDataFilter = new HomeDataFilter();

    @Override
    public List<GroupBean> getOriginalDataList(HomeBean curHomeBean) {
        // The inherited lock makes each build of the list run apart from other code that holds the
        // same lock.
        synchronized (lock) {
            List<GroupBean> list = new ArrayList<>();
            if (null == curHomeBean) {
                // A null argument means the current home; if the cache has no bean for that id,
                // the result is an empty list.
                curHomeBean =
                    RepoFactory.factoryDeviceCore().getHomeCacheDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
            }
            if (null != curHomeBean) {
                list.addAll(curHomeBean.getGroupList());

                // Shared groups are appended with no check for duplicates, so the same id can
                // appear twice.
                list.addAll(curHomeBean.getSharedGroupList());
            }

            // 过滤符合条件的数据
            List<GroupBean> groupBeans = new CopyOnWriteArrayList<>();
            // Only groups that pass isDataAcceptable are copied into the returned list.
            for (GroupBean data : list) {
                if (isDataAcceptable(data)) {
                    groupBeans.add(data);
                }
            }

            return groupBeans;
        }
    }

    @Override
    public List<String> generateIdList(HomeBean curHomeBean) {

        List<GroupBean> originalDataList = getOriginalDataList(curHomeBean);

        List<String> idList;
        // 需要判断版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Both branches give the ids in the same order as the filtered list; streams are used
            // only from API 24, where java.util.stream exists.
            idList = originalDataList.stream().map(groupBean -> generateUIBeanID(groupBean)).collect(Collectors.toList());
        } else {
            idList = new ArrayList<>();
            for (GroupBean groupBean : originalDataList) {
                idList.add(generateUIBeanID(groupBean));
            }
        }
        return idList;
    }

    @Override
    public GroupBean getOriginalDataById(Object serverId) {
        // serverId must be a boxed Long; any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long groupId = (long)serverId;
        List<GroupBean> groupBeanList = getOriginalDataList(null);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (GroupBean groupBean : groupBeanList) {
                if (groupId == groupBean.getId()) {
                    return groupBean;
                }
            }
        }else {
            // The merge function keeps the later of two groups with the same id, so toMap does not
            // throw on an owned and shared duplicate; an unknown id gives null.
            return groupBeanList.stream().collect(Collectors.toMap(GroupBean::getId, Function.identity(), (key1, key2) -> key2)).get(groupId);
        }

        return null;
    }

    @Override
    public String generateUIBeanID(GroupBean groupBean) {
        return ConfigUtil.generateUIBeanID(groupBean);
    }

    @Override
    public GroupBean getClickOriginalData(String uiBeanID) {
        // Ids that are not group ids are rejected before parsing, so parseClientId only sees
        // group-shaped ids.
        if (uiBeanID == null || !isThisID(uiBeanID)) {
            return null;
        }
        long groupId = (long) parseClientId(uiBeanID);
        List<GroupBean> groupBeanList = getOriginalDataList(null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (GroupBean groupBean : groupBeanList) {
                if (groupId == groupBean.getId()) {
                    return groupBean;
                }
            }
        }else {
            return groupBeanList.stream().collect(Collectors.toMap(GroupBean::getId, Function.identity(), (key1, key2) -> key2)).get(groupId);
        }
        return null;
    }

    @Override
    public boolean isDataAcceptable(GroupBean groupBean) {
        // A group is acceptable unless the filter reports it as in its config.
        return !mHomeDataFilter.inConfig(groupBean);
    }

    @Override
    protected String getTitle(GroupBean groupBean) {
        return groupBean.getName();
    }

    @Override
    protected String getIconUrl(GroupBean deviceBean) {
        return deviceBean.getIconUrl();
    }

    @Override
    protected boolean isUpdating(GroupBean deviceBean) {
        return false;
    }

    @Override
    protected boolean isShare(GroupBean groupBean) {
        return groupBean.isShare();
    }

    @Override
    protected String getCategory(GroupBean groupBean) {
        return null;
    }

    @Override
    public boolean isMeshDevice(GroupBean groupBean) {
        return false;
    }

    @Override
    public boolean isClientBLEAndOffline(GroupBean groupBean) {
        return false;
    }

    @Override
    protected long getActiveTime(GroupBean groupBean) {
        return groupBean.getTime();
    }

    @Override
    protected boolean isOnline(GroupBean groupBean) {
        // Groups are reported online unconditionally.
        return true;
    }

    @Override
    protected boolean isDataLegal(GroupBean groupBean) {
        // A group is legal when it is non-null and has a name or an icon URL. For example, name ""
        // with icon "" is rejected, but name "" with a non-empty icon URL passes.
        return groupBean != null && !(TextUtils.isEmpty(groupBean.getName()) && TextUtils.isEmpty(groupBean.getIconUrl()));
    }

    @Override
    protected long getErrorCode(GroupBean groupBean) {
        return 0;
    }

    @Override
    protected BleOnlineStatus bleOnlineStatus(GroupBean groupBean) {
        return BleOnlineStatus.INVISIBLE;
    }

    @Override
    protected void updateUIBeanStatusTip(GroupBean groupBean, HomeItemUIBean tempUIBean) {
        // For BLE mesh groups the status tip is set to an empty string instead of the text that
        // the base class computes.
        if (isBleMeshGroup(groupBean)) {
            tempUIBean.setStatusTip("");
        } else {
            super.updateUIBeanStatusTip(groupBean, tempUIBean);
        }
    }

    @Override
    public boolean isThisID(String id) {
        return ConfigUtil.isGroup(id);
    }

    @Override
    public Object parseClientId(String clientId) {
        return ConfigUtil.parseGroupIdFromUIBeanId(clientId);
    }

    @Override
    protected void updateHomeBeanByDpsChange(GroupBean curGroupBean, IClientParseBean operateBean, HomeItemUIBean homeItemUIBean) {
        updateHomeItemDpsInfo(operateBean, homeItemUIBean);
        updateHomeItemDisplayDps(operateBean, homeItemUIBean);
    }

    @Override
    public String getClientId(GroupBean groupBean) {
        return ConfigUtil.getClientId(groupBean);
    }

    @Override
    protected int getRoomSortId(GroupBean groupBean) {
        // A null group sorts with room order 0; room order comes from getDisplayOrder, while the
        // all-items order at 223 comes from getHomeDisplayOrder.
        return groupBean != null ? groupBean.getDisplayOrder() : 0;
    }

    @Override
    protected int getAllClientSortId(GroupBean groupBean) {
        return groupBean != null ? groupBean.getHomeDisplayOrder() : 0;
    }

    @Override
    protected IClientParseBean getDeviceParseBean(GroupBean groupBean) {
        // With no device service, both this lookup and the update at 233 yield null. Otherwise the
        // parse data is looked up by group id.
        return mDeviceService != null ? mDeviceService.getDeviceParse(groupBean.getId()) : null;
    }

    @Override
    protected IClientParseBean updateDeviceParseBean(GroupBean groupBean) {
        return mDeviceService != null ? mDeviceService.updateGroupParseData(groupBean) : null;
    }

    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean tempUIBean, GroupBean groupBean) {
        // The list is cleared first so that a group that has moved or lost its room keeps no old
        // room id. With no room, the room name is set to "".
        tempUIBean.getRoomBelongList().clear();
        RoomBean roomBean =
            RepoFactory.factoryDeviceCore().getHomeCacheDataInstance().getGroupRoomBean(groupBean.getId());
        if (null != roomBean) {
            tempUIBean.getRoomBelongList().add(roomBean.getRoomId());
            tempUIBean.setRoomBelong(roomBean.getName());
        }else {
            tempUIBean.setRoomBelong("");
        }
    }
}

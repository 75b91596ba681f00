/*
 * A mutable bean whose identity is only its UI id: equals and hashCode read nothing else, so a
 * list or set treats two beans with the same id as one item whatever their other fields. Group
 * status is derived from the id, room membership is kept as a list of room ids, and the data point
 * lists hold ClientDpUiBean values.
 */
package com.tuya.smart.homepage.view.bean;

import com.tuya.smart.homepage.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One item (device or group) of the home page's device list, as the list shows it. Items are equal
 * when their UI ids are ("dev-" plus the device id, or "group-" plus the group id).
 */
public class HomeItemUIBean {
    /**
     * The equality key; changing it while the bean is in a HashSet or used as a HashMap key leaves
     * it filed under its old hash.
     */
    private String id;
    private String title;
    private String iconUrl;
    private String category;
    private boolean shared;
    private boolean online;
    private boolean updating;
    private long activeTime;
    private long errorCode;
    /**
     * Every item starts with no Bluetooth mark.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.INVISIBLE;
    private int roomSortId;
    private int allClientSortId;
    /**
     * Final with no setter: callers change room membership through the list getRoomBelongList
     * returns.
     */
    private final List<Long> roomBelongList = new ArrayList<>();
    private String roomBelong;
    private String statusTip;
    private boolean shown;
    private MonitorUIBean monitorUIBean;
    private Boolean switchStatus;
    /**
     * Both data point lists start empty rather than null; their setters replace the whole list
     * object.
     */
    private List<ClientDpUiBean> quickOpDps = new ArrayList<>();
    private List<ClientDpUiBean> displayDps = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Computed from id on every call, with no field of its own, so setId alone decides whether the
     * item is a group.
     */
    public boolean isGroup() {
        return ConfigUtil.isGroup(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return bleOnlineStatus;
    }

    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) {
        this.bleOnlineStatus = bleOnlineStatus;
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }

    public int getAllClientSortId() {
        return allClientSortId;
    }

    public void setAllClientSortId(int allClientSortId) {
        this.allClientSortId = allClientSortId;
    }

    /**
     * The ids of the rooms the item is in.
     */
    public List<Long> getRoomBelongList() {
        // The live list, not a copy, so adding to it changes this item.
        return roomBelongList;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    /**
     * Whether the item's useful functions are unfolded.
     */
    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public MonitorUIBean getMonitorUIBean() {
        return monitorUIBean;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        this.monitorUIBean = monitorUIBean;
    }

    /**
     * On or off for an item with a switch, null for one without.
     */
    public Boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(Boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * The data points the item's quick-control dialog offers.
     */
    public List<ClientDpUiBean> getQuickOpDps() {
        // Returns the held list itself; after setQuickOpDps, a list fetched earlier no longer
        // belongs to the item.
        return quickOpDps;
    }

    public void setQuickOpDps(List<ClientDpUiBean> quickOpDps) {
        this.quickOpDps = quickOpDps;
    }

    /**
     * The data points shown on the item with their values.
     */
    public List<ClientDpUiBean> getDisplayDps() {
        return displayDps;
    }

    public void setDisplayDps(List<ClientDpUiBean> displayDps) {
        this.displayDps = displayDps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also lets subclasses match, and a null argument fails here.
        if (!(o instanceof HomeItemUIBean)) {
            return false;
        }
        // Example: beans with id dev-1 and titles A and B are equal, so List.indexOf on either
        // finds the first; two beans with null ids are equal too.
        return Objects.equals(id, ((HomeItemUIBean) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}

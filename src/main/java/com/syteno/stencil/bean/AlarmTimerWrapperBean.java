/*
 * Carries a timer and its editing context between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: device id, group id, mode, a
 * presence flag followed by the timer's fields, then a list size followed by each data point. Only
 * the timer fields listed there are carried; any other state of AlarmTimerBean is lost on the way.
 */
package com.syteno.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A timer being edited: the timer, its device or group, its data points and whether it is new (mode 0) or changed (mode 1).
 */
public class AlarmTimerWrapperBean implements Parcelable {
    private AlarmTimerBean alarmTimerBean;
    private String devId;
    private long groupId;
    /**
     * Carried as it is; no value is checked here.
     */
    private int mode;
    private List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }

    public AlarmTimerWrapperBean() {
    }

    protected AlarmTimerWrapperBean(Parcel in) {
        devId = in.readString();
        groupId = in.readLong();
        mode = in.readInt();
        // The presence flag from writeToParcel: 1 means the timer fields follow, and 0 leaves
        // alarmTimerBean null.
        if (in.readInt() == 1) {
            alarmTimerBean = new AlarmTimerBean();
            alarmTimerBean.setAliasName(in.readString());
            alarmTimerBean.setLoops(in.readString());
            alarmTimerBean.setTime(in.readString());
            alarmTimerBean.setValue(in.readString());
            // Booleans travel as ints, with 1 meaning true.
            alarmTimerBean.setIsAppPush(in.readInt() == 1);
            alarmTimerBean.setGroupId(in.readString());
            alarmTimerBean.setStatus(in.readInt());
        }
        // A size of -1 marks a null list and 0 gives an empty one; e.g. a size of 2 reads two
        // triples of dpId, rangeKeys and realSelected.
        int size = in.readInt();
        if (size >= 0) {
            alarmDpBeanList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                AlarmDpBean dp = new AlarmDpBean();
                dp.setDpId(in.readString());
                // AlarmDpBean's class loader is used for any Parcelable elements found in the
                // list.
                dp.setRangeKeys(in.readArrayList(AlarmDpBean.class.getClassLoader()));
                dp.setRealSelected(in.readInt());
                alarmDpBeanList.add(dp);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeLong(groupId);
        dest.writeInt(mode);
        // The flag goes first so the reader knows whether the seven timer fields follow.
        dest.writeInt(alarmTimerBean == null ? 0 : 1);
        if (alarmTimerBean != null) {
            dest.writeString(alarmTimerBean.getAliasName());
            dest.writeString(alarmTimerBean.getLoops());
            dest.writeString(alarmTimerBean.getTime());
            dest.writeString(alarmTimerBean.getValue());
            dest.writeInt(alarmTimerBean.isIsAppPush() ? 1 : 0);
            dest.writeString(alarmTimerBean.getGroupId());
            dest.writeInt(alarmTimerBean.getStatus());
        }
        // -1 stands for a null list, so a null list comes back null rather than empty.
        dest.writeInt(alarmDpBeanList == null ? -1 : alarmDpBeanList.size());
        if (alarmDpBeanList != null) {
            for (AlarmDpBean dp : alarmDpBeanList) {
                dest.writeString(dp.getDpId());
                // writeList writes each element by its runtime type, and an element that a Parcel
                // cannot write throws here.
                dest.writeList(dp.getRangeKeys());
                dest.writeInt(dp.getRealSelected());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from a parcel, e.g. from Intent extras.
     */
    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };
}

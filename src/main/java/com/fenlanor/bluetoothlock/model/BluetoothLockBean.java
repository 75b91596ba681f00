/*
 * Holds one lock record as strings (names, MAC, keys, passwords, versions, power, user and
 * time-window values) plus a Long id, and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back by position, not by name. CREATOR is what Android uses to
 * rebuild single instances and arrays from a Parcel.
 */
package com.fenlanor.bluetoothlock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each field has a getter and setter whose names keep the underscore spelling of the field, e.g.
 * getLock_mac returns lock_mac.
 */
public class BluetoothLockBean implements Parcelable {


    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<BluetoothLockBean> CREATOR = new Creator<BluetoothLockBean>() {
        @Override
        public BluetoothLockBean createFromParcel(Parcel in) {
            return new BluetoothLockBean(in);
        }

        @Override
        public BluetoothLockBean[] newArray(int size) {
            return new BluetoothLockBean[size];
        }
    };

    public String getAes_key_str() {
        return aes_key_str;
    }

    public String getFirmware_vision() {
        return firmware_vision;
    }

    public String getHardware_vision() {
        return hardware_vision;
    }

    /**
     * Returns a boxed Long, which is null for an object built with the no-argument constructor or
     * rebuilt from a Parcel.
     */
    public Long getId() {
        return id;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public String getLock_admin_pwd() {
        return lock_admin_pwd;
    }

    public String getLock_alias() {
        return lock_alias;
    }

    public String getLock_delete_pwd() {
        return lock_delete_pwd;
    }

    public String getLock_key() {
        return lock_key;
    }

    public String getLock_mac() {
        return lock_mac;
    }

    public String getLock_name() {
        return lock_name;
    }

    public String getLock_nokey_pwd() {
        return lock_nokey_pwd;
    }

    public String getLock_power() {
        return lock_power;
    }

    public String getLock_uid() {
        return lock_uid;
    }

    public String getLock_version() {
        return lock_version;
    }

    public String getMdoel_num() {
        return mdoel_num;
    }

    public String getPower_updated_at() {
        return power_updated_at;
    }

    public String getSpecial_value() {
        return special_value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUl_etime() {
        return ul_etime;
    }

    public String getUl_stime() {
        return ul_stime;
    }

    public String getUl_type() {
        return ul_type;
    }

    public void setAes_key_str(String aes_key_str) {
        this.aes_key_str = aes_key_str;
    }

    public void setFirmware_vision(String firmware_vision) {
        this.firmware_vision = firmware_vision;
    }

    public void setHardware_vision(String hardware_vision) {
        this.hardware_vision = hardware_vision;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public void setLock_admin_pwd(String lock_admin_pwd) {
        this.lock_admin_pwd = lock_admin_pwd;
    }

    public void setLock_alias(String lock_alias) {
        this.lock_alias = lock_alias;
    }

    public void setLock_delete_pwd(String lock_delete_pwd) {
        this.lock_delete_pwd = lock_delete_pwd;
    }

    public void setLock_key(String lock_key) {
        this.lock_key = lock_key;
    }

    public void setLock_mac(String lock_mac) {
        this.lock_mac = lock_mac;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public void setLock_nokey_pwd(String lock_nokey_pwd) {
        this.lock_nokey_pwd = lock_nokey_pwd;
    }

    public void setLock_power(String lock_power) {
        this.lock_power = lock_power;
    }

    public void setLock_uid(String lock_uid) {
        this.lock_uid = lock_uid;
    }

    public void setLock_version(String lock_version) {
        this.lock_version = lock_version;
    }

    public void setMdoel_num(String mdoel_num) {
        this.mdoel_num = mdoel_num;
    }

    public void setPower_updated_at(String power_updated_at) {
        this.power_updated_at = power_updated_at;
    }

    public void setSpecial_value(String special_value) {
        this.special_value = special_value;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUl_etime(String ul_etime) {
        this.ul_etime = ul_etime;
    }

    public void setUl_stime(String ul_stime) {
        this.ul_stime = ul_stime;
    }

    public void setUl_type(String ul_type) {
        this.ul_type = ul_type;
    }

    private String aes_key_str;             //电子锁的aeskey
    private String firmware_vision;         //固件版本号
    private String hardware_vision;         //硬件版本号
    /**
     * id has no slot in the Parcel: the full constructor and setId set it, but it is neither
     * written nor read, so a copy rebuilt from a parcel has a null id.
     */
    private Long id;
    private String is_manager;              //是否锁权限
    private String lock_admin_pwd;          //锁管理员密码
    private String lock_alias;              //锁别名
    private String lock_delete_pwd;         //锁删除密码
    private String lock_key;                //锁码
    private String lock_mac;                //锁mac地址
    private String lock_name;               //锁名称
    private String lock_nokey_pwd;          //用户密码
    /**
     * Kept as a String, not a number, so a caller must parse it before comparing power levels.
     */
    private String lock_power;              //锁电量
    private String lock_uid;                //锁id
    private String lock_version;            //锁版本号
    private String mdoel_num;               //型号
    /**
     * Times in this class are plain strings with no parsing, so their format is whatever the
     * setters or the full constructor were given.
     */
    private String power_updated_at;        //电量变化时间戳
    private String special_value;
    private String timestamp;               //时间戳
    private String uid;                     //用户id
    private String ul_etime;                //结束时间
    private String ul_stime;                //开始时间
    private String ul_type;                 //类型

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null; the setters then fill the record field by field.
     */
    public BluetoothLockBean() {
    }

    /**
     * Assigns all 23 fields one to one; the parameter order differs from the order the fields are
     * declared in, so arguments must follow this signature, not the field list.
     */
    public BluetoothLockBean(Long id, String lock_name, String lock_alias, String lock_power,
                             String lock_mac, String lock_key, String aes_key_str, String lock_version,
                             String lock_admin_pwd, String lock_nokey_pwd, String lock_delete_pwd,
                             String timestamp, String special_value, String mdoel_num,
                             String hardware_vision, String firmware_vision,
                             String power_updated_at, String uid, String ul_type, String ul_stime,
                             String ul_etime, String is_manager, String lock_uid) {
        this.id = id;
        this.lock_name = lock_name;
        this.lock_alias = lock_alias;
        this.lock_power = lock_power;
        this.lock_mac = lock_mac;
        this.lock_key = lock_key;
        this.aes_key_str = aes_key_str;
        this.lock_version = lock_version;
        this.lock_admin_pwd = lock_admin_pwd;
        this.lock_nokey_pwd = lock_nokey_pwd;
        this.lock_delete_pwd = lock_delete_pwd;
        this.timestamp = timestamp;
        this.special_value = special_value;
        this.mdoel_num = mdoel_num;
        this.hardware_vision = hardware_vision;
        this.firmware_vision = firmware_vision;
        this.power_updated_at = power_updated_at;
        this.uid = uid;
        this.ul_type = ul_type;
        this.ul_stime = ul_stime;
        this.ul_etime = ul_etime;
        this.is_manager = is_manager;
        this.lock_uid = lock_uid;
    }

    /**
     * Reads the 22 string fields in exactly the order writeToParcel wrote them, starting with
     * lock_name; one read out of place shifts every later value into the wrong field. It is
     * protected so the public way in is CREATOR.
     */
    protected BluetoothLockBean(Parcel parcel) {
        this.lock_name = parcel.readString();
        this.lock_alias = parcel.readString();
        this.lock_power = parcel.readString();
        this.lock_mac = parcel.readString();
        this.lock_key = parcel.readString();
        this.aes_key_str = parcel.readString();
        this.lock_version = parcel.readString();
        this.lock_admin_pwd = parcel.readString();
        this.lock_nokey_pwd = parcel.readString();
        this.lock_delete_pwd = parcel.readString();
        this.timestamp = parcel.readString();
        this.special_value = parcel.readString();
        this.mdoel_num = parcel.readString();
        this.hardware_vision = parcel.readString();
        this.firmware_vision = parcel.readString();
        this.power_updated_at = parcel.readString();
        this.uid = parcel.readString();
        this.ul_type = parcel.readString();
        this.ul_stime = parcel.readString();
        this.ul_etime = parcel.readString();
        this.is_manager = parcel.readString();
        this.lock_uid = parcel.readString();
    }

    /**
     * Writes lock_name first and lock_uid last; writeString accepts null, so unset fields come
     * back as null. The flags argument is not used. A new field has to be added at the same
     * position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.lock_name);
        parcel.writeString(this.lock_alias);
        parcel.writeString(this.lock_power);
        parcel.writeString(this.lock_mac);
        parcel.writeString(this.lock_key);
        parcel.writeString(this.aes_key_str);
        parcel.writeString(this.lock_version);
        parcel.writeString(this.lock_admin_pwd);
        parcel.writeString(this.lock_nokey_pwd);
        parcel.writeString(this.lock_delete_pwd);
        parcel.writeString(this.timestamp);
        parcel.writeString(this.special_value);
        parcel.writeString(this.mdoel_num);
        parcel.writeString(this.hardware_vision);
        parcel.writeString(this.firmware_vision);
        parcel.writeString(this.power_updated_at);
        parcel.writeString(this.uid);
        parcel.writeString(this.ul_type);
        parcel.writeString(this.ul_stime);
        parcel.writeString(this.ul_etime);
        parcel.writeString(this.is_manager);
        parcel.writeString(this.lock_uid);
    }


}

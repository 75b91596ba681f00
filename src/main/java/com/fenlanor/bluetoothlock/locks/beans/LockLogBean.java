package com.fenlanor.bluetoothlock.locks.beans;

/**
 * One lock log record. password defaults to an empty string, not null, while the numeric fields
 * default to 0 until they are set.
 */
public class LockLogBean {
    private int deleteDate;
    private int electricQuantity;
    /**
     * operateDate is a long while deleteDate is an int, so the two are not interchangeable without
     * a cast.
     */
    private long operateDate;
    /**
     * Starts as an empty string, but setPassword stores whatever it is given, null included.
     */
    private String password = "";
    private int recordId;
    private int recordType;
    private int uid;

    /**
     * 获取 deleteDate
     *
     * @return int
     */
    public int getDeleteDate() {
        return deleteDate;
    }

    /**
     * 获取 electricQuantity
     *
     * @return int
     */
    public int getElectricQuantity() {
        return electricQuantity;
    }

    /**
     * 获取 operateDate
     *
     * @return long
     */
    public long getOperateDate() {
        return operateDate;
    }

    /**
     * 获取 password
     *
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * 获取 recordId
     *
     * @return int
     */
    public int getRecordId() {
        return recordId;
    }

    /**
     * 获取 recordType
     *
     * @return int
     */
    public int getRecordType() {
        return recordType;
    }

    /**
     * 获取 uid
     *
     * @return int
     */
    public int getUid() {
        return uid;
    }

    /**
     * set deleteDate
     *
     * @param deleteDate
     */
    public void setDeleteDate(int deleteDate) {
        this.deleteDate = deleteDate;
    }

    /**
     * set electricQuantity
     *
     * @param electricQuantity
     */
    public void setElectricQuantity(int electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    /**
     * set operateDate
     *
     * @param operateDate
     */
    public void setOperateDate(long operateDate) {
        this.operateDate = operateDate;
    }

    /**
     * set password
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * set recordId
     *
     * @param recordId
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * set recordType
     *
     * @param recordType
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * set uid
     *
     * @param uid
     */
    public void setUid(int uid) {
        this.uid = uid;
    }
}

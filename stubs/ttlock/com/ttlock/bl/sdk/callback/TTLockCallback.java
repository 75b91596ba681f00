// Stand-in for the Bluetooth lock SDK (com.ttlock.*, not served): the listener the app registers
// with TTLockAPI. The simulated lock answers every command through one of these methods; the
// rest are the lock's other reports, which the stand-in never sends.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public interface TTLockCallback {

    /** A lock was seen by the scan started with startBTDeviceScan. */
    void onFoundDevice(ExtendedBluetoothDevice device);

    void onDeviceConnected(ExtendedBluetoothDevice device);

    /** The link ended, or a connection could not be made. */
    void onDeviceDisconnected(ExtendedBluetoothDevice device);

    /**
     * The lock took this phone as its administrator. Arguments in order: the lock version (JSON
     * with protocolType, protocolVersion, scene, groupId, orgId), administrator password, unlock
     * key, administrator keypad passcode, delete passcode, passcode data, timestamp, AES key,
     * feature value, model number, hardware version, firmware version.
     */
    void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersion, String adminPs, String unlockKey,
                            String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeyStr,
                            int feature, String modelNum, String hardwareRevision, String firmwareRevision, Error error);

    /** Enrolment state: 1 started, 2 done (with the fingerprint number), 0 failed. */
    void onAddFingerPrint(ExtendedBluetoothDevice device, int status, int collections, long fingerPrintNumber, Error error);

    void onAddFingerPrint(ExtendedBluetoothDevice device, int status, int collections, long fingerPrintNumber, int maxCollections, Error error);

    /** Card enrolment state: 1 waiting for a card, 2 card added (with its number). */
    void onAddICCard(ExtendedBluetoothDevice device, int status, int battery, long cardNumber, Error error);

    void onAddKeyboardPassword(ExtendedBluetoothDevice device, int passwordType, String password, long startDate, long endDate, Error error);

    void onClearFingerPrint(ExtendedBluetoothDevice device, int battery, Error error);

    void onClearICCard(ExtendedBluetoothDevice device, int battery, Error error);

    void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error);

    void onDeleteFingerPrint(ExtendedBluetoothDevice device, int battery, long fingerPrintNumber, Error error);

    void onDeleteICCard(ExtendedBluetoothDevice device, int battery, long cardNumber, Error error);

    void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int battery, String password, Error error);

    void onEnterDFUMode(ExtendedBluetoothDevice device, Error error);

    void onGetLockSwitchState(ExtendedBluetoothDevice device, int state, int battery, Error error);

    void onGetLockTime(ExtendedBluetoothDevice device, long lockTime, Error error);

    void onGetLockVersion(ExtendedBluetoothDevice device, int protocolType, int protocolVersion, int scene, int groupId, int orgId, Error error);

    /** The lock's operation log since the last read, as a JSON array. */
    void onGetOperateLog(ExtendedBluetoothDevice device, String records, Error error);

    void onLock(ExtendedBluetoothDevice device, int battery, int uid, int uniqueId, long lockTime, Error error);

    void onModifyAutoLockTime(ExtendedBluetoothDevice device, int battery, int seconds, Error error);

    /** One finger press during enrolment: collections is the count taken so far. */
    void onFingerPrintCollection(ExtendedBluetoothDevice device, int battery, int collections, int maxCollections, Error error);

    void onFingerPrintCollection(ExtendedBluetoothDevice device, int battery, Error error);

    void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int battery, long fingerPrintNumber, long startDate, long endDate, Error error);

    void onModifyICCardPeriod(ExtendedBluetoothDevice device, int battery, long cardNumber, long startDate, long endDate, Error error);

    void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int battery, String originalPassword, String newPassword, Error error);

    void onResetKeyboardPassword(ExtendedBluetoothDevice device, String pwdInfo, long timestamp, Error error);

    void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int progress, Error error);

    void onSearchAutoLockTime(ExtendedBluetoothDevice device, int battery, int current, int min, int max, Error error);

    void onSearchFingerPrint(ExtendedBluetoothDevice device, int battery, String fingerPrints, Error error);

    void onSearchICCard(ExtendedBluetoothDevice device, int battery, String cards, Error error);

    void onSearchPasscode(ExtendedBluetoothDevice device, String passcodes, Error error);

    void onSearchPasscodeParam(ExtendedBluetoothDevice device, int battery, String pwdInfo, long timestamp, Error error);

    /** Battery level (percent) and feature value of the connected lock. */
    void onSearchDeviceFeature(ExtendedBluetoothDevice device, int battery, int feature, Error error);

    void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String adminKeyboardPwd, Error error);

    void onSetDeletePassword(ExtendedBluetoothDevice device, String deletePwd, Error error);

    void onSetLockName(ExtendedBluetoothDevice device, String lockName, Error error);

    void onSetLockTime(ExtendedBluetoothDevice device, Error error);

    void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int battery, Error error);

    void onSetWristbandKeyRssi(Error error);

    void onSetWristbandKeyToDev(Error error);

    void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int battery, Error error);

    void onRecoveryData(ExtendedBluetoothDevice device, int battery, Error error);

    void onReadDeviceInfo(ExtendedBluetoothDevice device, String modelNum, String hardwareRevision, String firmwareRevision, String manufactureDate, String lockClock);

    void onResetEKey(ExtendedBluetoothDevice device, int battery, Error error);

    void onResetLock(ExtendedBluetoothDevice device, Error error);

    void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int battery, int state, Error error);

    void onUnlock(ExtendedBluetoothDevice device, int uid, int uniqueId, long lockTime, Error error);
}

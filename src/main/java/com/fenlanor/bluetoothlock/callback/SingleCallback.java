/*
 * Declares one listener interface per lock operation; TTLockCallBack holds each in its own field
 * and calls it when the matching SDK event arrives. Most interfaces pair a success method with an
 * argument-free onFailure, so a listener learns that an operation failed but not why. Device
 * discovery and connection have no failure method, and adding an administrator hands the SDK error
 * to the listener.
 */
package com.fenlanor.bluetoothlock.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public class SingleCallback {

    public interface onFoundDevice {
        void onDeviceFound(ExtendedBluetoothDevice device);
    }

    public interface onDeviceConnected {
        void onConnected(ExtendedBluetoothDevice device);
        void onDisconnected(ExtendedBluetoothDevice device);
    }

    /**
     * This is the only interface here that receives the SDK Error, so its listener must check for
     * success itself.
     */
    public interface onAddAdministrator {
        void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersion, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeyStr, int feature, String modelNum, String hardwareRevision, String firmwareRevision, Error error);
    }

    public interface onUnLock {

        void onSuccess();

        void onFailure();
    }

    /**
     * TTLockCallBack calls onFingerAddResult both for each collection step and when enrolment
     * ends. A listener tells the two apart only by the values it receives, for example a fingerId
     * of 0 during collection.
     */
    public interface addFinger {

        void onFingerAddResult(int progress, long fingerId);
        void onFailure();
    }

    public interface modifyFinger {

        void onSuccess();

        void onFailure();
    }

    public interface deleteFinger {

        void onSuccess();

        void onFailure();
    }

    public interface onAddPassword {

        void onSuccess();

        void onFailure();
    }

    public interface onDeletePassword {
        void onSuccess();

        void onFailure();
    }

    public interface deleteICCard {

        void onSuccess();

        void onFailure();
    }

    public interface onaddICcard {

        void onSuccess(int progress, long cardId);

        void onFailure();
    }

    public interface onmodifyICcard {

        void onSuccess();

        void onFailure();
    }

    public interface onAdminPassword {

        void onSuccess(String lockPassword);

        void onFailure();
    }

    public interface onresetLock {

        void onSuccess();

        void onFailure();
    }


    public interface onsetTimeLock {
        void onSuccess();
        void onFailure();
    }

    public interface onSearchDeviceFeatureLock {
        void onSuccess(int battery, int feature);
        void onFailure();
    }

    public interface onGetLockLog {
        void onSuccess(String log);
        void onFailure();
    }
}

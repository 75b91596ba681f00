/*
 * Declares listener interfaces for Bluetooth lock operations, each reporting its result through
 * its own method. Every other interface apart from the device-found listener builds on
 * FailCallBack, so an implementation also receives failures as a single message string. The
 * success methods differ only in the data they carry: lock data, card or finger ids with progress,
 * battery and feature values, or a log string.
 */
package com.fenlanor.bluetoothlock.callback;

import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public class BleMCallBack {

    public interface onFoundDeviceCallBack{
        public void onDeviceFound(ExtendedBluetoothDevice device);
    }


    public interface FailCallBack{
        public void onFailure(String msg);
    }

    public interface CallBack extends FailCallBack{
        public void onSuccess();
    }


    public interface onsetAdminPasswordCallBack extends FailCallBack{
        public void onSuccess(String lockData);
    }

    /**
     * The parameters follow the same order as SingleCallback.onAddAdministrator, without its
     * trailing error argument.
     */
    public interface onaddLockAdminCallBack extends FailCallBack {
        public void onLockAdminAdded(ExtendedBluetoothDevice device, String lockVersion, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeyStr, int feature, String modelNum, String hardwareRevision, String firmwareRevision);
    }

    public interface onaddICcardCallBack extends FailCallBack {
        public void onICCardAdded(int progress, long cardId);
    }

    public interface onaddFingerCallBack extends FailCallBack {
        public void onFingerAdded(int progress, long fingerId);
    }

    public interface onSearchDeviceFeatureCallBack extends FailCallBack{
        public void onSuccess(int battery, int feature);
    }


    public interface onGetLockLogCallBack extends  FailCallBack{
        public void onSuccess(String logs);
    }
}

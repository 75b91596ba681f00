/*
 * Adapts the lock SDK's single TTLockCallback interface into per-operation listeners. Callers
 * register a SingleCallback listener through a setter, and each SDK event this class handles is
 * forwarded to the matching field. Each field starts null and holds one listener at a time; a
 * later setter call replaces it, and an event that arrives while its field is null is dropped.
 * Among the forwarding handlers, most reduce the SDK Error to a success or failure call. Many
 * other SDK events have empty bodies and reach no listener.
 */
package com.fenlanor.bluetoothlock.callback;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public class TTLockCallBack implements TTLockCallback {

    private SingleCallback.onAddAdministrator addAdministratorCallback;
    private SingleCallback.onaddICcard addICCardCallback;
    private SingleCallback.onAdminPassword adminPasswordCallback;
    private SingleCallback.onAddPassword addPasswordCallback;
    private SingleCallback.onDeletePassword deletePasswordCallback;
    private SingleCallback.onDeviceConnected deviceConnectedCallback;
    private SingleCallback.onFoundDevice foundDeviceCallback;
    private SingleCallback.onGetLockLog getLockLogCallback;
    private SingleCallback.onmodifyICcard modifyICCardCallback;
    private SingleCallback.onresetLock resetLockCallback;
    private SingleCallback.onSearchDeviceFeatureLock searchDeviceFeatureCallback;
    private SingleCallback.onUnLock unlockCallback;
    private SingleCallback.deleteICCard deleteICCardCallback;
    private SingleCallback.onsetTimeLock setTimeLockCallback;
    private SingleCallback.modifyFinger modifyFingerCallback;
    private SingleCallback.deleteFinger deleteFingerCallback;

    /**
     * Set through setAddFingerCallback at the end of the class. Both onFingerPrintCollection and
     * the five-argument onAddFingerPrint read it, so one listener sees every collection step and
     * the final result.
     */
    private SingleCallback.addFinger addFingerCallback;

    /**
     * Setters only store the reference. Passing null stops events of that kind from reaching any
     * listener, and nothing is called until the SDK invokes the matching handler.
     */
    public void setAddAdministratorCallback(SingleCallback.onAddAdministrator addAdministratorCallback) {
        this.addAdministratorCallback = addAdministratorCallback;
    }

    public void setAddICCardCallback(SingleCallback.onaddICcard addICCardCallback) {
        this.addICCardCallback = addICCardCallback;
    }

    public void setAddPasswordCallback(SingleCallback.onAddPassword addPasswordCallback) {
        this.addPasswordCallback = addPasswordCallback;
    }

    public void setAdminPasswordCallback(SingleCallback.onAdminPassword adminPasswordCallback) {
        this.adminPasswordCallback = adminPasswordCallback;
    }

    public void setDeletePasswordCallback(SingleCallback.onDeletePassword deletePasswordCallback) {
        this.deletePasswordCallback = deletePasswordCallback;
    }

    public void setDeviceConnectedCallback(SingleCallback.onDeviceConnected deviceConnectedCallback) {
        this.deviceConnectedCallback = deviceConnectedCallback;
    }

    public void setFoundDeviceCallback(SingleCallback.onFoundDevice foundDeviceCallback) {
        this.foundDeviceCallback = foundDeviceCallback;
    }

    public void setGetLockLogCallback(SingleCallback.onGetLockLog getLockLogCallback) {
        this.getLockLogCallback = getLockLogCallback;
    }

    public void setModifyICCardCallback(SingleCallback.onmodifyICcard modifyICCardCallback) {
        this.modifyICCardCallback = modifyICCardCallback;
    }

    public void setResetLockCallback(SingleCallback.onresetLock resetLockCallback) {
        this.resetLockCallback = resetLockCallback;
    }

    public void setSearchDeviceFeatureCallback(SingleCallback.onSearchDeviceFeatureLock searchDeviceFeatureCallback) {
        this.searchDeviceFeatureCallback = searchDeviceFeatureCallback;
    }

    public void setUnlockCallback(SingleCallback.onUnLock unlockCallback) {
        this.unlockCallback = unlockCallback;
    }

    public void setDeleteICCardCallback(SingleCallback.deleteICCard deleteICCardCallback) {
        this.deleteICCardCallback = deleteICCardCallback;
    }

    public void setSetTimeLockCallback(SingleCallback.onsetTimeLock setTimeLockCallback) {
        this.setTimeLockCallback = setTimeLockCallback;
    }

    public void setModifyFingerCallback(SingleCallback.modifyFinger modifyFingerCallback) {
        this.modifyFingerCallback = modifyFingerCallback;
    }

    @Override
    public void onAddAdministrator(ExtendedBluetoothDevice extendedBluetoothDevice, String lockVersion, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeyStr, int feature, String modelNum, String hardwareRevision, String firmwareRevision, Error error) {
        // This is the only handler that forwards the SDK error itself instead of choosing success
        // or failure. Every argument, failures included, is passed to the listener as received.
        if (addAdministratorCallback != null) {
            addAdministratorCallback.onAddAdministrator(extendedBluetoothDevice, lockVersion, adminPs, unlockKey, adminKeyboardPwd, deletePwd, pwdInfo, timestamp
                    , aesKeyStr, feature, modelNum, hardwareRevision, firmwareRevision, error);
        }
    }

    @Override
    public void onAddFingerPrint(ExtendedBluetoothDevice device, int result, int number, long num, Error error) {

        // The error argument is not examined here; only result decides what the listener sees.
        if (addFingerCallback != null) {
            // result maps to a progress value: 1 gives 0, 2 gives 4, 0 gives -1, each with num as
            // the finger id. For example, result 2 with num 123 calls onFingerAddResult(4, 123).
            // Any other result value reaches no listener.
            if (result == 1) {
                addFingerCallback.onFingerAddResult(0, num);
            } else if (result == 2) {
                addFingerCallback.onFingerAddResult(4, num);
            } else if (result == 0) {
                addFingerCallback.onFingerAddResult(-1, num);
            }
        }
    }

    /**
     * This overload, the one taking maxVail, has an empty body, so events delivered through it
     * never reach addFingerCallback.
     */
    @Override
    public void onAddFingerPrint(ExtendedBluetoothDevice device, int result, int number, long num, int maxVail, Error error) {

    }

    /**
     * Passes type and card id on SUCCESS, reports any other error as failure.
     */
    @Override
    public void onAddICCard(ExtendedBluetoothDevice device, int type, int progress, long cardId, Error error) {
        // Any error other than Error.SUCCESS, null included, calls onFailure without the error.
        // The SDK's progress argument is not forwarded.
        if (error == Error.SUCCESS) {
            if (addICCardCallback != null) {
                addICCardCallback.onSuccess(type, cardId);
            }
        } else {
            if (addICCardCallback != null) {
                addICCardCallback.onFailure();
            }
        }
    }

    @Override
    public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int type, String password, long from, long to, Error error) {
        // The password, its type and its validity period are not passed on, so the listener learns
        // only whether the add worked.
        if (error == Error.SUCCESS) {
            if (addPasswordCallback != null) {
                addPasswordCallback.onSuccess();
            }
        } else {
            if (addPasswordCallback != null) {
                addPasswordCallback.onFailure();
            }
        }
    }

    /**
     * Clearing all fingerprints or cards and deleting all passwords have empty handlers, so those
     * results reach no listener.
     */
    @Override
    public void onClearFingerPrint(ExtendedBluetoothDevice device, int type, Error error) {

    }

    @Override
    public void onClearICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int type, Error error) {

    }

    @Override
    public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

    }

    @Override
    public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int type, long fingerPrintNumber, Error error) {
        // Only the outcome is reported. The fingerprint number is not forwarded, so a listener
        // cannot tell from the call which fingerprint was deleted.
        if (error == Error.SUCCESS) {
            if (deleteFingerCallback != null) {
                deleteFingerCallback.onSuccess();
            }
        } else {
            if (deleteFingerCallback != null) {
                deleteFingerCallback.onFailure();
            }
        }
    }

    @Override
    public void onDeleteICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int type, long cardId, Error error) {
        if (error == Error.SUCCESS) {
            if (deleteICCardCallback != null) {
                deleteICCardCallback.onSuccess();
            }
        } else {
            if (deleteICCardCallback != null) {
                deleteICCardCallback.onFailure();
            }
        }
    }

    @Override
    public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int type, String password, Error error) {
        if (error == Error.SUCCESS) {
            if (deletePasswordCallback != null) {
                deletePasswordCallback.onSuccess();
            }
        } else {
            if (deletePasswordCallback != null) {
                deletePasswordCallback.onFailure();
            }
        }
    }

    @Override
    public void onFoundDevice(ExtendedBluetoothDevice extendedBluetoothDevice) {
        // Each device the SDK reports is forwarded as is, with no filtering or de-duplication
        // here.
        if (foundDeviceCallback != null) {
            foundDeviceCallback.onDeviceFound(extendedBluetoothDevice);
        }
    }

    /**
     * Connected to device.
     */
    @Override
    public void onDeviceConnected(final ExtendedBluetoothDevice extendedBluetoothDevice) {
        // Connection and disconnection share deviceConnectedCallback, so one listener receives
        // both, and setting it to null silences both.
        if (deviceConnectedCallback != null) {
            deviceConnectedCallback.onConnected(extendedBluetoothDevice);
        }
    }

    @Override
    public void onDeviceDisconnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
        if (deviceConnectedCallback != null) {
            deviceConnectedCallback.onDisconnected(extendedBluetoothDevice);
        }
    }

    @Override
    public void onEnterDFUMode(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

    }

    /**
     * Switch state, lock time, version and lock events have empty handlers, so an operation that
     * waits on them gets no answer through this class.
     */
    @Override
    public void onGetLockSwitchState(ExtendedBluetoothDevice extendedBluetoothDevice, int state, int lockedTimes, Error error) {

    }

    @Override
    public void onGetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, long time, Error error) {

    }

    @Override
    public void onGetLockVersion(ExtendedBluetoothDevice extendedBluetoothDevice, int protocolType, int protocolVersion, int scene, int groupid, int orgid, Error error) {

    }

    @Override
    public void onGetOperateLog(ExtendedBluetoothDevice device, String log, Error error) {
        // The log string is passed on as received; no parsing happens here.
        if (error == Error.SUCCESS) {
            if (getLockLogCallback != null) {
                getLockLogCallback.onSuccess(log);
            }
        } else {
            if (getLockLogCallback != null) {
                getLockLogCallback.onFailure();
            }
        }
    }


    @Override
    public void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int type, int i1, int i2, long i3, Error error) {

    }

    @Override
    public void onModifyAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int time, int i1, Error error) {

    }

    /**
     * result, nextAction and error are ignored. Each call passes number as progress with a
     * fingerprint id of 0, so number 2 gives onFingerAddResult(2, 0). Calls carrying a non-success
     * error are forwarded the same way.
     */
    @Override
    public void onFingerPrintCollection(ExtendedBluetoothDevice device, int result, int number, int nextAction, Error error) {
        if (addFingerCallback != null) {
            addFingerCallback.onFingerAddResult(number, 0);
        }
    }

    /**
     * The two-argument collection overload is empty, so only the five-argument form reports
     * progress.
     */
    @Override
    public void onFingerPrintCollection(ExtendedBluetoothDevice device, int result, Error error) {

    }

    /**
     * The fingerprint number and the new start and end dates are not forwarded; the listener sees
     * only success or failure.
     */
    @Override
    public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int type, long fingerPrintNumber, long startdate, long endDate, Error error) {
        if (error == Error.SUCCESS) {
            if (modifyFingerCallback != null) {
                modifyFingerCallback.onSuccess();
            }
        } else {
            if (modifyFingerCallback != null) {
                modifyFingerCallback.onFailure();
            }
        }
    }

    @Override
    public void onModifyICCardPeriod(ExtendedBluetoothDevice device, int type, long cardId, long from, long to, Error error) {
        if (error == Error.SUCCESS) {
            if (modifyICCardCallback != null) {
                modifyICCardCallback.onSuccess();
            }
        } else {
            if (modifyICCardCallback != null) {
                modifyICCardCallback.onFailure();
            }
        }
    }

    /**
     * The handlers for password modification, password reset and reset progress are empty, so
     * their results are not delivered.
     */
    @Override
    public void onModifyKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int type, String s, String s1, Error error) {

    }

    @Override
    public void onResetKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, long time, Error error) {

    }

    @Override
    public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice extendedBluetoothDevice, int progress, Error error) {

    }

    /**
     * Search results for auto-lock time, fingerprints, cards, passcodes and passcode parameters
     * are discarded here.
     */
    @Override
    public void onSearchAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int lockTime, int unit, int functionTurn, int operDate, Error error) {

    }

    @Override
    public void onSearchFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int type, String fingerprintNumbers, Error error) {

    }

    @Override
    public void onSearchICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int type, String cardIds, Error error) {

    }

    @Override
    public void onSearchPasscode(ExtendedBluetoothDevice extendedBluetoothDevice, String monitoringPswType, Error error) {

    }

    @Override
    public void onSearchPasscodeParam(ExtendedBluetoothDevice extendedBluetoothDevice, int openWay, String closeWay, long modifyTime, Error error) {

    }

    @Override
    public void onSearchDeviceFeature(ExtendedBluetoothDevice extendedBluetoothDevice, int battery, int feature, Error error) {

        // battery and feature pass through unchanged on success. On failure the listener cannot see
        // which error occurred.
        if (error == Error.SUCCESS) {
            if (searchDeviceFeatureCallback != null) {
                searchDeviceFeatureCallback.onSuccess(battery, feature);
            }
        } else {
            if (searchDeviceFeatureCallback != null) {
                searchDeviceFeatureCallback.onFailure();
            }
        }
    }

    @Override
    public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String password, Error error) {
        // On success the password reported by the SDK goes to the listener's onSuccess. On failure
        // no password value is passed.
        if (error == Error.SUCCESS) {
            if (adminPasswordCallback != null) {
                adminPasswordCallback.onSuccess(password);
            }
        } else {
            if (adminPasswordCallback != null) {
                adminPasswordCallback.onFailure();
            }
        }
    }

    /**
     * The delete-password, lock-name, password-limit, wristband, data-recovery and device-info
     * events have empty handlers and reach no listener.
     */
    @Override
    public void onSetDeletePassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

    }

    @Override
    public void onSetLockName(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

    }

    @Override
    public void onSetLockTime(ExtendedBluetoothDevice device, Error error) {
        // The listener is checked once before branching. This behaves the same as the per-branch
        // null checks elsewhere: with no listener, both outcomes are dropped.
        if (setTimeLockCallback != null) {
            if (error == Error.SUCCESS) {
                setTimeLockCallback.onSuccess();
            } else {
                setTimeLockCallback.onFailure();
            }
        }
    }

    @Override
    public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onSetWristbandKeyRssi(Error error) {

    }

    @Override
    public void onSetWristbandKeyToDev(Error error) {

    }

    @Override
    public void onSetWristbandKeyToLock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onRecoveryData(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onReadDeviceInfo(ExtendedBluetoothDevice extendedBluetoothDevice, String s, String s1, String s2, String s3, String s4) {

    }

    @Override
    public void onResetEKey(ExtendedBluetoothDevice device, int type, Error error) {

    }

    @Override
    public void onResetLock(ExtendedBluetoothDevice device, Error error) {
        // The device is not forwarded, so a listener cannot tell from the call which lock was
        // reset.
        if (error == Error.SUCCESS) {
            if (resetLockCallback != null) {
                resetLockCallback.onSuccess();
            }
        } else {
            if (resetLockCallback != null) {
                resetLockCallback.onFailure();
            }
        }
    }

    @Override
    public void onScreenPasscodeOperate(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

    }

    @Override
    public void onUnlock(ExtendedBluetoothDevice device, int unlockType, int keyType, long keyId, Error error) {
        // The unlock type, key type and key id are dropped; the listener receives only success or
        // failure.
        if (unlockCallback != null) {
            if (error == Error.SUCCESS) {
                unlockCallback.onSuccess();
            } else {
                unlockCallback.onFailure();
            }
        }
    }

    /**
     * Declared after the SDK handlers but works like the other setters. Both fingerprint-adding
     * events read whichever listener is stored here at the moment they fire.
     */
    public void setAddFingerCallback(SingleCallback.addFinger addFingerCallback) {
        this.addFingerCallback = addFingerCallback;
    }

    /**
     * Within this class, only onDeleteFingerPrint reads the listener stored here.
     */
    public void setDeleteFingerCallback(SingleCallback.deleteFinger deleteFingerCallback) {
        this.deleteFingerCallback = deleteFingerCallback;
    }
}

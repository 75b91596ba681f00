/*
 * Wraps the TTLock SDK in one process-wide manager. It connects to a lock by MAC address or device
 * object and runs a single action on it: adding an administrator, keyboard passwords,
 * fingerprints, IC cards, unlocking, setting the clock, reading the log, resetting and querying
 * features. getInstance records the context, and initialize or startService must then build the
 * static TTLockAPI before any action; stopService drops it again. Each action registers anonymous
 * listeners on the one shared TTLockCallBack: a connection listener that sends the SDK request
 * once the link is up, and a result listener that forwards the outcome to the caller's callback.
 * Each listener slot holds one handler, so starting a new action replaces the handlers of any
 * action still running. The callbackSucceeded flag is cleared by connect and set by result
 * listeners, so a later disconnect counts as the normal end of a finished action rather than as a
 * failure.
 */
package com.fenlanor.bluetoothlock;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.callback.SingleCallback;
import com.fenlanor.bluetoothlock.callback.TTLockCallBack;
import com.fenlanor.bluetoothlock.enumtype.Operation;
import com.fenlanor.bluetoothlock.model.BleSession;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;

/**
 * Bluetooth lock operation management class
 *
 * Encapsulates TTLock SDK calls for adding administrators,
 * keyboard passwords, fingerprints, IC cards, unlocking, etc.
 */
public class BleLockManager {

    /**
     * Created lazily by getInstance and never reset afterwards, so every caller in the process
     * shares the same manager, its listener object and its success flag.
     */
    public static BleLockManager instance;
    /**
     * Static SDK handle shared by all callers. It stays null until initialize or startService runs
     * and becomes null again after stopService. Every action method dereferences it directly.
     */
    public static TTLockAPI lockApi;
    /**
     * Built once when the class loads, from the UNLOCK operation and a null second argument.
     * Nothing in this class reassigns it.
     */
    public static BleSession bleSession = BleSession.getInstance(Operation.UNLOCK, null);

    /**
     * Overwritten on every getInstance call, so the context passed most recently is the one later
     * handed to the TTLockAPI constructor and to startBleService.
     */
    public static Context appContext;

    /** TTLock SDK callback interface */
    public TTLockCallBack callBack;

    /** Flag indicating whether the most recent operation succeeded */
    public boolean callbackSucceeded = false;

    /**
     * Get the bluetooth lock manager singleton
     *
     * @param context application context
     * @return BleLockManager singleton instance
     * @throws NullPointerException if instance is null
     */
    public static synchronized BleLockManager getInstance(Context context) {
        // Runs under the class lock because the method is static synchronized, so two threads
        // asking at once cannot create two managers.
        if (instance == null) {
            instance = new BleLockManager();
        }
        // The context is replaced even when the instance already existed. Calling getInstance with
        // a new context before initialize changes the context the SDK is built with.
        appContext = context;
        if (instance == null) {
            throw new NullPointerException(" bluetoothLockManager is Null ");
        }
        return instance;
    }

    /**
     * Initialize the bluetooth module (start service and SDK)
     */
    public void initialize() {
        // The listener object is created only once and survives stopService. A rebuilt TTLockAPI
        // therefore receives the same object, together with whatever handlers the last action left
        // in its slots.
        if (callBack == null) {
            callBack = new TTLockCallBack();
        }

        // Guards against starting the SDK twice. A second initialize while lockApi exists does
        // nothing, and after stopService has cleared it a fresh API and service are created.
        if (lockApi == null) {
            lockApi = new TTLockAPI(appContext, callBack);
            // Uses appContext, the value from the latest getInstance call, not a context passed to
            // this method.
            lockApi.startBleService(appContext);
        }
    }

    /**
     * Internal constructor
     */
    private BleLockManager() {}

    /** Connects to the lock for a new operation; an earlier operation's success no longer counts. */
    private void connect(String lockMac) {
        // Cleared before every connection, so a success from an earlier action cannot make this
        // action's disconnect look like a normal finish. For example, after an unlock succeeds the
        // flag is true; a following deletePassword call sets it back to false here before
        // connecting.
        callbackSucceeded = false;
        // Only starts the connection. The outcome arrives later through whichever
        // onDeviceConnected handler the caller registers right after this call.
        lockApi.connect(lockMac);
    }

    /**
     * Start the bluetooth service (create the SDK if it doesn't exist yet)
     */
    public void startService() {
        // Performs the same steps as initialize, so the two methods are interchangeable. Whichever
        // runs second finds callBack and lockApi already set and changes nothing.
        if (callBack == null) {
            callBack = new TTLockCallBack();
        }
        if (lockApi == null) {
            lockApi = new TTLockAPI(appContext, callBack);
            lockApi.startBleService(appContext);
        }
    }

    /**
     * Check whether bluetooth is enabled
     *
     * @param context activity context
     * @return true if bluetooth is enabled
     */
    public boolean isBluetoothEnabled(Context context) {
        // Reports false when the SDK has not been built, even if the radio is actually on, because
        // the check goes through lockApi.
        return lockApi != null && lockApi.isBLEEnabled(context);
    }

    /**
     * Request to enable bluetooth
     *
     * @param activity activity context
     */
    public void requestBluetoothEnable(Activity activity) {
        // Silently does nothing before initialize or after stopService, since the request goes
        // through the SDK handle.
        if (lockApi != null) {
            lockApi.requestBleEnable(activity);
        }
    }

    /**
     * Stop the bluetooth service
     *
     * @param activity activity context
     */
    public void stopService(Activity activity) {
        if (lockApi != null) {
            // Stopping the service and nulling the handle go together. Once lockApi is null,
            // isBluetoothEnabled returns false and the scan and enable requests are skipped until
            // the SDK is started again.
            lockApi.stopBleService(activity);
            lockApi = null;
        }
    }

    /**
     * Start scanning for bluetooth devices
     */
    public void startDeviceScan() {
        // Results of this scan reach the caller only through the onFoundDevice handler that
        // startDeviceSearch installs, so that method is normally called first.
        if (lockApi != null) {
            lockApi.startBTDeviceScan();
        }
    }


    /** Whether an unlock operation is in progress */
    public static boolean unlocking;

    /**
     * Add an administrator to the lock
     *
     * @param context activity context
     * @param device bluetooth device object
     * @param callBack2 callback for adding administrator
     */
    public void addLockAdministrator(final Context context, ExtendedBluetoothDevice device,
                                     final BleMCallBack.onaddLockAdminCallBack callBack2) {
        // The try covers the connect request and the handler registration. An exception thrown
        // there is reported as a connection failure instead of reaching the caller.
        try {
            // Connects with the scanned device object instead of going through connect(), so
            // callbackSucceeded is not cleared for this action.
            lockApi.connect(device);
            // Replaces any connection handler left by an earlier action. From now on, connection
            // events for every lock are routed to this administrator flow.
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    // Reports a connection failure on every disconnect without consulting
                    // callbackSucceeded. A disconnect that follows a successful add still produces
                    // onFailure.
                    if (callBack2 != null)
                        callBack2.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                }

                @Override
                public void onConnected(final ExtendedBluetoothDevice device) {
                    // The administrator request is sent first, and its result handler is installed
                    // right after within the same connected callback. The result handler therefore
                    // exists only once a connection has been made.
                    lockApi.addAdministrator(device);
                    BleLockManager.this.callBack.setAddAdministratorCallback(new SingleCallback.onAddAdministrator() {
                        @Override
                        public void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersion, String adminPs, String unlockKey,
                                                       String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp,
                                                       String aesKeyStr, int feature, String modelNum, String hardwareRevision,
                                                       String firmwareRevision, Error error) {
                            // Only Error.SUCCESS counts as success. In that case every value the
                            // lock returned is forwarded unchanged; any other Error forwards its
                            // own message instead of a string resource.
                            if (error == Error.SUCCESS) {
                                if (callBack2 != null) {
                                    callBack2.onLockAdminAdded(device, lockVersion, adminPs, unlockKey, adminKeyboardPwd, deletePwd, pwdInfo,
                                            timestamp, aesKeyStr, feature, modelNum, hardwareRevision, firmwareRevision);
                                }
                            } else {
                                if (callBack2 != null) {
                                    callBack2.onFailure(error.getErrorMsg());
                                }
                            }
                        }
                    });

                }
            });

        } catch (Exception e) {
            // Exceptions raised while connecting or registering handlers share the message used
            // for a disconnect.
            if (callBack2 != null)
                callBack2.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
        }
    }

    /**
     * Listen for nearby bluetooth locks found by the scan
     *
     * @param context activity context
     * @param callBack callback when a device is found
     */
    public void startDeviceSearch(final Context context,final BleMCallBack.onFoundDeviceCallBack callBack){
        // Only installs the found-device handler; it does not start scanning. Each device the SDK
        // reports after startDeviceScan is passed through one at a time, and nothing is done with
        // it when callBack is null.
        this.callBack.setFoundDeviceCallback(new SingleCallback.onFoundDevice() {
            @Override
            public void onDeviceFound(ExtendedBluetoothDevice device) {
                if (callBack != null) {
                    callBack.onDeviceFound(device);
                }
            }
        });
    }

    /**
     * Add a keyboard password (Bluetooth connection version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param keyboardPassword the keyboard password to add
     * @param startDate start date timestamp
     * @param endDate end date timestamp
     * @param callBack result callback
     */
    public void addPeriodPassword(final Context context, final BluetoothLockBean bluetoothLockBean, final String keyboardPassword, final long startDate, final long endDate, final BleMCallBack.CallBack callBack) {
        // When the lock at this MAC is already connected, the request is sent straight away with a
        // null device. Otherwise the code connects first and sends the same request from
        // onConnected. This check sits outside the try block.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac()))
            lockApi.addPeriodKeyboardPassword(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,keyboardPassword,startDate,endDate, bluetoothLockBean.getAes_key_str(),-1L);
        else {
            try {
                // Clears callbackSucceeded and starts the connection. The handler registered next
                // decides what happens when the link comes up or drops.
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        // The flag tells a failed connection apart from the normal drop after the
                        // lock has answered. If the password was stored, onSuccess set the flag,
                        // so this handler just clears it. If the link drops before any success,
                        // the flag is still false and the caller gets the canotfinddevice message.
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        // Unlike the already-connected branch, this call passes the connected
                        // device, with the same lock fields, password, start and end dates and
                        // fixed arguments.
                        lockApi.addPeriodKeyboardPassword(device,0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,keyboardPassword,startDate,endDate, bluetoothLockBean.getAes_key_str(),-1L);

                    }
                });
            }catch (Exception e){
                // connect clears the flag before the SDK call that might throw, so in practice
                // this path reports the failure unless a success arrived in between.
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }

        }

        // Registered after both branches, so the same result handler covers the direct request and
        // the one sent from onConnected.
        this.callBack.setAddPasswordCallback(new SingleCallback.onAddPassword() {
            @Override
            public void onSuccess() {
                // Set before forwarding, so the disconnect that usually follows a successful write
                // is swallowed instead of being reported as a second, failing result.
                callbackSucceeded = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    // A refusal from the lock is always reported with the addpwdfail resource
                    // string; the lock's own reason is not forwarded.
                    callBack.onFailure(context.getResources().getString(R.string.addpwdfail));
                }
            }
        });
    }

    /**
     * Get bluetooth lock operation log
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack callback for getting log
     */
    public void getLockLog(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.onGetLockLogCallBack callBack) {

        try {
            // Reading the log always goes through a new connection; there is no already-connected
            // shortcut here.
            connect(bluetoothLockBean.getLock_mac());
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    if(!callbackSucceeded){
                        if (callBack != null)
                            callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // Sends only the lock version and AES key string with a null device, together
                    // with the same fixed trailing argument used by the other timed requests.
                    lockApi.getOperateLog(null,bluetoothLockBean.getLock_version(), bluetoothLockBean.getAes_key_str(),-1L);

                }
            });

            // Registered inside the try right after the connection handler, so both handlers are
            // in place before the connection can finish.
            this.callBack.setGetLockLogCallback(new SingleCallback.onGetLockLog() {
                @Override
                public void onSuccess(String logJson) {
                    // The flag is set before the log text is forwarded, so the disconnect that
                    // follows is treated as the normal end of this read.
                    callbackSucceeded = true;
                    if (callBack != null)
                        callBack.onSuccess(logJson);
                }

                @Override
                public void onFailure() {
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.getdatafail));
                }
            });

        }catch (Exception e){
            // Reached when connecting or registering a handler throws. The caller gets the same
            // message as for a connection that drops before the log arrives.
            if(!callbackSucceeded){
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
            }else {
                callbackSucceeded = false;
            }
        }
    }

    /**
     * Set the administrator's password
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param newPassword the new administrator password
     * @param callBack callback for setting admin password
     */
    public void setAdminPassword(final Context context, final BluetoothLockBean bluetoothLockBean, final String newPassword, final BleMCallBack.onsetAdminPasswordCallBack callBack) {
        // Both the direct branch and the connected branch send an identical request with a null
        // device, so the outcome does not depend on which path ran.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac()))
            lockApi.setAdminKeyboardPassword(null,0,bluetoothLockBean.getLock_version(),bluetoothLockBean.getLock_admin_pwd(),bluetoothLockBean.getLock_key(),0,bluetoothLockBean.getAes_key_str(),newPassword);
        else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        // The device supplied by the connection event is not passed on; the
                        // request is addressed through the lock fields from the bean and the new
                        // password.
                        lockApi.setAdminKeyboardPassword(null,0,bluetoothLockBean.getLock_version(),bluetoothLockBean.getLock_admin_pwd(),bluetoothLockBean.getLock_key(),0,bluetoothLockBean.getAes_key_str(),newPassword);

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }

        }

        // Installed after both branches, so the handler from the previous action is replaced even
        // when the lock was already connected.
        this.callBack.setAdminPasswordCallback(new SingleCallback.onAdminPassword() {
            @Override
            public void onSuccess(String password) {
                // The password value comes from the SDK's result, not from newPassword. The caller
                // receives whatever the lock reports back.
                callbackSucceeded = true;
                if (callBack != null)
                    callBack.onSuccess(password);
            }

            @Override
            public void onFailure() {
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.modifyfail));
            }
        });
    }

    /**
     * Delete a keyboard password (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param keyboardPassword the keyboard password to delete
     * @param callBack callback to delete keyboard password
     */
    public void deletePassword(final Context context, final BluetoothLockBean bluetoothLockBean, final String keyboardPassword, final BleMCallBack.CallBack callBack) {
        // Deleting a password always reconnects, even if the lock is currently linked.
        try {
            connect(bluetoothLockBean.getLock_mac());
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    if(!callbackSucceeded){
                        if (callBack != null)
                            callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // Passes the connected device and the password to remove. The other numeric
                    // arguments are fixed values identical to the other requests.
                    lockApi.deleteOneKeyboardPassword(device,0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,0,keyboardPassword, bluetoothLockBean.getAes_key_str());

                }
            });

            // A refusal is reported with the deletepwdfail string. The caller never learns whether
            // the password existed on the lock.
            this.callBack.setDeletePasswordCallback(new SingleCallback.onDeletePassword() {
                @Override
                public void onSuccess() {
                    callbackSucceeded = true;
                    if (callBack != null)
                        callBack.onSuccess();
                }

                @Override
                public void onFailure() {
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.deletepwdfail));
                }
            });

        }catch (Exception e){
            if(!callbackSucceeded){
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
            }else {
                callbackSucceeded = false;
            }
        }
    }

    /**
     * Add a fingerprint (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack2 callback for adding fingerprint
     */
    public void addFingerprint(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.onaddFingerCallBack callBack2) {
        // With an open link the enrolment request goes out immediately; otherwise it waits for
        // onConnected. Both branches send identical arguments with a null device.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.addFingerPrint(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,bluetoothLockBean.getAes_key_str());
        } else {
           try {
               connect(bluetoothLockBean.getLock_mac());
               // Here callBack means the shared listener field, because the caller's callback
               // parameter is named callBack2; the same holds for the result registration below.
               callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                   @Override
                   public void onDisconnected(ExtendedBluetoothDevice device) {
                       if(!callbackSucceeded){
                           if (callBack2 != null)
                               callBack2.onFailure(context.getResources().getString(R.string.canotfinddevice));
                       }else {
                           callbackSucceeded = false;
                       }
                   }

                   @Override
                   public void onConnected(ExtendedBluetoothDevice device) {
                       lockApi.addFingerPrint(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,bluetoothLockBean.getAes_key_str());

                   }
               });
           }catch (Exception e){
               if(!callbackSucceeded){
                   if (callBack2 != null)
                       callBack2.onFailure(context.getResources().getString(R.string.canotfinddevice));
               }else {
                   callbackSucceeded = false;
               }
           }
        }

        // Any result delivered through onFingerAddResult is treated as success, whatever the
        // status value. Status and fingerprint number are forwarded unchanged for the caller to
        // interpret.
        callBack.setAddFingerCallback(new SingleCallback.addFinger() {
            @Override
            public void onFingerAddResult(int status, long fingerPrintNumber) {
                callbackSucceeded = true;
                if (callBack2 != null) {
                    callBack2.onFingerAdded(status, fingerPrintNumber);
                }
            }

            @Override
            public void onFailure() {
                if (callBack2 != null) {
                    // A failure during enrolment uses the entryfailure string, the same message
                    // modifyFingerprintPeriod uses.
                    callBack2.onFailure(context.getResources().getString(R.string.entryfailure));
                }
            }
        });
    }

    /**
     * Modify the period of a fingerprint (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param fingerPrintNumber the ID of the fingerprint to modify
     * @param startDate start time (timestamp, unit millisecond)
     * @param endDate end time (timestamp, unit millisecond)
     * @param callBack callback to modify fingerprint period
     */
    public void modifyFingerprintPeriod(final Context context, final BluetoothLockBean bluetoothLockBean, final long fingerPrintNumber, final long startDate, final long endDate, final BleMCallBack.CallBack callBack) {
        // startDate and endDate are passed to the SDK exactly as given, with no conversion or
        // check that the start comes before the end.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.modifyFingerPrintPeriod(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,fingerPrintNumber,startDate,endDate,bluetoothLockBean.getAes_key_str(),-1L);
        }
        else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        // Sends the same request as the already-connected branch once the link
                        // comes up, identifying the fingerprint by fingerPrintNumber.
                        lockApi.modifyFingerPrintPeriod(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,fingerPrintNumber,startDate,endDate,bluetoothLockBean.getAes_key_str(),-1L);

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }
        }

        // A later modify, delete or add call replaces this handler, so results are delivered only
        // to the caller of the most recent action of this kind.
        this.callBack.setModifyFingerCallback(new SingleCallback.modifyFinger() {
            @Override
            public void onSuccess() {
                callbackSucceeded = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    // A failed period change reuses the entryfailure message, so the caller cannot
                    // tell it apart from a failed enrolment by the text alone.
                    callBack.onFailure(context.getResources().getString(R.string.entryfailure));
                }
            }
        });
    }

    /**
     * Delete a fingerprint (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param fingerPrintNumber the ID of the fingerprint to delete
     * @param callBack callback to delete fingerprint
     */
    public void deleteFingerprint(final Context context, final BluetoothLockBean bluetoothLockBean, final long fingerPrintNumber, final BleMCallBack.CallBack callBack) {
        // The fingerprint to remove is identified only by fingerPrintNumber. Both branches send
        // the same request with a null device.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.deleteFingerPrint(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,fingerPrintNumber,bluetoothLockBean.getAes_key_str());
        }else {

            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        lockApi.deleteFingerPrint(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,fingerPrintNumber,bluetoothLockBean.getAes_key_str());

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }

        }

        // Installed after the if/else, so it covers the immediate request and the one sent after
        // connecting.
        this.callBack.setDeleteFingerCallback(new SingleCallback.deleteFinger() {
            @Override
            public void onSuccess() {
                callbackSucceeded = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    // Failure text comes from the deletefailed resource, the same string
                    // deleteICCard uses.
                    callBack.onFailure(context.getResources().getString(R.string.deletefailed));
                }
            }
        });
    }

    /**
     * Add an IC card (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack2 callback for adding IC card
     */
    public void addICCard(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.onaddICcardCallBack callBack2) {
        // IC card enrolment follows the same pattern as fingerprints: send now if linked,
        // otherwise connect first and send from onConnected.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.addICCard(null,0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,
                    bluetoothLockBean.getAes_key_str());
        } else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack2 != null)
                                callBack2.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        lockApi.addICCard(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,bluetoothLockBean.getAes_key_str());

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack2 != null)
                        callBack2.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }
        }

        // As in addFingerprint, this refers to the shared listener field; callBack2 is the
        // caller's callback.
        callBack.setAddICCardCallback(new SingleCallback.onaddICcard() {
            @Override
            public void onSuccess(int status, long cardNumber) {
                // The status and card number from the lock are forwarded unchanged, and any
                // delivery through onSuccess sets the success flag.
                callbackSucceeded = true;
                if (callBack2 != null) {
                    callBack2.onICCardAdded(status, cardNumber);
                }
            }

            @Override
            public void onFailure() {
                if (callBack2 != null) {
                    callBack2.onFailure(context.getResources().getString(R.string.entryfailure));
                }
            }
        });

    }

    /**
     * Modify the period of an IC card (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param cardNumber the card number to modify
     * @param startDate start time (timestamp, unit millisecond)
     * @param endDate end time (timestamp, unit millisecond)
     * @param callBack callback to modify IC card period
     */
    public void modifyICCardPeriod(final Context context, final BluetoothLockBean bluetoothLockBean, final long cardNumber, final long startDate, final long endDate, final BleMCallBack.CallBack callBack) {
        // The card is identified by cardNumber, and the dates are forwarded as given together with
        // the same fixed trailing argument as modifyFingerprintPeriod.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.modifyICPeriod(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,cardNumber,startDate,endDate,bluetoothLockBean.getAes_key_str(),-1L);
        } else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        lockApi.modifyICPeriod(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,cardNumber,startDate,endDate,bluetoothLockBean.getAes_key_str(),-1L);

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }
        }

        // A failed card period change is reported with the modifyfail string, the same one
        // setAdminPassword uses.
        this.callBack.setModifyICCardCallback(new SingleCallback.onmodifyICcard() {
            @Override
            public void onSuccess() {
                callbackSucceeded = true;
                if (callBack != null)
                    callBack.onSuccess();
            }

            @Override
            public void onFailure() {
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.modifyfail));
            }
        });
    }

    /**
     * Delete an IC card (Bluetooth version)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param cardNumber the card number to delete
     * @param callBack callback to delete IC card
     */
    public void deleteICCard(final Context context, final BluetoothLockBean bluetoothLockBean, final long cardNumber, final BleMCallBack.CallBack callBack) {
        // Both branches send the delete request with a null device, so only cardNumber and the
        // bean's lock fields identify the target.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.deleteICCard(null,0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,cardNumber,bluetoothLockBean.getAes_key_str());
        }else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        lockApi.deleteICCard(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0, cardNumber, bluetoothLockBean.getAes_key_str());

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }
            }
        }

        // The result handler covers both branches. On success the flag is set first, so the
        // disconnect that follows is not reported as a failure.
        this.callBack.setDeleteICCardCallback(new SingleCallback.deleteICCard() {
            @Override
            public void onFailure() {
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.deletefailed));
            }

            @Override
            public void onSuccess() {
                callbackSucceeded = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Unlock the bluetooth lock
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack callback for unlock
     */
    public void unlock(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.CallBack callBack) {
        // Unlocking always reconnects. Its failure text throughout is bluetoothconnectionfailure
        // rather than canotfinddevice.
        try {
            connect(bluetoothLockBean.getLock_mac());
            // Raised only after connect has returned, so an exception from connect goes to the
            // catch without the flag ever being set. It is cleared again only on paths where a
            // caller callback was supplied.
            unlocking = true;
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    // A drop before any success lowers the unlocking flag and reports failure. A
                    // drop after a success only clears callbackSucceeded.
                    if(!callbackSucceeded){
                        if (callBack != null) {
                            unlocking = false;
                            callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                        }
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // Sends the phone's current time, read at the moment of connection, together
                    // with the bean's credentials and a null device.
                    lockApi.unlockByAdministrator(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0, System.currentTimeMillis(), bluetoothLockBean.getAes_key_str(),-1L);

                }
            });

            // Registered after the connection handler within the same try, so it is in place
            // before the lock can answer.
            this.callBack.setUnlockCallback(new SingleCallback.onUnLock() {
                @Override
                public void onSuccess() {
                    // Success is recorded before the unlocking flag is lowered and the caller is
                    // told, so the disconnect that follows is ignored.
                    callbackSucceeded = true;
                    if (callBack != null) {
                        unlocking = false;
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        // A refusal from the lock is reported with the same message as a lost
                        // connection, so the caller cannot tell the two apart.
                        unlocking = false;
                        callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                    }
                }
            });
        }catch (Exception e){
            // When connect throws, callbackSucceeded has just been cleared, so this branch reports
            // failure and lowers the unlocking flag.
            if(!callbackSucceeded){
                if (callBack != null){
                    unlocking = false;
                    callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                }

            }else {
                callbackSucceeded = false;
            }
        }

    }

    /**
     * Unlock the bluetooth lock by its mac address
     *
     * @param context activity context
     * @param lockVersion lock version
     * @param AdminPwd administrator password
     * @param lockKey lock key
     * @param AesKeyStr AES key string
     * @param lockMac lock mac address, nothing happens if empty
     * @param callBack callback for unlock
     */
    public void unlockByMac(final Context context,final String lockVersion,final String AdminPwd,final String lockKey,final String AesKeyStr,String lockMac,final BleMCallBack.CallBack callBack) {

        // TextUtils.isEmpty is true for both null and "", so in either case the method returns
        // before any connection attempt and the callback is never called.
        if(TextUtils.isEmpty(lockMac)){
            return;
        }

        try {
            // Connects by the raw MAC argument; no bean is involved in this variant.
            connect(lockMac);
            unlocking = true;
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    if(!callbackSucceeded){
                        if (callBack != null){
                            unlocking = false;
                            callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                        }
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // The credentials come straight from the method parameters, and the current
                    // time is sent just as in unlock.
                    lockApi.unlockByAdministrator(null, 0, lockVersion, AdminPwd, lockKey, 0, System.currentTimeMillis(), AesKeyStr,-1L);

                }
            });

            // Identical to the handler in unlock, and it replaces that handler if both variants
            // are used one after the other.
            this.callBack.setUnlockCallback(new SingleCallback.onUnLock() {
                @Override
                public void onSuccess() {
                    callbackSucceeded = true;
                    if (callBack != null){
                        unlocking = false;
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        unlocking = false;
                        callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                    }
                }
            });
        }catch (Exception e){
            // Lowers the unlocking flag and reports a connection failure, as the bean-based unlock
            // does.
            if(!callbackSucceeded){
                if (callBack != null) {
                    unlocking = false;
                    callBack.onFailure(context.getResources().getString(R.string.bluetoothconnectionfailure));
                }
            }else {
                callbackSucceeded = false;
            }

        }

    }

    /**
     * Set the bluetooth lock time
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack callback to set bluetooth lock time
     */
    public void setLockTime(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.CallBack callBack) {
        // Setting the clock always goes through a new connection, even when the lock is already
        // linked.
        try {
            connect(bluetoothLockBean.getLock_mac());
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    if(!callbackSucceeded){
                        if (callBack != null)
                            callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // Sends the lock key and the current time but not the administrator password,
                    // together with fixed arguments and a null device.
                    lockApi.setLockTime(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_key(), System.currentTimeMillis(), 0,bluetoothLockBean.getAes_key_str(),-1L);
                }
            });

            // Registered inside the try after the connection handler, so an exception while
            // connecting skips it and the previous clock handler stays in place.
            this.callBack.setSetTimeLockCallback(new SingleCallback.onsetTimeLock() {
                @Override
                public void onSuccess() {
                    callbackSucceeded = true;
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (callBack != null) {
                        // A refusal from the lock is reported with the setlocktimefail string.
                        callBack.onFailure(context.getResources().getString(R.string.setlocktimefail));
                    }
                }
            });
        }catch (Exception e){
            if(!callbackSucceeded){
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
            }else {
                callbackSucceeded = false;
            }

        }

    }



    /**
     * Reset the lock (remove binding)
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack callback to reset
     */
    public void resetLock(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.CallBack callBack) {
        // Reset is sent immediately when the lock is linked; otherwise it is sent from onConnected
        // with the same arguments.
        if (lockApi.isConnected(bluetoothLockBean.getLock_mac())) {
            lockApi.resetLock(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0, bluetoothLockBean.getAes_key_str());

        }else {
            try {
                connect(bluetoothLockBean.getLock_mac());
                this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                    @Override
                    public void onDisconnected(ExtendedBluetoothDevice device) {
                        if(!callbackSucceeded){
                            if (callBack != null)
                                callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                        }else {
                            callbackSucceeded = false;
                        }
                    }

                    @Override
                    public void onConnected(ExtendedBluetoothDevice device) {
                        // The request is identical to the direct branch; the connected device is
                        // not used.
                        lockApi.resetLock(null, 0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,bluetoothLockBean.getAes_key_str());

                    }
                });
            }catch (Exception e){
                if(!callbackSucceeded){
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                }else {
                    callbackSucceeded = false;
                }

            }
        }

        // Installed after both branches. A later reset replaces it, so only the most recent caller
        // receives the result.
        this.callBack.setResetLockCallback(new SingleCallback.onresetLock() {
            @Override
            public void onSuccess() {
                callbackSucceeded = true;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    // Failure to reset is reported with the removebindingfail string.
                    callBack.onFailure(context.getResources().getString(R.string.removebindingfail));
                }
            }
        });

    }

    /**
     * Get device features
     *
     * @param context activity context
     * @param bluetoothLockBean bluetooth lock parameters (includes lockKey, version, etc.)
     * @param callBack callback for getting device features
     */
    public void searchDeviceFeature(final Context context, final BluetoothLockBean bluetoothLockBean, final BleMCallBack.onSearchDeviceFeatureCallBack callBack) {
        // The feature query always reconnects and reports connection problems with the
        // canotfinddevice string.
        try {
            connect(bluetoothLockBean.getLock_mac());
            this.callBack.setDeviceConnectedCallback(new SingleCallback.onDeviceConnected() {
                @Override
                public void onDisconnected(ExtendedBluetoothDevice device) {
                    if(!callbackSucceeded){
                        if (callBack != null)
                            callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
                    }else {
                        callbackSucceeded = false;
                    }
                }

                @Override
                public void onConnected(ExtendedBluetoothDevice device) {
                    // Sends the same credential set as the other administrative requests, with a
                    // null device and the same fixed arguments.
                    lockApi.searchDeviceFeature(null,0, bluetoothLockBean.getLock_version(), bluetoothLockBean.getLock_admin_pwd(), bluetoothLockBean.getLock_key(), 0,bluetoothLockBean.getAes_key_str());

                }
            });

            // Registered after the connection handler inside the try, so both are in place before
            // the lock can answer.
            this.callBack.setSearchDeviceFeatureCallback(new SingleCallback.onSearchDeviceFeatureLock() {
                @Override
                public void onSuccess(int battery,int feature) {
                    // The battery and feature values are forwarded as the lock reported them,
                    // after the success flag is set so the following disconnect is ignored.
                    callbackSucceeded = true;
                    if (callBack != null)
                        callBack.onSuccess(battery,feature);
                }

                @Override
                public void onFailure() {
                    // A failed query uses the accesselectricityfail string, whether the battery or
                    // the feature part was missing.
                    if (callBack != null)
                        callBack.onFailure(context.getResources().getString(R.string.accesselectricityfail));
                }
            });

        }catch (Exception e){
            // connect clears callbackSucceeded before it can throw, so an exception here is
            // normally reported as canotfinddevice.
            if(!callbackSucceeded){
                if (callBack != null)
                    callBack.onFailure(context.getResources().getString(R.string.canotfinddevice));
            }else {
                callbackSucceeded = false;
            }
        }

    }
}

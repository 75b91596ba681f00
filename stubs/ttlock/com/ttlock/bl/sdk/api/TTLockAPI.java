// Stand-in for the Bluetooth lock SDK (com.ttlock.*, not served): the phone's side of the link.
// It scans for the simulated locks in range, connects to one by address, passes each command to
// it and answers through the TTLockCallback the app registered, on the main thread, as a lock's
// replies arrive after the call returns. Like a real lock, the lock drops the link after
// answering a command.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class TTLockAPI {

    /** Request code of the system's "turn Bluetooth on" screen. */
    public static final int REQUEST_ENABLE_BT = 1;

    private static final String LOCK_VERSION =
            "{\"protocolType\":5,\"protocolVersion\":3,\"scene\":2,\"groupId\":1,\"orgId\":1}";

    private final Context context;
    private final TTLockCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean serviceStarted;
    private SimulatedLock link;
    private int linkId;

    public TTLockAPI(Context context, TTLockCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    /**
     * Only sets the flag that scans and connects check; the context is ignored and no service
     * starts, unlike the SDK, which starts its Bluetooth service here.
     */
    public void startBleService(Context context) {
        serviceStarted = true;
    }

    /** Ends the link; nothing can be scanned or connected until startBleService. */
    public void stopBleService(Context context) {
        serviceStarted = false;
        link = null;
        linkId++;
    }

    /** The phone's Bluetooth switch. */
    public boolean isBLEEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to turn Bluetooth on, through the system screen. */
    public void requestBleEnable(Activity activity) {
        if (!isBLEEnabled(activity)) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    /** Reports each lock in range once through onFoundDevice. */
    public void startBTDeviceScan() {
        if (!radioOn()) {
            return;
        }
        for (final SimulatedLock lock : SimulatedLock.nearby()) {
            if (lock.isInRange()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoundDevice(lock.device());
                    }
                });
            }
        }
    }

    /**
     * Empty, because startBTDeviceScan reports each lock once and is then done; the SDK's call
     * stops a scan that keeps running.
     */
    public void stopBTDeviceScan() {
    }

    public void connect(ExtendedBluetoothDevice device) {
        connect(device.getAddress());
    }

    /** onDeviceConnected when the lock is in range, else onDeviceDisconnected. */
    public void connect(String address) {
        final SimulatedLock lock = radioOn() ? SimulatedLock.find(address) : null;
        final int id = ++linkId;
        if (lock == null || !lock.isInRange()) {
            link = null;
            final ExtendedBluetoothDevice device = lock != null ? lock.device()
                    : new ExtendedBluetoothDevice(null, address, false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeviceDisconnected(device);
                }
            });
            return;
        }
        link = lock;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (linkId == id && link == lock) {
                    callback.onDeviceConnected(lock.device());
                }
            }
        });
    }

    public boolean isConnected(String address) {
        return link != null && link.isInRange() && link.getMac().equalsIgnoreCase(address);
    }

    public void addAdministrator(ExtendedBluetoothDevice device) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        final String[] keys = new String[5];
        final Error error = lock.addAdministrator(keys);
        final long timestamp = System.currentTimeMillis();
        answer(new Runnable() {
            @Override
            public void run() {
                // The lock version, model, hardware and firmware strings and feature value are
                // fixed here, where a real lock reports its own.
                callback.onAddAdministrator(lock.device(), LOCK_VERSION, keys[0], keys[1], keys[2], keys[3], "",
                        timestamp, keys[4], 0x3d, "S202", "1", "4.2.18", error);
            }
        });
    }

    /**
     * Here and in the other commands, uid, lockVersion, lockFlagPos, date and timezoneOffset are
     * ignored and only the keys are checked, while the SDK needs lockVersion to speak the lock's
     * protocol.
     */
    public void unlockByAdministrator(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                      String unlockKey, int lockFlagPos, long date, String aesKeyStr, long timezoneOffset) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.unlock(),
                (lock, result) -> callback.onUnlock(lock.device(), uid, 0, lock.getLockTime(), result));
    }

    public void addPeriodKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                          String unlockKey, int lockFlagPos, final String password, final long startDate,
                                          final long endDate, String aesKeyStr, long timezoneOffset) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.addPasscode(password, startDate, endDate),
                (lock, result) -> callback.onAddKeyboardPassword(lock.device(),
                        3, password, startDate, endDate, result));
    }

    public void deleteOneKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                          String unlockKey, int lockFlagPos, int passwordType, final String password,
                                          String aesKeyStr) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.deletePasscode(password),
                (lock, result) -> callback.onDeleteOneKeyboardPassword(lock.device(),
                        lock.getBattery(), password, result));
    }

    public void setAdminKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                         String unlockKey, int lockFlagPos, String aesKeyStr, final String password) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.setAdminKeyboardPwd(password),
                (lock, result) -> callback.onSetAdminKeyboardPassword(lock.device(), password, result));
    }

    public void getOperateLog(ExtendedBluetoothDevice device, String lockVersion, String aesKeyStr, long timezoneOffset) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        final Error result = lock.isSettingMode() ? Error.WRONG_KEY : Error.SUCCESS;
        final String records = result == Error.SUCCESS ? lock.readLog() : "[]";
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onGetOperateLog(lock.device(), records, result);
            }
        });
    }

    /**
     * Enrols a finger: the lock asks for four presses, reports each of the first three, and
     * reports the new fingerprint's number with the fourth.
     */
    public void addFingerPrint(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                               String unlockKey, int lockFlagPos, String aesKeyStr) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        final Error error = lock.check(adminPs, unlockKey, aesKeyStr);
        if (error != Error.SUCCESS) {
            answer(new Runnable() {
                @Override
                public void run() {
                    callback.onAddFingerPrint(lock.device(), 0, 0, 0, error);
                }
            });
            return;
        }
        // The fingerprint is enrolled and every press reported at once, with no wait for a finger
        // as a real lock has.
        final long number = lock.enrolFingerprint();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAddFingerPrint(lock.device(), 1, 0, 0, Error.SUCCESS);
            }
        });
        for (int i = 1; i <= 3; i++) {
            final int collections = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFingerPrintCollection(lock.device(), lock.getBattery(), collections, 4, Error.SUCCESS);
                }
            });
        }
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onAddFingerPrint(lock.device(), 2, 4, number, Error.SUCCESS);
            }
        });
    }

    public void modifyFingerPrintPeriod(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                        String unlockKey, int lockFlagPos, final long fingerPrintNumber, final long startDate,
                                        final long endDate, String aesKeyStr, long timezoneOffset) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.setFingerprintPeriod(fingerPrintNumber, startDate, endDate),
                (lock, result) -> callback.onModifyFingerPrintPeriod(lock.device(),
                        lock.getBattery(), fingerPrintNumber, startDate, endDate, result));
    }

    public void deleteFingerPrint(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                  String unlockKey, int lockFlagPos, final long fingerPrintNumber, String aesKeyStr) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.deleteFingerprint(fingerPrintNumber),
                (lock, result) -> callback.onDeleteFingerPrint(lock.device(),
                        lock.getBattery(), fingerPrintNumber, result));
    }

    /** Waits for a card (status 1), then reports the card held to the reader (status 2). */
    public void addICCard(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                          String unlockKey, int lockFlagPos, String aesKeyStr) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        final Error error = lock.check(adminPs, unlockKey, aesKeyStr);
        if (error != Error.SUCCESS) {
            answer(new Runnable() {
                @Override
                public void run() {
                    callback.onAddICCard(lock.device(), 0, lock.getBattery(), 0, error);
                }
            });
            return;
        }
        // The card gets a made-up number at once; no card has to be held to a reader, as a real
        // lock needs.
        final long number = lock.enrolCard();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAddICCard(lock.device(), 1, lock.getBattery(), 0, Error.SUCCESS);
            }
        });
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onAddICCard(lock.device(), 2, lock.getBattery(), number, Error.SUCCESS);
            }
        });
    }

    public void modifyICPeriod(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                               String unlockKey, int lockFlagPos, final long cardNumber, final long startDate,
                               final long endDate, String aesKeyStr, long timezoneOffset) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.setCardPeriod(cardNumber, startDate, endDate),
                (lock, result) -> callback.onModifyICCardPeriod(lock.device(),
                        lock.getBattery(), cardNumber, startDate, endDate, result));
    }

    public void deleteICCard(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                             String unlockKey, int lockFlagPos, final long cardNumber, String aesKeyStr) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.deleteCard(cardNumber),
                (lock, result) -> callback.onDeleteICCard(lock.device(), lock.getBattery(), cardNumber, result));
    }

    public void setLockTime(ExtendedBluetoothDevice device, int uid, String lockVersion, String unlockKey, long date,
                            int lockFlagPos, String aesKeyStr, long timezoneOffset) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        final Error result = lock.checkKey(unlockKey, aesKeyStr);
        if (result == Error.SUCCESS) {
            lock.setLockTime(date);
        }
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onSetLockTime(lock.device(), result);
            }
        });
    }

    public void resetLock(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                          String unlockKey, int lockFlagPos, String aesKeyStr) {
        command(adminPs, unlockKey, aesKeyStr, lock -> lock.factoryReset(),
                (lock, result) -> callback.onResetLock(lock.device(), result));
    }

    /** Answers with the battery level (percent) and the feature value. */
    public void searchDeviceFeature(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                    String unlockKey, int lockFlagPos, String aesKeyStr) {
        // The feature value is the same fixed one for every lock.
        command(adminPs, unlockKey, aesKeyStr, lock -> Error.SUCCESS,
                (lock, result) -> callback.onSearchDeviceFeature(lock.device(), lock.getBattery(), 0x3d, result));
    }

    /**
     * A command that needs the lock's keys: on the linked lock, the action runs once the keys
     * check out, and the reply carries its result (or the check's error).
     */
    private void command(String adminPs, String unlockKey, String aesKeyStr, Function<SimulatedLock, Error> action,
                         BiConsumer<SimulatedLock, Error> reply) {
        final SimulatedLock lock = linked();
        if (lock == null) {
            return;
        }
        Error error = lock.check(adminPs, unlockKey, aesKeyStr);
        final Error result = error == Error.SUCCESS ? action.apply(lock) : error;
        answer(new Runnable() {
            @Override
            public void run() {
                reply.accept(lock, result);
            }
        });
    }

    private boolean radioOn() {
        return serviceStarted && isBLEEnabled(context);
    }

    /** The lock on the open link; without one the command is lost and the link reported down. */
    private SimulatedLock linked() {
        if (link != null && link.isInRange() && radioOn()) {
            return link;
        }
        final ExtendedBluetoothDevice lost = link != null ? link.device()
                : new ExtendedBluetoothDevice(null, null, false);
        link = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceDisconnected(lost);
            }
        });
        return null;
    }

    /** Posts the lock's reply, then the lock ends the link. */
    private void answer(Runnable reply) {
        final int id = linkId;
        handler.post(reply);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (linkId == id && link != null) {
                    SimulatedLock lock = link;
                    link = null;
                    callback.onDeviceDisconnected(lock.device());
                }
            }
        });
    }
}

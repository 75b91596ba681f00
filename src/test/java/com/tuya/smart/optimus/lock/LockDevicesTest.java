package com.tuya.smart.optimus.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaLockCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.tuyalock.videolock.api.ILockReportListener;
import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;
import com.tuya.tuyalock.videolock.manager.TuyaVideoLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A lock panel's calls: a Wi-Fi lock's passwords, users and records (through the lock bundle) and a
 * video lock's commands and reports.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LockDevicesTest {
    /**
     * Set anew before each test by home(), so every test pairs its lock into its own cloud home.
     */
    private long homeId;

    @Before
    public void home() {
        AppTestSupport.startStandIns();
        // With lazy loading on, the application is only created when it is first asked for;
        // calling this here makes sure it exists before the cloud home is made.
        RuntimeEnvironment.getApplication();
        homeId = AppTestSupport.cloudHome("13900000007", new ArrayList<>()).getHomeId();
    }

    /**
     * Adds each success to the given list, so a test can check both how many answers came and what
     * they were. An error throws an AssertionError from inside the callback, which fails the test.
     */
    private static <T> ITuyaResultCallback<T> into(List<T> answers) {
        return new ITuyaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(code + " " + error);
            }
        };
    }

    /**
     * Builds a data point schema entry from its id, code and type, for pairing a lock with the
     * data points a test needs.
     */
    private static SchemaBean dp(String id, String code, String type) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setCode(code);
        s.setSchemaType(type);
        return s;
    }

    @Test
    public void aWifiLockKeepsItsTemporaryPasswordsAndGivesTheDynamicOne() {
        DeviceBean door = TuyaCloud.getInstance().pairDevice(homeId, "Front door");
        door.setLocalKey("0123456789abcdef");
        ITuyaWifiLock lock = MicroContext.<ITuyaLockManager>findServiceByInterface(ITuyaLockManager.class.getName())
                .getWifiLock(door.getDevId());
        List<Boolean> created = new ArrayList<>();
        // The password is valid for 86400 seconds, one day, from 1700000000 seconds.
        lock.createTempPassword(new TempPasswordBuilder().name("Cleaner").password("1234567").phone("86", "13700000000")
                .effective(1700000000L, 1700086400L), into(created));
        // The create is let finish before the list is asked for, so the list already holds the new
        // password.
        AppTestSupport.idle();
        List<List<TempPassword>> lists = new ArrayList<>();
        lock.getTempPasswords(into(lists));
        List<String> dynamic = new ArrayList<>();
        lock.getDynamicPassword(into(dynamic));
        AppTestSupport.idle();
        assertEquals(List.of(true), created);
        TempPassword cleaner = lists.get(0).get(0);
        assertEquals("Cleaner", cleaner.name);
        // The end time given in seconds is kept in milliseconds: 1700086400 becomes 1700086400000.
        assertEquals(1700086400000L, cleaner.invalidTime);
        // The expected dynamic password is computed from the door and the current time, so it must
        // equal the one the lock handle produced.
        assertEquals(List.of(TuyaLockCloud.dynamicPassword(door, System.currentTimeMillis())), dynamic);
        lock.onDestroy();
    }

    @Test
    public void aWifiLockListsItsUsersAndKeepsItsUnlockAndHijackRecords() {
        DeviceBean door = TuyaCloud.getInstance().pairDevice(homeId, "Front door", dp("12", "unlock_fingerprint", "value"),
                dp("13", "unlock_password", "value"), dp("21", "hijack", "bool"));
        ITuyaWifiLock lock = MicroContext.<ITuyaLockManager>findServiceByInterface(ITuyaLockManager.class.getName())
                .getWifiLock(door.getDevId());
        UnlockRelation finger = new UnlockRelation();
        finger.unlockType = "unlock_fingerprint";
        finger.passwordNumber = 2;
        List<String> added = new ArrayList<>();
        lock.addLockUser("Grandma", null, List.of(finger), into(added));
        AppTestSupport.idle();
        List<List<WifiLockUser>> users = new ArrayList<>();
        lock.getLockUsers(into(users));
        AppTestSupport.idle();
        // The account owner, named by the phone number the home was made with, is listed first and
        // the new user second.
        assertEquals(List.of("13900000007", "Grandma"), users.get(0).stream().map(u -> u.userName).collect(Collectors.toList()));
        WifiLockUser grandma = users.get(0).get(1);
        assertEquals(added.get(0), grandma.userId);
        assertEquals("unlock_fingerprint", grandma.unlockRelations.get(0).unlockType);

        // her fingerprint opens the lock under duress; the lock is opened by password 1, then by it
        List<Boolean> configs = new ArrayList<>();
        lock.setHijackingConfig(finger, into(configs));
        AppTestSupport.idle();
        // Data point 13 is password 1 and 12 is fingerprint 2; while the hijack config is set, the
        // fingerprint unlock is recorded as a hijack as well.
        TuyaHomeSdk.newDeviceInstance(door.getDevId()).publishDps("{\"13\":\"1\"}", null);
        TuyaHomeSdk.newDeviceInstance(door.getDevId()).publishDps("{\"12\":\"2\"}", null);
        AppTestSupport.idle();
        lock.removeHijackingConfig(finger, into(configs));
        AppTestSupport.idle();
        // The same fingerprint is used once more after the config is removed, so it is only an
        // unlock and not a hijack.
        TuyaHomeSdk.newDeviceInstance(door.getDevId()).publishDps("{\"12\":\"2\"}", null);
        AppTestSupport.idle();
        List<Record> unlocks = new ArrayList<>();
        lock.getUnlockRecords(0, 10, into(unlocks));
        List<Record> hijacks = new ArrayList<>();
        lock.getHijackRecords(0, 10, into(hijacks));
        AppTestSupport.idle();
        assertEquals(List.of(true, true), configs);
        // All three unlocks are recorded, newest first: the password-1 unlock, published first, is
        // the last entry, at index 2.
        assertEquals(3, unlocks.get(0).datas.size());
        assertEquals(1, unlocks.get(0).datas.get(2).unlockRelation.passwordNumber);
        // Only the fingerprint unlock made while the config was set counts as a hijack.
        assertEquals(1, hijacks.get(0).datas.size());
        assertEquals("unlock_fingerprint", hijacks.get(0).datas.get(0).unlockRelation.unlockType);
        lock.onDestroy();
    }

    @Test
    public void aVideoLockTakesCommandsItSupportsAndReportsUnlockRequests() {
        DeviceBean door = TuyaCloud.getInstance().pairDevice(homeId, "Video lock", dp("1", "enforce_lock_up", "bool"),
                dp("2", "unlock_request", "value"), dp("3", "reverse_lock", "bool"));
        TuyaVideoLockManager manager = new TuyaVideoLockManager(door.getDevId());
        List<String> reports = new ArrayList<>();
        // Only the unlock-request countdown and whole data point updates are recorded; every other
        // report is ignored.
        manager.registerLockReportListener(new ILockReportListener() {
            @Override
            public void onLockDpUpdate(String devId, Map<String, Object> dpCodes) {
                reports.add("all " + dpCodes);
            }

            @Override
            public void onLockMessageArrived(String devId, String dpCode, FileBucketInfoBean messageBean) {
            }

            @Override
            public void onVideoRequestRealtime(String devId, String dpCode, String value) {
            }

            @Override
            public void unlockRequestCountdown(String devId, String dpCode, Object value) {
                reports.add(dpCode + " " + value);
            }

            @Override
            public void alarmRequestCountdown(String devId, String dpCode, Object value) {
            }

            @Override
            public void onForceLockUpReport(String devId, String dpCode, Object value) {
            }

            @Override
            public void onRemoteUnlockReport(String devId, String dpCode, Object value) {
            }
        });
        List<String> results = new ArrayList<>();
        IResultCallback result = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                results.add(code);
            }

            @Override
            public void onSuccess() {
                results.add("ok");
            }
        };
        manager.forceLock(true, result);
        AppTestSupport.idle();
        manager.reTakePhoto(true, result);
        // reTakePhoto is asserted with no idle after it, so its error must arrive at once, without
        // waiting for queued work.
        assertEquals(List.of("ok", "100002"), results); // it has no camera to take a photo again
        // The forced lock is stored on the device's data point 1 as a Boolean true, not as a
        // string.
        assertEquals(Boolean.TRUE, TuyaHomeSdk.getDataInstance().getDeviceBean(door.getDevId()).getDps().get("1"));

        // A plain number, 30, is published, and it reaches the listener as the value after the dp
        // code.
        TuyaHomeSdk.newDeviceInstance(door.getDevId()).publishDps("{\"2\":30}", null); // the lock asks to be opened
        AppTestSupport.idle();
        assertTrue(reports.contains("unlock_request 30"));
        manager.onDestroy();
    }
}

// Stand-in for the Bluetooth lock SDK (com.ttlock.*, not served): the lock itself, a device the
// project cannot rebuild. A simulated lock keeps what a real one keeps: its administrator and keys,
// keypad passcodes, fingerprints and IC cards with their validity periods, its clock, its battery
// and its operation log. TTLockAPI finds it by a scan and talks to it by its address; a test (or
// the start) places locks in range and plays the person at the door.
package com.ttlock.bl.sdk.api;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimulatedLock {

    /** Log record types, as the app's log uploader reads them. */
    public static final int RECORD_APP = 0x01;
    public static final int RECORD_PASSCODE = 0x04;
    public static final int RECORD_IC_CARD = 0x11;
    public static final int RECORD_FINGERPRINT = 0x14;

    private static final List<SimulatedLock> NEARBY = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        reset();
    }

    /** Back to one factory-new lock in range, as a fresh start has it. */
    public static synchronized void reset() {
        NEARBY.clear();
        NEARBY.add(new SimulatedLock("S202_6A1F03", "52:4C:4B:6A:1F:03"));
    }

    /** Puts another factory-new lock in range. */
    public static synchronized SimulatedLock place(String name, String mac) {
        SimulatedLock lock = new SimulatedLock(name, mac);
        NEARBY.add(lock);
        return lock;
    }

    public static synchronized List<SimulatedLock> nearby() {
        return new ArrayList<>(NEARBY);
    }

    public static synchronized SimulatedLock find(String mac) {
        for (SimulatedLock lock : NEARBY) {
            if (lock.mac.equalsIgnoreCase(mac)) {
                return lock;
            }
        }
        return null;
    }

    private final String name;
    private final String mac;
    private boolean inRange = true;
    private int battery = 90;
    private long clockOffset;

    private String adminPs;
    private String unlockKey;
    private String aesKey;
    private String adminKeyboardPwd;
    private String deletePwd;
    private final Map<String, long[]> passcodes = new LinkedHashMap<>();
    private final Map<Long, long[]> fingerprints = new LinkedHashMap<>();
    private final Map<Long, long[]> cards = new LinkedHashMap<>();
    private final List<JSONObject> log = new ArrayList<>();
    private int logRead;
    private int nextRecordId = 1;

    public SimulatedLock(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public synchronized boolean isInRange() {
        return inRange;
    }

    /** A lock out of range is not found by a scan and cannot be connected. */
    public synchronized void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public synchronized int getBattery() {
        return battery;
    }

    public synchronized void setBattery(int battery) {
        this.battery = battery;
    }

    /** Setting mode: no administrator yet, so the lock can be added. */
    public synchronized boolean isSettingMode() {
        return adminPs == null;
    }

    public synchronized long getLockTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Lets the clock drift, as a lock's own clock does. */
    public synchronized void setLockTime(long millis) {
        clockOffset = millis - System.currentTimeMillis();
    }

    public synchronized String getAdminKeyboardPwd() {
        return adminKeyboardPwd;
    }

    public synchronized Set<String> getPasscodes() {
        return new java.util.LinkedHashSet<>(passcodes.keySet());
    }

    public synchronized long[] getPasscodePeriod(String passcode) {
        return passcodes.get(passcode);
    }

    public synchronized Set<Long> getFingerprints() {
        return new java.util.LinkedHashSet<>(fingerprints.keySet());
    }

    public synchronized long[] getFingerprintPeriod(long number) {
        return fingerprints.get(number);
    }

    public synchronized Set<Long> getCards() {
        return new java.util.LinkedHashSet<>(cards.keySet());
    }

    public synchronized long[] getCardPeriod(long number) {
        return cards.get(number);
    }

    // ---- the person at the door

    /** Someone types a passcode on the keypad; the door opens if it is valid now. */
    public synchronized boolean enterPasscode(String passcode) {
        boolean valid = passcode != null && (passcode.equals(adminKeyboardPwd) || inPeriod(passcodes.get(passcode)));
        if (valid) {
            record(RECORD_PASSCODE, passcode);
        }
        return valid;
    }

    /** Someone holds a card to the reader. */
    public synchronized boolean presentCard(long cardNumber) {
        boolean valid = inPeriod(cards.get(cardNumber));
        if (valid) {
            record(RECORD_IC_CARD, "");
        }
        return valid;
    }

    /** Someone puts an enrolled finger on the sensor. */
    public synchronized boolean touchFinger(long fingerPrintNumber) {
        boolean valid = inPeriod(fingerprints.get(fingerPrintNumber));
        if (valid) {
            record(RECORD_FINGERPRINT, "");
        }
        return valid;
    }

    // ---- commands, as TTLockAPI passes them over the link

    ExtendedBluetoothDevice device() {
        return new ExtendedBluetoothDevice(name, mac, isSettingMode());
    }

    synchronized Error addAdministrator(String[] out) {
        if (!isSettingMode()) {
            return Error.NOT_IN_SETTING_MODE;
        }
        adminPs = digits(10);
        unlockKey = digits(10);
        aesKey = hex(16);
        adminKeyboardPwd = digits(7);
        deletePwd = digits(7);
        out[0] = adminPs;
        out[1] = unlockKey;
        out[2] = adminKeyboardPwd;
        out[3] = deletePwd;
        out[4] = aesKey;
        return Error.SUCCESS;
    }

    synchronized Error check(String adminPs, String unlockKey, String aesKey) {
        if (isSettingMode() || !this.adminPs.equals(adminPs) || !this.unlockKey.equals(unlockKey)
                || !this.aesKey.equals(aesKey)) {
            return Error.WRONG_KEY;
        }
        return Error.SUCCESS;
    }

    synchronized Error checkKey(String unlockKey, String aesKey) {
        if (isSettingMode() || !this.unlockKey.equals(unlockKey) || !this.aesKey.equals(aesKey)) {
            return Error.WRONG_KEY;
        }
        return Error.SUCCESS;
    }

    synchronized Error unlock() {
        record(RECORD_APP, "");
        return Error.SUCCESS;
    }

    synchronized Error addPasscode(String passcode, long start, long end) {
        if (!isPasscode(passcode)) {
            return Error.INVALID_PASSWORD;
        }
        if (start > end) {
            return Error.INVALID_PERIOD;
        }
        if (passcodes.containsKey(passcode) || passcode.equals(adminKeyboardPwd)) {
            return Error.ALREADY_EXISTS;
        }
        passcodes.put(passcode, new long[]{start, end});
        return Error.SUCCESS;
    }

    synchronized Error deletePasscode(String passcode) {
        return passcodes.remove(passcode) != null ? Error.SUCCESS : Error.NOT_FOUND;
    }

    synchronized Error setAdminKeyboardPwd(String passcode) {
        if (!isPasscode(passcode)) {
            return Error.INVALID_PASSWORD;
        }
        adminKeyboardPwd = passcode;
        return Error.SUCCESS;
    }

    synchronized long enrolFingerprint() {
        long number = newNumber(fingerprints);
        fingerprints.put(number, new long[]{0, Long.MAX_VALUE});
        return number;
    }

    synchronized long enrolCard() {
        long number = newNumber(cards);
        cards.put(number, new long[]{0, Long.MAX_VALUE});
        return number;
    }

    synchronized Error setFingerprintPeriod(long number, long start, long end) {
        return setPeriod(fingerprints, number, start, end);
    }

    synchronized Error setCardPeriod(long number, long start, long end) {
        return setPeriod(cards, number, start, end);
    }

    synchronized Error deleteFingerprint(long number) {
        return fingerprints.remove(number) != null ? Error.SUCCESS : Error.NOT_FOUND;
    }

    synchronized Error deleteCard(long number) {
        return cards.remove(number) != null ? Error.SUCCESS : Error.NOT_FOUND;
    }

    /** The records written since the last read, oldest first. */
    synchronized String readLog() {
        JSONArray array = new JSONArray();
        for (int i = logRead; i < log.size(); i++) {
            array.put(log.get(i));
        }
        logRead = log.size();
        return array.toString();
    }

    /** Back to the factory state: administrator, keys, passcodes, fingerprints, cards and log go. */
    synchronized Error factoryReset() {
        adminPs = null;
        unlockKey = null;
        aesKey = null;
        adminKeyboardPwd = null;
        deletePwd = null;
        passcodes.clear();
        fingerprints.clear();
        cards.clear();
        log.clear();
        logRead = 0;
        return Error.SUCCESS;
    }

    private Error setPeriod(Map<Long, long[]> entries, long number, long start, long end) {
        if (!entries.containsKey(number)) {
            return Error.NOT_FOUND;
        }
        if (start > end) {
            return Error.INVALID_PERIOD;
        }
        entries.put(number, new long[]{start, end});
        return Error.SUCCESS;
    }

    private boolean inPeriod(long[] period) {
        long now = getLockTime();
        return period != null && period[0] <= now && now <= period[1];
    }

    private void record(int type, String passcode) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("recordId", nextRecordId++);
            entry.put("recordType", type);
            entry.put("operateDate", getLockTime());
            entry.put("password", passcode);
            entry.put("electricQuantity", battery);
            entry.put("uid", 0);
            log.add(entry);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPasscode(String passcode) {
        return passcode != null && passcode.matches("[0-9]{4,9}");
    }

    private static long newNumber(Map<Long, long[]> taken) {
        long number;
        do {
            number = 100000000L + RANDOM.nextInt(900000000);
        } while (taken.containsKey(number));
        return number;
    }

    private static String digits(int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < length) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}

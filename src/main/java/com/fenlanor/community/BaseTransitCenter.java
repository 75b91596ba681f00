/*
 * Declares the door, Bluetooth lock and Tuya entry points as static methods with empty bodies,
 * plus the open-door callback interface. TransitCenter declares the same static signatures and
 * does the real work in them. Static methods are hidden rather than overridden, so which body runs
 * depends on the class named at the call site.
 */
package com.fenlanor.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 门禁跳转类基类，用于父类子类跳转。
 */
public class BaseTransitCenter {
    public static void addDoorManagerFragment(List<Fragment> list) {
    }

    public static void addDoorRoomFragment(List<Fragment> list) {
    }

    public static void addTuyaFragment(List<Fragment> list) {
    }

    public static void openDoorActivity(int type, Activity activity) {
    }

    /**
     * openDoor reports through this: onSuccess after the lock opens, or onError with the failure
     * message.
     */
    public interface onOpenDoorCallBack {
        void onSuccess();

        void onError(String msg);
    }

    public static void startBleLock(Activity activity) {
    }

    public static void stopBleLock(Activity activity) {
    }

    public static void initTuya(Application application) {
    }

    public static void initLockSdk(Activity activity) {
    }

    /**
     * Without a lock module the Bluetooth lock is reported as not ready.
     */
    public static boolean isBleLockReady(Activity activity) {
        return false;
    }

    public static void openDoor(Context context, String lock_id, String lockVersion,
                                String adminPwd, String lockKey, String aesKeyStr, String lockMac,
                                onOpenDoorCallBack callBack
    ) {
    }

    public static void setLockType(int type) {
    }

    public static void setBleDebugMode(boolean debug) {
    }

    public static void openAddDoorPage(Activity activity) {
    }

    public static void openTuyaFamily(Activity activity) {
    }

    public static void logoutTuya(Context context) {
    }

    /**
     * This is the only instance method, so it is the only one a TransitCenter replaces when
     * reached through a BaseTransitCenter reference; here it does nothing.
     */
    public void retryPendingRequests(Context context) {
    }
}

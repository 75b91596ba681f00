/*
 * Declares the operations on one Wi-Fi lock. Each operation answers asynchronously through an
 * ITuyaResultCallback, except setRemoteUnlockListener and onDestroy.
 */
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener;

import java.io.File;
import java.util.List;

/**
 * A Wi-Fi lock: its users and their unlock methods, temporary and dynamic passwords, records,
 * hijack alarms, and answering a remote unlock request.
 */
public interface ITuyaWifiLock {
    void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> callback);

    /**
     * Adds a user with a name, an avatar file and unlock methods; the callback gets a String
     * result.
     */
    void addLockUser(String userName, File avatar, List<UnlockRelation> unlockInfo, ITuyaResultCallback<String> callback);

    void updateLockUser(String userId, String userName, File avatar, List<UnlockRelation> unlockInfo, ITuyaResultCallback<Boolean> callback);

    /**
     * Changes only a family user's unlock methods, leaving name and avatar as they are.
     */
    void updateFamilyUserUnlockMode(String userId, List<UnlockRelation> unlockInfo, ITuyaResultCallback<Boolean> callback);

    void deleteLockUser(String userId, ITuyaResultCallback<Boolean> callback);

    void getTempPasswords(ITuyaResultCallback<List<TempPassword>> callback);

    /**
     * Takes the builder itself; the callback reports only whether creation succeeded.
     */
    void createTempPassword(TempPasswordBuilder builder, ITuyaResultCallback<Boolean> callback);

    /**
     * Takes the int id carried by a TempPassword.
     */
    void deleteTempPassword(int id, ITuyaResultCallback<Boolean> callback);

    void getDynamicPassword(ITuyaResultCallback<String> callback);

    /**
     * Records are paged by offset and limit. getRecords filters by the given data point codes,
     * while the two calls below fetch unlock and hijack records.
     */
    void getRecords(List<String> dpCodes, int offset, int limit, ITuyaResultCallback<Record> callback);

    void getUnlockRecords(int offset, int limit, ITuyaResultCallback<Record> callback);

    void getHijackRecords(int offset, int limit, ITuyaResultCallback<Record> callback);

    /**
     * Marks or unmarks one unlock method, given as an UnlockRelation, for hijack alarms.
     */
    void setHijackingConfig(UnlockRelation relation, ITuyaResultCallback<Boolean> callback);

    void removeHijackingConfig(UnlockRelation relation, ITuyaResultCallback<Boolean> callback);

    void setRemoteUnlockListener(RemoteUnlockListener listener);

    /**
     * Answers the request a RemoteUnlockListener was told of, true to open.
     */
    void replyRemoteUnlock(boolean unlock, ITuyaResultCallback<Boolean> callback);

    void onDestroy();
}

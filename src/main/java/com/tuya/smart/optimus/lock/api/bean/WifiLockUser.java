/*
 * Public fields as getLockUsers returns them; unlockRelations lists each of the user's unlock
 * methods as an UnlockRelation.
 */
package com.tuya.smart.optimus.lock.api.bean;

import java.util.List;

/**
 * A Wi-Fi lock's user: who (home member, userType 1, or other, 2), how to reach them, and how they
 * open the lock.
 */
public class WifiLockUser {
    public String devId;
    public String ownerId;
    public String userId;
    public String userName;
    public String contact;
    public String avatarUrl;
    public int userType;
    public List<UnlockRelation> unlockRelations;
}

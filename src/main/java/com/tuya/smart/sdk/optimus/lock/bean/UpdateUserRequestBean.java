/*
 * The constructor sets the user's details; the unlock-only flag is separate and set afterwards.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

import java.util.List;

/**
 * A Wi-Fi lock user's new details; with updateUnlockOnly only the unlock methods change.
 */
public class UpdateUserRequestBean {
    public String devId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public List<String> unlockIds;
    /**
     * Not a constructor parameter, so it stays false unless setUpdateUnlockOnly is called after
     * construction.
     */
    public boolean updateUnlockOnly;

    public UpdateUserRequestBean(String devId, String userId, String userName, String avatarUrl, List<String> unlockIds) {
        this.devId = devId;
        this.userId = userId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.unlockIds = unlockIds;
    }

    public void setUpdateUnlockOnly(boolean updateUnlockOnly) {
        this.updateUnlockOnly = updateUnlockOnly;
    }
}

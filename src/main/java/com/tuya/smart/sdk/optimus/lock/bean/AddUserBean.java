/*
 * Public fields are set once by the constructor, which keeps the caller's unlockIds list itself
 * rather than a copy.
 */
package com.tuya.smart.sdk.optimus.lock.bean;

import java.util.List;

/**
 * A Wi-Fi lock user to add: the lock, the avatar's cloud key, the nickname and the unlock methods
 * ("dpId-number") that are theirs.
 */
public class AddUserBean {
    public String devId;
    public String avatarUrl;
    public String userName;
    public List<String> unlockIds;

    public AddUserBean(String devId, String avatarUrl, String userName, List<String> unlockIds) {
        this.devId = devId;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.unlockIds = unlockIds;
    }
}

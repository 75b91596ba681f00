/*
 * Set through ITuyaWifiLock.setRemoteUnlockListener; the answer goes back through
 * replyRemoteUnlock.
 */
package com.tuya.smart.optimus.lock.api.callback;

/**
 * Told when someone at the door asks to be let in: the lock and how many seconds are left to answer.
 */
public interface RemoteUnlockListener {
    void onReceive(String devId, int second);
}

/*
 * Forwards a home's removal, by its id, to TuyaHomeListeners so the registered listeners hear of
 * it.
 */
package com.tuya.sdk.home.event;

import com.tuya.smart.home.sdk.api.TuyaHomeListeners;

/**
 * Tells the app's home listeners of changes to the user's homes.
 */
public class HomeEventSender {

    /** the home is gone (or no longer the user's) */
    public static void sendHomeDelete(long homeId) {
        TuyaHomeListeners.homeRemoved(homeId);
    }
}

// Stand-in for the smart-home SDK's usage statistics (not served): an analytics service, not
// rebuilt; the events are only written to the log.
package com.tuya.smart.event.stat;

import android.util.Log;

import java.util.Map;

public class TuyaStatSdk {

    private static final TuyaStatSdk INSTANCE = new TuyaStatSdk();

    public static TuyaStatSdk getInstance() {
        return INSTANCE;
    }

    public void event(String eventId) {
        Log.d("TuyaStatSdk", eventId);
    }

    public void event(String eventId, Map<String, Object> params) {
        Log.d("TuyaStatSdk", eventId + " " + params);
    }
}

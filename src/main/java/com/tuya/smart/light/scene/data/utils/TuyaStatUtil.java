/*
 * Sends events to the stat SDK only while one static flag is on. Both sendTianYanEvent overloads
 * forward an event only after setLightScene(true) has been called, and drop it silently otherwise.
 */
package com.tuya.smart.light.scene.data.utils;

import com.tuya.smart.event.stat.TuyaStatSdk;

import java.util.Map;

public class TuyaStatUtil {
    /**
     * Starts as false, so any event sent before setLightScene is called is lost.
     */
    private static boolean isOpenTianYanEvent = false;

    public static void sendTianYanEvent(String tYEventSkye) {
        if (isOpenTianYanEvent) {
            TuyaStatSdk.getInstance().event(tYEventSkye);
        }
    }


    public static void setLightScene(boolean isAppOpen) {
        isOpenTianYanEvent = isAppOpen;
    }

    public static void sendTianYanEvent(String tYEventSkye, Map<String, Object> param) {
        if (isOpenTianYanEvent) {
            TuyaStatSdk.getInstance().event(tYEventSkye, param);
        }
    }

}

/*
 * Both overloads look up the statistics service on every call and drop the event silently when
 * none is registered.
 */
package com.tuya.smart.homepage.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.Map;

/**
 * Reports home page usage events to the statistics service, when one is registered.
 */
public final class StatUtil {

    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        // No caching, so a service registered later is used from its next call on.
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId);
        }
    }

    public static void setStatEvent(String eventId, Map<String, String> data) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, data);
        }
    }
}

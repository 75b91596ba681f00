// Stand-in for the module framework's statistics service contract (not served): usage events an
// app module reports. No statistics host runs here, so nothing registers an implementation and
// look-ups answer null.
package com.tuya.smart.statapi;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {

    public abstract void event(String eventId);

    public abstract void event(String eventId, Map<String, String> data);

    public abstract void eventObjectMap(String eventId, Map<String, Object> data);

    // the camera module's reports (camera/biz/impl/StatEventWrapper)

    public abstract void reportEventSync(String eventId, String type, Map<String, Object> data);

    public abstract void setDebug(boolean debug);

    public abstract void beginEvent(String eventId, Object spanId, Map<String, Object> data, Map<String, Object> extra);

    public abstract void trackEvent(Object spanId, Map<String, Object> data, Map<String, Object> extra);

    public abstract void endEvent(Object spanId, Map<String, Object> data, Map<String, Object> extra);
}

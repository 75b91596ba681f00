// Stand-in for the P2P module's statistics sink (not served).
package com.tuya.smart.p2p.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    void sendAPMLog(String apmLogType, Map map);

    void sendLog(String event);
}

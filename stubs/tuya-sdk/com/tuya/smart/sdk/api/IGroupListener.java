// Stand-in for the smart-home cloud SDK (not served): told of changes to one device group.
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap);
}

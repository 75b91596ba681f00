/*
 * Drops every device whose parent is in the same input list and has the camera category, and keeps
 * the rest in input order. The home id plays no part.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device whose parent is a camera (category "sp") of the same list is shown on the camera's
 * panel, not in the home's device list.
 */
public class IPCSubDevPluginImpl implements IPCSubDevPlugin {

    private static final String CATEGORY_IPC = "sp";

    @Override
    public List<DeviceBean> applyToDisplaySubDev(Long homeId, List<DeviceBean> input) {
        // An index by device id, so each parent is found in one lookup; if two devices share an
        // id, the later one wins.
        Map<String, DeviceBean> byId = new HashMap<>();
        for (DeviceBean device : input) {
            byId.put(device.getDevId(), device);
        }
        List<DeviceBean> result = new ArrayList<>();
        for (DeviceBean device : input) {
            String parentId = device.getParentDevId();
            // Example: with camera C in the list, a device D whose parent is C is dropped; a
            // device E whose parent is absent from the list, or that has no parent, is kept.
            DeviceBean parent = TextUtils.isEmpty(parentId) ? null : byId.get(parentId);
            if (parent != null && CATEGORY_IPC.equals(parent.getCategory())) {
                continue;
            }
            result.add(device);
        }
        return result;
    }
}

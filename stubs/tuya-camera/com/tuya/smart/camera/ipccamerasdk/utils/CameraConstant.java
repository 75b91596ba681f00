// Stand-in for the camera SDK's constants (not served): which P2P provider a camera uses (its
// meta "p2pType", else 2).
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraConstant {
    public static int getSdkProvider(DeviceBean deviceBean) {
        Object type = deviceBean == null ? null : deviceBean.getMeta().get("p2pType");
        if (type instanceof Number) {
            return ((Number) type).intValue();
        }
        try {
            return type == null ? 2 : Integer.parseInt(String.valueOf(type));
        } catch (NumberFormatException e) {
            return 2;
        }
    }
}

/*
 * Reads a device's supported video resolutions from its resolution DP and picks the custom width
 * and height for a given clarity level.
 */
package com.tuya.smart.camera.biz.impl;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDpHelper;
import com.tuya.smart.android.camera.sdk.bean.SupportResolution;

import java.util.List;

public class IPCDeviceUtil {
    /**
     * DP code whose current value is a JSON document parsed into SupportResolution.
     */
    public static String DP_RES_CHANGE = "ipc_res_change";

    // 根据清晰度获取自设分辨率
    public static int[] getCustomResolutionsByClarity(int clarity, List<SupportResolution.VideoResolution> supportResolutionList) {
        // Stays {0, 0} when nothing usable matches. For example, restype "4" with newres
        // "1280*720" and clarity 4 gives {1280, 720}.
        int customResolutions[] = new int[2];
        if (supportResolutionList != null) {
            for (SupportResolution.VideoResolution resolution : supportResolutionList) {
                try {
                    int res = Integer.parseInt(resolution.getRestype());
                    if (res == clarity) {
                        String newResolution = resolution.getNewres();
                        // The first matching entry ends the search even when its newres has no
                        // '*'.
                        if (newResolution.contains("*")) {
                            String[] reStrings = newResolution.split("\\*");
                            customResolutions[0] = Integer.parseInt(reStrings[0]);
                            customResolutions[1] = Integer.parseInt(reStrings[1]);
                        }
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
        return customResolutions;
    }


    public static List<SupportResolution.VideoResolution> getSupportViewResolution(String mDevID){
        ITuyaIPCDpHelper ipcDpHelper = TuyaIPCSdk.createIPCDpHelper(mDevID);
        if (ipcDpHelper != null) {
            String resValueString = ipcDpHelper.getCurrentValue(DP_RES_CHANGE, String.class);
            // Returns null when there is no helper, no value, or the JSON fails to parse.
            if (resValueString != null) {
                try {
                    SupportResolution supportResolution = JSON.parseObject(resValueString, SupportResolution.class);
                    return supportResolution.getVideo();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}

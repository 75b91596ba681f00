package com.tuya.device.base.info.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The cloud's device and group icon calls.
 */
public class DevBaseInfoBusiness extends Business {

    private static final String API_ICON_IS_DEFAULT = "tuya.m.device.icon.is.default";
    private static final String API_ICON_RESET = "tuya.m.device.icon.reset";
    private static final String API_ICON_SET = "tuya.m.device.icon.set";
    private static final String API_ICON_UPLOAD = "tuya.m.device.icon.upload";
    private static final String API_GROUP_ICON_UPLOAD = "tuya.m.group.icon.upload";

    /**
     * Answers {"defaultIcon": true|false}.
     */
    public void isDefaultIcon(String devId, ResultListener<JSONObject> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_IS_DEFAULT, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * Answers {"newIcon": the product's icon}.
     */
    public void resetDefaultIcon(String devId, ResultListener<JSONObject> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_RESET, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * Gives the device one of its product's cloud icons (iconPath, the path of its URL).
     */
    public void uploadDeviceForLocalFile(String devId, String devName, String iconPath, ResultListener<Boolean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_SET, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("name", devName);
        params.putPostData("iconPath", iconPath);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Gives the device a picture of the phone; answers the picture's URL.
     */
    public void uploadDeviceIcon(String devId, String devName, String filePath, ResultListener<String> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_UPLOAD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("name", devName);
        params.putPostData("file", readPicture(filePath));
        asyncRequest(params, String.class, listener);
    }

    /**
     * Gives the group a picture of the phone; answers the picture's URL.
     */
    public void uploadGroupIcon(long groupId, String filePath, ResultListener<String> listener) {
        TuyaApiParams params = new TuyaApiParams(API_GROUP_ICON_UPLOAD, "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("file", readPicture(filePath));
        asyncRequest(params, String.class, listener);
    }

    /**
     * The picture's bytes, which the upload posts; null when the file can't be read, and the cloud
     * then answers that no picture came.
     */
    private static byte[] readPicture(String filePath) {
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}

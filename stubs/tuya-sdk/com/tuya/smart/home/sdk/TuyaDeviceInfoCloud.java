// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's answers to the
// device info page's icon calls. A device shows its product's icon until it is given another (a
// picture of the phone, or one of the icons the cloud keeps for its product); reset gives it the
// product's icon back. A product has no extra icons until the app's start or a test gives it some
// (addProductIcons). An uploaded picture's bytes are kept in a file of the cloud's; the icon points
// at it.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaDeviceInfoCloud {

    private static final TuyaDeviceInfoCloud INSTANCE = new TuyaDeviceInfoCloud();

    public static TuyaDeviceInfoCloud getInstance() {
        return INSTANCE;
    }

    /** productId to its icon groups (tag, urlList) */
    private final Map<String, List<Map<String, Object>>> productIcons = new LinkedHashMap<>();
    /** devId to the product icon it had before it was given another */
    private final Map<String, String> productIcon = new HashMap<>();

    public synchronized void reset() {
        productIcons.clear();
        productIcon.clear();
    }

    public synchronized void addProductIcons(String productId, String tag, String... urls) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("tag", tag);
        group.put("urlList", new ArrayList<>(Arrays.asList(urls)));
        productIcons.computeIfAbsent(productId, k -> new ArrayList<>()).add(group);
    }

    public static void register() {
        TuyaDeviceInfoCloud cloud = getInstance();
        CloudApis.add("tuya.m.product.icon.list", (api, v, p) -> cloud.icons(p.getString("productId")));
        CloudApis.add("tuya.m.device.icon.is.default", (api, v, p) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("defaultIcon", cloud.isDefault(device(p.getString("devId"))));
            return answer;
        });
        CloudApis.add("tuya.m.device.icon.reset", (api, v, p) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("newIcon", cloud.reset(device(p.getString("devId"))));
            return answer;
        });
        CloudApis.add("tuya.m.device.icon.set", (api, v, p) -> {
            DeviceBean device = device(p.getString("devId"));
            String url = cloud.productIconUrl(device.getProductId(), p.getString("iconPath"));
            if (url == null) {
                throw new CloudApi.CloudApiException("ICON_NOT_EXIST", "not an icon of the product");
            }
            cloud.setIcon(device, url);
            return true;
        });
        CloudApis.add("tuya.m.device.icon.upload", (api, v, p) -> {
            DeviceBean device = device(p.getString("devId"));
            String url = picture(p.getBytes("file"));
            cloud.setIcon(device, url);
            return url;
        });
        CloudApis.add("tuya.m.group.icon.upload", (api, v, p) -> {
            long groupId = p.getLongValue("groupId");
            if (TuyaGroupCloud.getInstance().getGroupBean(groupId) == null) {
                throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_DEVICE, "no group " + groupId);
            }
            String url = picture(p.getBytes("file"));
            TuyaGroupCloud.getInstance().setIcon(groupId, url);
            return url;
        });
    }

    private static DeviceBean device(String devId) throws CloudApi.CloudApiException {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId);
        }
        return device;
    }

    private static String picture(byte[] bytes) throws CloudApi.CloudApiException {
        if (bytes == null || bytes.length == 0) {
            throw new CloudApi.CloudApiException("FILE_NOT_EXIST", "no picture to upload");
        }
        try {
            File file = File.createTempFile("icon", ".png");
            java.nio.file.Files.write(file.toPath(), bytes);
            return android.net.Uri.fromFile(file).toString();
        } catch (java.io.IOException e) {
            throw new CloudApi.CloudApiException("FILE_NOT_EXIST", e.getMessage());
        }
    }

    private synchronized List<Map<String, Object>> icons(String productId) {
        List<Map<String, Object>> list = productIcons.get(productId);
        return list == null ? new ArrayList<>() : list;
    }

    /** the product icon whose URL has this path, or null */
    @SuppressWarnings("unchecked")
    private synchronized String productIconUrl(String productId, String path) {
        for (Map<String, Object> group : icons(productId)) {
            for (String url : (List<String>) group.get("urlList")) {
                if (path != null && path.equals(android.net.Uri.parse(url).getPath())) {
                    return url;
                }
            }
        }
        return null;
    }

    private synchronized boolean isDefault(DeviceBean device) {
        return !productIcon.containsKey(device.getDevId());
    }

    private void setIcon(DeviceBean device, String url) {
        synchronized (this) {
            if (!productIcon.containsKey(device.getDevId())) {
                productIcon.put(device.getDevId(), device.getIconUrl());
            }
        }
        device.setIconUrl(url);
        TuyaCloud.getInstance().deviceInfoChanged(device.getDevId());
    }

    private String reset(DeviceBean device) {
        synchronized (this) {
            if (productIcon.containsKey(device.getDevId())) {
                device.setIconUrl(productIcon.remove(device.getDevId()));
            }
        }
        TuyaCloud.getInstance().deviceInfoChanged(device.getDevId());
        return device.getIconUrl();
    }
}

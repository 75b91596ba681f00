// Part of the stand-in for the smart-home cloud SDK (not served): the in-memory cloud's answers to
// the home page's API calls: its settings (camera preview entrance, guides), the homes' device
// limit, device warnings (the stand-in's devices raise none), whether a home has energy management
// (it holds a device that meters energy) and the products behind an entrance.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaHomepageCloudApis {

    static final String NOT_LOGGED_IN = "USER_SESSION_LOSS";

    /** the data point codes of a device that meters energy */
    private static final String[] ENERGY_CODES = {"add_ele", "cur_power"};

    /** the home page settings the cloud hands out; a test may change them */
    public static final JSONObject homeConfig = new JSONObject(true);
    /** how many devices a home may hold */
    public static int deviceLimit = 200;

    static {
        resetConfig();
    }

    /** the settings a fresh cloud has: camera preview entrance on from two cameras, no guides */
    public static void resetConfig() {
        homeConfig.clear();
        homeConfig.put("ipcSwitch", true);
        homeConfig.put("ipcThreshold", 2);
        homeConfig.put("authGuideCategory", "");
        homeConfig.put("authGuideUrl", "");
        homeConfig.put("deviceGroupGuideUrl", "");
        homeConfig.put("panelCommonConfig", "{}");
        deviceLimit = 200;
    }

    public static void register() {
        CloudApis.add("tuya.m.app.home.config.get", session((api, v, p) -> homeConfig.clone()));
        CloudApis.add("tuya.m.app.device.limit.get", session((api, v, p) -> {
            JSONObject limit = new JSONObject();
            limit.put("allowMaxNum", deviceLimit);
            return limit;
        }));
        CloudApis.add("tuya.m.device.warn.list", session((api, v, p) -> new JSONArray()));
        CloudApis.add("tuya.m.device.warn.read", session((api, v, p) -> true));
        CloudApis.add("tuya.m.smartenergy.common.isOpen", session((api, v, p) -> meteringHome(p.getLongValue("ownerId"))));
        CloudApis.add("tuya.m.device.ref.info.list", session((api, v, p) -> products(p.getString("productIds"))));
    }

    private static boolean meteringHome(long homeId) throws CloudApi.CloudApiException {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (home == null) {
            throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_HOME, "no home " + homeId);
        }
        for (DeviceBean device : home.getDeviceList()) {
            for (SchemaBean schema : device.getSchemaMap().values()) {
                for (String code : ENERGY_CODES) {
                    if (code.equals(schema.getCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** the products (of devices the cloud holds) with the ids of the JSON array text */
    private static List<ProductBean> products(String productIds) {
        List<ProductBean> list = new ArrayList<>();
        JSONArray ids = productIds == null ? new JSONArray() : JSONArray.parseArray(productIds);
        for (Object id : ids) {
            ProductBean product = TuyaHomeSdk.getDataInstance().getProductBean(String.valueOf(id));
            if (product != null) {
                list.add(product);
            }
        }
        return list;
    }

    private static CloudApi session(CloudApi api) {
        return (name, version, post) -> {
            if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                throw new CloudApi.CloudApiException(NOT_LOGGED_IN, "not signed in");
            }
            return api.handle(name, version, post);
        };
    }
}

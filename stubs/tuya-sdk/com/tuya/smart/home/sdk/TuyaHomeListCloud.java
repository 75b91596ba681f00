// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's answers to the SDK's
// own home loading calls (com/tuya/sdk/home): a home's details, its rooms and which room each
// device is in, its devices, and its products' panel information (id and language-pack time).
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaHomeListCloud {

    public static void register() {
        CloudApis.add("tuya.m.home.detail", (api, v, p) -> detail(home(p.getLongValue("homeId"))));
        CloudApis.add("tuya.m.home.device.list", (api, v, p) -> {
            Map<String, Object> answer = detail(home(p.getLongValue("homeId")));
            answer.remove("name");
            return answer;
        });
        CloudApis.add("tuya.m.home.relation", (api, v, p) -> {
            HomeBean home = home(p.getLongValue("homeId"));
            List<Map<String, Object>> rooms = new ArrayList<>();
            Map<String, Long> relation = new HashMap<>();
            for (RoomBean room : home.getRooms()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("roomId", room.getRoomId());
                r.put("name", room.getName());
                rooms.add(r);
                for (DeviceBean device : room.getDeviceList()) {
                    relation.put(device.getDevId(), room.getRoomId());
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("rooms", rooms);
            answer.put("relation", relation);
            return answer;
        });
        CloudApis.add("tuya.m.product.panel.info.batch", (api, v, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : p.getJSONArray("productIds")) {
                Map<String, Object> info = new HashMap<>();
                info.put("id", String.valueOf(id));
                info.put("i18nTime", 0);
                list.add(info);
            }
            return list;
        });
    }

    private static HomeBean home(long homeId) throws CloudApi.CloudApiException {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (home == null) {
            throw new CloudApi.CloudApiException("PERMISSION_DENIED", "not a home of the user: " + homeId);
        }
        return home;
    }

    private static Map<String, Object> detail(HomeBean home) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("homeId", home.getHomeId());
        answer.put("name", home.getName());
        answer.put("admin", home.isAdmin());
        List<Map<String, Object>> devices = new ArrayList<>();
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        for (DeviceBean device : home.getDeviceList()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("devId", device.getDevId());
            d.put("name", device.getName());
            d.put("productId", device.getProductId());
            d.put("ownerId", device.getOwnerId());
            d.put("dps", device.getDps());
            devices.add(d);
            if (device.getProductId() != null) {
                Map<String, Object> product = new HashMap<>();
                product.put("id", device.getProductId());
                products.put(device.getProductId(), product);
            }
        }
        answer.put("deviceRespBeen", devices);
        answer.put("productBeen", new ArrayList<>(products.values()));
        return answer;
    }
}

// Part of the stand-in for the smart-home cloud SDK (not served): the in-memory cloud's answers to
// the API calls of device pairing: the product catalogue (category levels, search, pairing
// guides, the gateways that pair sub-devices), product look-ups of devices heard nearby, the
// scanned-code parse, binding GPRS / NB / virtual devices, and resetting devices a user did not add.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.CloudApi.CloudApiException;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers handlers for the pairing API names with CloudApis. Every handler except the code parse
 * goes through session, which fails with the not-logged-in code and replaces a null body with an
 * empty object. The answers are built from a static catalogue that is filled when the class loads
 * and can be extended with addProduct. Nearby-device lookups, binding and resets are passed to
 * TuyaActivatorCloud and TuyaCloud, and no network request is made.
 */
public class TuyaActivatorCloudApis {

    // the pairing ways of a product, by the app's numbers
    public static final int EZ = 1;
    public static final int AP = 2;
    public static final int ZIGBEE_SUB = 3;
    public static final int CAMERA_QR = 4;
    public static final int NB = 5;
    public static final int GPRS = 6;
    public static final int BLE = 7;
    public static final int WIRED = 8;
    public static final int SUB433 = 9;
    public static final int QRCODE = 10;

    public static final String NO_SUCH_PRODUCT = "PRODUCT_NOT_EXIST";
    public static final String NO_SUCH_DEVICE = "DEVICE_NOT_EXIST";
    public static final String UNKNOWN_CODE = "QRCODE_NOT_SUPPORT";

    /** One product of the catalogue, filed under a first-level category and a tag within it. */
    public static class Product {
        public final String level1Code;
        public final String level1Name;
        public final String tagName;
        public final String pid;
        public final String name;
        public final String category;
        public final int[] linkModes;

        Product(String level1Code, String level1Name, String tagName, String pid, String name, String category,
                int... linkModes) {
            this.level1Code = level1Code;
            this.level1Name = level1Name;
            this.tagName = tagName;
            this.pid = pid;
            this.name = name;
            this.category = category;
            this.linkModes = linkModes;
        }
    }

    private static final List<Product> catalogue = new ArrayList<>();

    static {
        addProduct("electrical", "Electrical", "Sockets", "p_socket", "Smart Socket", "cz", EZ, AP);
        addProduct("electrical", "Electrical", "Switches", "p_switch", "Smart Switch", "kg", EZ, AP);
        addProduct("lighting", "Lighting", "Bulbs", "p_bulb", "Smart Bulb", "dj", EZ, AP);
        addProduct("lighting", "Lighting", "Bluetooth lights", "p_ble_light", "Bluetooth Light", "dj", BLE);
        addProduct("sensors", "Sensors", "Door sensors", "p_door_sensor", "Door Sensor (Zigbee)", "mcs", ZIGBEE_SUB);
        addProduct("sensors", "Sensors", "Remote sensors", "p_rf_sensor", "Sensor (433 MHz)", "mcs", SUB433);
        addProduct("gateway", "Gateways", "Gateways", "p_wired_gw", "Wired Gateway", "wg", WIRED);
        addProduct("gateway", "Gateways", "Gateways", "p_wifi_gw", "Wi-Fi Gateway", "wg", EZ);
        addProduct("camera", "Cameras", "Cameras", "p_camera", "Smart Camera", "sp", CAMERA_QR);
        addProduct("cellular", "Cellular", "Trackers", "p_gprs", "GPRS Tracker", "gprs", GPRS);
        addProduct("cellular", "Cellular", "Meters", "p_nb", "NB-IoT Meter", "nb", NB);
        addProduct("cellular", "Cellular", "Code devices", "p_qrcode", "Code-paired Device", "qr", QRCODE);
    }

    /** Adds a product to the catalogue (the nearby devices of that product pair under its pid). */
    public static synchronized Product addProduct(String level1Code, String level1Name, String tagName, String pid,
                                                  String name, String category, int... linkModes) {
        Product p = new Product(level1Code, level1Name, tagName, pid, name, category, linkModes);
        catalogue.add(p);
        return p;
    }

    public static synchronized Product product(String pid) {
        for (Product p : catalogue) {
            if (p.pid.equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private static synchronized List<Product> products() {
        return new ArrayList<>(catalogue);
    }

    private static boolean has(Product p, int mode) {
        for (int m : p.linkModes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGateway(Product p) {
        return "wg".equals(p.category);
    }

    public static void register() {
        CloudApis.add("tuya.m.category.level.default.list", session((api, v, p) -> firstLevel()));
        CloudApis.add("tuya.m.category.level2.list", session((api, v, p) -> secondLevel(p.getString("level1Code"))));
        CloudApis.add("tuya.m.category.level3.detail", session((api, v, p) -> {
            Product product = p.getIntValue("bizType") == 1 ? product(p.getString("bizValue"))
                    : productOfCategory(p.getString("bizValue"));
            if (product == null) {
                throw new CloudApiException(NO_SUCH_PRODUCT, "no product " + p.getString("bizValue"));
            }
            return third(product);
        }));
        CloudApis.add("tuya.m.category.scheme.third.list", session((api, v, p) -> {
            JSONArray list = new JSONArray();
            String pid = p.getString("productId");
            for (Product product : products()) {
                // the sub-devices a gateway pairs, or the one product asked for
                boolean match = pid != null ? product.pid.equals(pid)
                        : has(product, ZIGBEE_SUB) || has(product, SUB433);
                if (match) {
                    list.add(third(product));
                }
            }
            return list;
        }));
        CloudApis.add("tuya.m.oem.network.ist", session((api, v, p) -> {
            JSONArray list = new JSONArray();
            for (Product product : products()) {
                if (isGateway(product)) {
                    list.add(third(product));
                }
            }
            return list;
        }));
        CloudApis.add("tuya.m.product.info.app.search", session((api, v, p) ->
                search(p.getString("searchKey"), p.getIntValue("pageNo"), p.getIntValue("pageSize"))));
        CloudApis.add("tuya.m.product.nerwork.search.lang.support", session((api, v, p) -> true));
        CloudApis.add("tuya.m.product.click.number.add", session((api, v, p) -> true));
        CloudApis.add("tuya.m.common.lead.tip", session((api, v, p) -> {
            JSONObject lead = new JSONObject();
            lead.put("title", "Before you start");
            lead.put("content", "Power the device on and keep the phone near it.");
            JSONObject o = new JSONObject();
            o.put("activatorLeadList", new JSONArray(java.util.Collections.singletonList(lead)));
            return o;
        }));
        CloudApis.add("tuya.m.product.guide.get", session((api, v, p) -> {
            Product product = product(p.getString("productId"));
            if (product == null) {
                throw new CloudApiException(NO_SUCH_PRODUCT, "no product " + p.getString("productId"));
            }
            JSONArray configs = new JSONArray();
            for (int mode : product.linkModes) {
                JSONObject c = new JSONObject();
                c.put("linkMode", mode);
                c.put("title", product.name);
                c.put("content", resetStep(product));
                configs.add(c);
            }
            JSONObject o = new JSONObject();
            o.put("productId", product.pid);
            o.put("guideConfigs", configs);
            return o;
        }));
        CloudApis.add("tuya.m.product.info.get", session((api, v, p) -> productInfo(p)));
        CloudApis.add("tuya.m.qrcode.parse", (api, v, p) -> parseCode(p.getString("code")));
        CloudApis.add("tuya.m.app.smart.cs.url", session((api, v, p) -> "https://support.invalid/pairing"));
        CloudApis.add("tuya.m.device.user.bind", session((api, v, p) -> {
            DeviceBean bean = bindByCode(p.getLongValue("gid"), p.getString("token"));
            JSONObject o = new JSONObject();
            o.put("devId", bean.getDevId());
            return o;
        }));
        CloudApis.add("tuya.m.nb.device.user.bind", session((api, v, p) ->
                bindByCode(p.getLongValue("gid"), p.getString("hid"))));
        CloudApis.add("s.m.dev.virtual.add", session((api, v, p) -> {
            Product product = product(p.getString("productId"));
            if (product == null) {
                throw new CloudApiException(NO_SUCH_PRODUCT, "no product " + p.getString("productId"));
            }
            if (TuyaHomeSdk.newHomeInstance(p.getLongValue("gid")).getHomeBean() == null) {
                throw new CloudApiException(TuyaCloud.NO_SUCH_HOME, "no home " + p.getLongValue("gid"));
            }
            DeviceBean bean = TuyaCloud.getInstance().pairDevice(p.getLongValue("gid"), product.name);
            bean.setProductId(product.pid);
            bean.setCategory(product.category);
            JSONObject o = new JSONObject();
            o.put("devId", bean.getDevId());
            return o;
        }));
        CloudApis.add("tuya.m.device.reset", session((api, v, p) -> {
            JSONArray devIds = p.getJSONArray("devIds");
            for (int i = 0; devIds != null && i < devIds.size(); i++) {
                TuyaActivatorCloud.getInstance().unbind(devIds.getString(i));
            }
            return true;
        }));
    }

    private interface Handler {
        Object handle(String api, String version, JSONObject postData) throws CloudApiException;
    }

    private static com.tuya.smart.android.network.CloudApi session(Handler h) {
        return (api, v, p) -> {
            if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                throw new CloudApiException(TuyaCloud.NOT_LOGGED_IN, "not logged in");
            }
            return h.handle(api, v, p == null ? new JSONObject() : p);
        };
    }

    private static Product productOfCategory(String category) {
        for (Product p : products()) {
            if (p.category.equals(category)) {
                return p;
            }
        }
        return null;
    }

    private static String resetStep(Product p) {
        return "Reset " + p.name + ": hold its button for 5 seconds until the indicator blinks.";
    }

    private static JSONObject third(Product p) {
        JSONObject o = new JSONObject();
        o.put("pid", p.pid);
        o.put("name", p.name);
        o.put("category", p.category);
        // Product icons are always an empty string here, whereas the real catalogue answers carry
        // an icon address for each product.
        o.put("icon", "");
        JSONArray modes = new JSONArray();
        JSONArray types = new JSONArray();
        for (int mode : p.linkModes) {
            JSONObject step = new JSONObject();
            step.put("title", p.name);
            step.put("content", resetStep(p));
            JSONObject m = new JSONObject();
            m.put("linkMode", mode);
            m.put("steps", new JSONArray(java.util.Collections.singletonList(step)));
            modes.add(m);
            types.add(mode);
        }
        o.put("linkModes", modes);
        o.put("linkModeTypes", types);
        if (has(p, AP)) {
            JSONObject display = new JSONObject();
            display.put("hotspotName", "SmartLife");
            o.put("display", display);
        }
        return o;
    }

    private static JSONObject firstLevel() {
        Map<String, JSONObject> level1 = new LinkedHashMap<>();
        for (Product p : products()) {
            if (!level1.containsKey(p.level1Code)) {
                JSONObject o = new JSONObject();
                o.put("level1Code", p.level1Code);
                o.put("name", p.level1Name);
                o.put("icon", "");
                o.put("type", 1);
                level1.put(p.level1Code, o);
            }
        }
        JSONArray gateways = new JSONArray();
        for (Product p : products()) {
            if (isGateway(p)) {
                gateways.add(third(p));
            }
        }
        JSONObject o = new JSONObject();
        o.put("level1List", new JSONArray(new ArrayList<>(level1.values())));
        o.put("defaultLevel2List", level1.isEmpty() ? new JSONArray() : secondLevel(level1.keySet().iterator().next()));
        o.put("defaultWglist", gateways);
        return o;
    }

    private static JSONArray secondLevel(String level1Code) {
        Map<String, JSONObject> tags = new LinkedHashMap<>();
        for (Product p : products()) {
            if (!p.level1Code.equals(level1Code)) {
                continue;
            }
            JSONObject tag = tags.get(p.tagName);
            if (tag == null) {
                tag = new JSONObject();
                tag.put("tagCode", level1Code + "/" + p.tagName);
                tag.put("name", p.tagName);
                tag.put("level3Items", new JSONArray());
                tags.put(p.tagName, tag);
            }
            tag.getJSONArray("level3Items").add(third(p));
        }
        return new JSONArray(new ArrayList<>(tags.values()));
    }

    private static JSONObject search(String key, int pageNo, int pageSize) {
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        for (Product p : products()) {
            if (!k.isEmpty() && (p.name.toLowerCase(Locale.ROOT).contains(k) || p.category.equals(k))) {
                found.add(p);
            }
        }
        int size = pageSize <= 0 ? 20 : pageSize;
        int page = Math.max(pageNo, 1);
        JSONArray datas = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            datas.add(third(found.get(i)));
        }
        JSONObject o = new JSONObject();
        o.put("datas", datas);
        o.put("totalCount", found.size());
        o.put("hasMore", page * size < found.size());
        return o;
    }

    /** The product of a device heard nearby (by uuid or mac), or of the product id asked for. */
    private static JSONObject productInfo(JSONObject p) throws CloudApiException {
        String pid = p.getString("productId");
        for (TuyaActivatorCloud.NearbyDevice d : TuyaActivatorCloud.getInstance().nearbyDevices()) {
            if (d.uuid.equals(p.getString("uuid")) || d.mac.equals(p.getString("mac"))) {
                pid = d.productId;
            }
        }
        Product product = product(pid);
        if (product == null) {
            throw new CloudApiException(NO_SUCH_PRODUCT, "no product " + pid);
        }
        JSONObject o = new JSONObject();
        o.put("productId", product.pid);
        o.put("name", product.name);
        o.put("icon", "");
        o.put("category", product.category);
        return o;
    }

    /**
     * A scanned code: a nearby device's code ("device:" + its uuid) gives the pairing action of the
     * way it pairs; a product's code ("virtual:" + pid) adds a virtual device of the product.
     */
    private static JSONObject parseCode(String code) throws CloudApiException {
        JSONObject data = new JSONObject();
        String action = null;
        if (code != null && code.startsWith("device:")) {
            TuyaActivatorCloud.NearbyDevice d = TuyaActivatorCloud.getInstance().nearby(code.substring(7));
            if (d != null) {
                data.put("uuid", d.uuid);
                data.put("id", d.uuid);
                data.put("productId", d.productId);
                action = d.modes.contains(TuyaActivatorCloud.NB) ? "device_net_conn_bind_nb"
                        : d.modes.contains(TuyaActivatorCloud.BLE) ? "device_net_conn_bind_blue"
                        : "device_net_conn_multi_ver";
            }
        } else if (code != null && code.startsWith("virtual:") && product(code.substring(8)) != null) {
            data.put("productId", code.substring(8));
            data.put("token", code);
            action = "device_net_conn_virtual";
        }
        if (action == null) {
            throw new CloudApiException(UNKNOWN_CODE, "unknown code");
        }
        JSONObject o = new JSONObject();
        o.put("actionName", action);
        o.put("actionData", data);
        return o;
    }

    /** Binds the nearby cellular device whose code (uuid) was scanned to the home. */
    private static DeviceBean bindByCode(long homeId, String uuid) throws CloudApiException {
        TuyaActivatorCloud.NearbyDevice d = TuyaActivatorCloud.getInstance().nearby(uuid);
        if (d == null) {
            throw new CloudApiException(NO_SUCH_DEVICE, "no device " + uuid);
        }
        String account = TuyaHomeSdk.getUserInstance().getUser().getUsername();
        if (d.boundAccount != null && !d.boundAccount.equals(account)) {
            throw new CloudApiException(TuyaActivatorCloud.ALREADY_BOUND, "the device is bound to another account");
        }
        DeviceBean bean = TuyaActivatorCloud.getInstance().bindNow(homeId, d);
        if (bean == null) {
            throw new CloudApiException(TuyaCloud.NO_SUCH_HOME, "no home " + homeId);
        }
        return bean;
    }
}

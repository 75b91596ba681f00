// Part of the backend stand-in (see StandInBackend): the endpoints of the app's client
// (mclient ZghlMClientHelper / UrlConfig): login, main data, rooms, keys, applications, notices,
// faces, access granted to others, upload permits.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ClientRoutes implements Routes {
    private final Random random = new Random();

    @Override
    public void register(Api api) {
        final Store s = api.store();

        // ---- login
        api.post("/user/code", req -> {
            String mobile = req.param("mobile", "");
            if (mobile.isEmpty()) {
                throw new ApiException(1001, "请输入手机号");
            }
            String code = String.format("%04d", random.nextInt(10000));
            s.smsCodes.put(mobile, code);
            return null;
        });
        api.post("/user/login", req -> {
            String mobile = req.param("mobile", "");
            String code = req.param("code", "");
            String sent = s.smsCodes.get(mobile);
            if (mobile.isEmpty()) {
                throw new ApiException(1001, "请输入手机号");
            }
            if (sent == null || !sent.equals(code)) {
                throw new ApiException(1003, "验证码错误");
            }
            s.smsCodes.remove(mobile);
            return login(s, mobile);
        });
        api.post("/user/refresh_token", req -> {
            String phone = s.refreshTokens.get(req.param("refresh_token", ""));
            if (phone == null) {
                throw new ApiException(1006, "登录已过期，请重新登录");
            }
            String token = s.nextId("tk") + Long.toHexString(random.nextLong());
            s.tokens.put(token, phone);
            JSONObject out = new JSONObject(true);
            out.put("access_token", token);
            out.put("access_token_expire", Store.now() + 7200);
            return out;
        });

        // ---- main data
        api.get("/api/fresh_data", req -> freshData(s, req.user().getString("user_phone"), req));

        // ---- rooms
        api.get("/user/room", req -> {
            String phone = req.user().getString("user_phone");
            JSONArray rooms = new JSONArray();
            for (JSONObject ur : s.userRoomsOf(phone)) {
                rooms.add(s.roomInfo(ur));
            }
            return page(rooms, 1);
        });
        api.put("/user/defroom/{uid}", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject chosen = ownRoom(s, phone, req.var("uid"));
            for (JSONObject ur : s.userRoomsOf(phone)) {
                ur.put("ur_default_room", ur == chosen ? "Y" : "N");
            }
            return null;
        });
        api.delete("/user/room/{uid}", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject ur = ownRoom(s, phone, req.var("uid"));
            s.userRooms.remove(ur);
            if ("Y".equals(ur.getString("ur_default_room")) && !s.userRoomsOf(phone).isEmpty()) {
                s.userRoomsOf(phone).get(0).put("ur_default_room", "Y");
            }
            return null;
        });
        api.put("/user/dnd", req -> {
            String phone = req.user().getString("user_phone");
            JSONArray dnds = JSON.parseArray(req.param("dnds", "[]"));
            for (int i = 0; i < dnds.size(); i++) {
                JSONObject d = dnds.getJSONObject(i);
                JSONObject ur = ownRoom(s, phone, d.getString("uid"));
                ur.put("ur_dnd", d.getString("dnd"));
                ur.put("ur_dnd_time", d.getString("dnd_time") == null ? "" : d.getString("dnd_time"));
            }
            return null;
        });
        api.put("/user/transfer/{uid}", req -> {
            JSONObject ur = ownRoom(s, req.user().getString("user_phone"), req.var("uid"));
            if (!"1".equals(ur.getString("ur_identity"))) {
                throw new ApiException(1105, "仅业主可设置呼叫转移");
            }
            ur.put("ur_transfer_phone", req.param("phone", ""));
            return null;
        });
        api.get("/user/record", req -> {
            String phone = req.user().getString("user_phone");
            String month = req.param("month", "");
            JSONArray list = new JSONArray();
            for (int i = s.openRecords.size() - 1; i >= 0; i--) {
                JSONObject r = s.openRecords.get(i);
                if (phone.equals(r.getString("phone")) && (month.isEmpty() || month.equals(r.getString("month")))) {
                    list.add(r);
                }
            }
            return paged(list, req.intParam("page", 1), req.intParam("size", 30));
        });

        // ---- keys and doors
        api.get("/usergate/getKeyList", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject gateList = new JSONObject(true);
            List<JSONObject> keys = s.keysOf(phone);
            List<JSONObject> lockKeys = LockRoutes.userLocks(s, phone);
            for (JSONObject k : lockKeys) {
                k.put("key_type", "lock");
            }
            gateList.put("project_name", keys.isEmpty() ? "" : keys.get(0).getString("project_name"));
            gateList.put("children", keys);
            gateList.put("type", 1);
            JSONArray gates = new JSONArray();
            if (!keys.isEmpty()) {
                gates.add(gateList);
            }
            JSONObject locks = new JSONObject(true);
            locks.put("project_name", "");
            locks.put("children", lockKeys);
            JSONObject out = new JSONObject(true);
            out.put("is_expire", false);
            out.put("gate_list", gates);
            out.put("lock_list", locks);
            return out;
        });
        api.post("/usergate/setKeySort", req -> {
            String phone = req.user().getString("user_phone");
            JSONArray posted = JSON.parseArray(req.param("data", "[]"));
            Map<String, JSONObject> settings = new LinkedHashMap<>();
            for (int i = 0; i < posted.size(); i++) {
                JSONObject k = posted.getJSONObject(i);
                JSONObject setting = new JSONObject(true);
                setting.put("flag", k.getIntValue("flag"));
                setting.put("sort", i);
                settings.put(k.getString("uid"), setting);
            }
            s.keySettings.put(phone, settings);
            return null;
        });
        api.post("/usergate/appOpen", req -> {
            // the app marks the key whose guid comes back as opened
            open(s, req.user().getString("user_phone"), req.param("guid", ""), "APP开门");
            return req.param("guid");
        });
        api.get("/usergate/scan/{code}", req -> {
            String code = req.var("code");
            String phone = req.user().getString("user_phone");
            for (JSONObject gate : s.gates) {
                if (code.contains(gate.getString("guid"))) {
                    open(s, phone, gate.getString("guid"), "扫码开门");
                    return String.format("%06d", random.nextInt(1000000));
                }
            }
            throw new ApiException(1101, "无效的二维码");
        });
        api.get("/usergate/password/{uid}", req -> {
            JSONObject ur = ownRoom(s, req.user().getString("user_phone"), req.var("uid"));
            JSONObject pwd = new JSONObject(true);
            pwd.put("room_uid", ur.getString("uid"));
            pwd.put("pwd_value", String.format("%08d", random.nextInt(100000000)));
            pwd.put("pwd_expired", Store.now() + 24 * 3600);
            pwd.put("pwd_limit", "5");
            s.tempPasswords.add(pwd);
            return pwd;
        });
        api.post("/usergate/share", req -> {
            String phone = req.user().getString("user_phone");
            ownRoom(s, phone, req.param("room_uid"));
            if (req.param("phone", "").isEmpty()) {
                throw new ApiException(1001, "请输入手机号");
            }
            JSONObject sms = new JSONObject(true);
            sms.put("phone", phone);
            sms.put("room_uid", req.param("room_uid"));
            sms.put("to", req.param("phone"));
            s.sharedSms.add(sms);
            return null;
        });
        api.get("/usergate/room", req -> {
            String phone = req.user().getString("user_phone");
            String roomUid = req.param("room_uid", "");
            for (JSONObject ur : s.userRoomsOf(phone)) {
                if (roomUid.equals(ur.getString("room_uid"))) {
                    throw new ApiException(1112, "您已拥有该房间的钥匙");
                }
            }
            for (JSONObject a : s.applications) {
                if (phone.equals(a.getString("phone")) && roomUid.equals(a.getString("room_uid")) && "1".equals(a.getString("record_status"))) {
                    throw new ApiException(1111, "您已申请过该房间，请等待审核");
                }
            }
            for (JSONObject ur : s.userRooms) {
                if (roomUid.equals(ur.getString("room_uid")) && "1".equals(ur.getString("ur_identity"))) {
                    throw new ApiException(1113, "该房间已有业主，请联系物业");
                }
            }
            return null;
        });

        // ---- applying for a key
        api.get("/region/city", req -> {
            JSONObject city = new JSONObject(true);
            city.put("region_id", 1);
            city.put("region_name", "深圳市");
            JSONArray all = new JSONArray();
            all.add(city);
            JSONObject out = new JSONObject(true);
            out.put("all_city", all);
            out.put("hot_city", JSON.parseArray(all.toJSONString()));
            return out;
        });
        api.get("/project/all", req -> {
            String region = req.param("region_id", "");
            JSONArray list = new JSONArray();
            for (JSONObject p : s.projects) {
                // region 0 is "all areas"
                if (region.isEmpty() || "0".equals(region) || region.equals(p.getString("region_id"))) {
                    list.add(p);
                }
            }
            return list;
        });
        api.get("/project/search", req -> {
            String keyword = req.param("keyword", "");
            JSONArray list = new JSONArray();
            for (JSONObject p : s.projects) {
                if (p.getString("project_name").contains(keyword) || p.getString("project_name_path").contains(keyword)) {
                    list.add(p);
                }
            }
            return paged(list, req.intParam("page", 1), 20);
        });
        api.get("/project/building", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : s.buildings) {
                if (b.getString("project_uid").equals(req.param("project_uid"))) {
                    list.add(b);
                }
            }
            return list;
        });
        api.get("/building/room", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : s.rooms) {
                if (r.getString("building_uid").equals(req.param("building_uid"))) {
                    list.add(r);
                }
            }
            return list;
        });
        api.post("/roomrecord/apply", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject room = s.find(s.rooms, "uid", req.param("room_uid"));
            if (room == null) {
                throw new ApiException(1110, "房间不存在");
            }
            JSONObject building = s.find(s.buildings, "uid", room.getString("building_uid"));
            JSONObject project = s.find(s.projects, "uid", building.getString("project_uid"));
            JSONObject a = new JSONObject(true);
            a.put("uid", s.nextId("ap"));
            a.put("phone", phone);
            a.put("type", req.param("type", "1"));
            a.put("room_uid", room.getString("uid"));
            a.put("record_status", "1");
            a.put("record_status_txt", "待审核");
            a.put("audit_remark", "");
            a.put("created_at", String.valueOf(Store.now()));
            a.put("project", project.getString("project_name"));
            a.put("building", building.getString("building_name"));
            a.put("room", room.getString("room_name"));
            a.put("user_realname", req.param("name", ""));
            a.put("record_identity", req.param("ur_identity", "1"));
            a.put("record_identity_txt", Store.identityText(req.param("ur_identity", "1")));
            a.put("record_remark", req.param("remark", ""));
            a.put("images", req.param("images", "[]"));
            s.applications.add(a);
            for (JSONObject ur : s.userRoomsOf(phone)) {
                if ("2".equals(a.getString("type")) && room.getString("uid").equals(ur.getString("room_uid"))) {
                    ur.put("state", 1); // a renewal waits for the property's review
                }
            }
            return null;
        });
        api.get("/roomrecord/get", req -> {
            String phone = req.user().getString("user_phone");
            JSONArray list = new JSONArray();
            for (int i = s.applications.size() - 1; i >= 0; i--) {
                if (phone.equals(s.applications.get(i).getString("phone"))) {
                    list.add(s.applications.get(i));
                }
            }
            return paged(list, req.intParam("page", 1), 10);
        });

        // ---- access granted to others
        api.get("/oauthroom/lists", req -> {
            JSONObject ur = ownRoom(s, req.user().getString("user_phone"), req.param("room_uid"));
            JSONArray list = new JSONArray();
            for (JSONObject o : s.oauths) {
                if (ur.getString("uid").equals(o.getString("room_uid"))) {
                    list.add(o);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("accredit_number", 5);
            out.put("accredit_expired", ur.getString("ur_expired"));
            out.put("list", list);
            return out;
        });
        api.get("/oauthroom/checkOauth", req -> {
            req.user();
            JSONObject out = new JSONObject(true);
            out.put("is_oauth", s.find(s.oauths, "user_phone", req.param("phone")) == null ? "N" : "Y");
            return out;
        });
        api.post("/oauthroom/add", req -> {
            JSONObject ur = ownRoom(s, req.user().getString("user_phone"), req.param("room_uid"));
            if (req.param("phone", "").isEmpty()) {
                throw new ApiException(1001, "请输入手机号");
            }
            // a phone that already holds an authorisation for the room has that one updated
            for (JSONObject held : s.oauths) {
                if (ur.getString("uid").equals(held.getString("room_uid")) && req.param("phone").equals(held.getString("user_phone"))) {
                    applyOauth(s, req, held);
                    return held;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("uid", s.nextId("oa"));
            o.put("room_uid", ur.getString("uid"));
            o.put("ur_expired", ur.getString("ur_expired"));
            o.put("country_code", "86");
            o.put("ur_identity", "2");
            applyOauth(s, req, o);
            s.oauths.add(o);
            return o;
        });
        api.put("/oauthroom/{id}", req -> {
            JSONObject o = ownOauth(s, req);
            applyOauth(s, req, o);
            return o;
        });
        api.delete("/oauthroom/{id}", req -> {
            s.oauths.remove(ownOauth(s, req));
            return null;
        });
        api.post("/oauthroom/updateFace", req -> {
            req.user();
            JSONObject o = s.find(s.oauths, "uid", req.param("uid"));
            if (o == null) {
                throw new ApiException(1120, "授权不存在");
            }
            JSONObject f = face(s, null, req.param("face_url", ""));
            o.put("face", f);
            return f;
        });

        // ---- faces and upload permits
        api.get("/face", req -> {
            JSONObject f = s.find(s.faces, "phone", req.user().getString("user_phone"));
            if (f == null) {
                throw new ApiException(3001, "人脸信息不存在");
            }
            return f;
        });
        api.post("/face/register", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject old = s.find(s.faces, "phone", phone);
            if (old != null) {
                s.faces.remove(old);
            }
            JSONObject f = face(s, phone, req.param("face_url", ""));
            s.faces.add(f);
            return f;
        });
        api.delete("/face/{uid}", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject f = s.find(s.faces, "uid", req.var("uid"));
            if (f == null || !phone.equals(f.getString("phone"))) {
                throw new ApiException(1202, "人脸不存在");
            }
            s.faces.remove(f);
            return null;
        });
        api.get("/face/qiniu/token", req -> {
            req.user();
            return permit(s);
        });
        api.get("/qiniu/tokens", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (int i = 0; i < Math.max(1, req.intParam("size", 1)); i++) {
                list.add(permit(s));
            }
            return list;
        });

        // ---- notices, ads, services, update, feedback
        api.get("/notice", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : noticesOf(s, req.user().getString("user_phone"))) {
                list.add(n);
            }
            return paged(list, req.intParam("page", 1), 10).getJSONArray("data");
        });
        api.get("/notice_noread", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : noticesOf(s, req.user().getString("user_phone"))) {
                if (n.getIntValue("status") == 0) {
                    list.add(n);
                }
            }
            return list;
        });
        api.delete("/notice/{uid}", req -> {
            req.user();
            JSONObject n = s.find(s.notices, "uid", req.var("uid"));
            if (n == null) {
                throw new ApiException(1401, "公告不存在");
            }
            s.notices.remove(n);
            return null;
        });
        api.get("/notice_detail", req -> {
            JSONObject n = s.find(s.notices, "uid", req.param("uid"));
            if (n != null) {
                n.put("status", 1);
            }
            String html = n == null ? "<html><body></body></html>"
                    : "<html><body><h3>" + n.getString("notice_title") + "</h3><p>" + n.getString("notice_body") + "</p></body></html>";
            return new Api.Raw("text/html", html.getBytes(StandardCharsets.UTF_8));
        });
        api.get("/ad", req -> onThisServer(s.ads, req, "ad_file_url", "ad_url"));
        api.get("/ad/popup", req -> new JSONArray(new ArrayList<Object>(s.popupAds)));
        api.get("/thirdparty", req -> {
            req.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : s.thirdParties) {
                if (t.getString("project_uid").equals(req.param("project_uid"))) {
                    list.add(t);
                }
            }
            return onThisServer(list, req, "service_icon", "service_url");
        });
        api.post("/feedback", req -> {
            JSONObject f = new JSONObject(true);
            f.put("phone", req.user().getString("user_phone"));
            f.put("content", req.param("content", ""));
            f.put("images", req.param("images", "[]"));
            if (f.getString("content").isEmpty()) {
                throw new ApiException(1001, "请输入反馈内容");
            }
            s.feedbacks.add(f);
            return null;
        });
        api.get("/h5/{page}", req -> new Api.Raw("text/html",
                ("<html><body>" + req.var("page") + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject login(Store s, String phone) {
        JSONObject user = s.user(phone);
        // one device per user: the earlier login ends, and its next request is told why
        for (String old : new ArrayList<>(s.tokens.keySet())) {
            if (phone.equals(s.tokens.get(old))) {
                s.tokens.remove(old);
                s.endedTokens.put(old, "{\"client_last_login\":" + Store.now() + ",\"client_mobile\":\"" + phone + "\"}");
            }
        }
        s.refreshTokens.values().removeIf(phone::equals);
        String token = s.nextId("tk") + Long.toHexString(random.nextLong());
        String refresh = s.nextId("rt") + Long.toHexString(random.nextLong());
        s.tokens.put(token, phone);
        s.refreshTokens.put(refresh, phone);
        JSONObject mqtt = new JSONObject(true);
        mqtt.put("host", s.mqttIp);
        mqtt.put("ip", s.mqttIp);
        mqtt.put("port", s.mqttPort);
        mqtt.put("ws_port", "");
        mqtt.put("username", phone);
        mqtt.put("password", token);
        mqtt.put("subscribe_id", phone);
        mqtt.put("subscribe_topic", new String[]{"zghl_door/" + phone});
        mqtt.put("publish_id", "server_php");
        mqtt.put("publish_topic", "zghl_door/server_php");
        JSONObject sip = new JSONObject(true);
        sip.put("sip", "1" + phone.substring(Math.max(0, phone.length() - 4)));
        sip.put("ip", s.sipIp);
        sip.put("port", s.sipPort);
        sip.put("name", user.getString("user_nickname"));
        sip.put("password", "sip" + phone.substring(Math.max(0, phone.length() - 4)));
        JSONObject out = new JSONObject(true);
        out.put("token", token);
        out.put("access_token_expire", Store.now() + 7200);
        out.put("refresh_token", refresh);
        out.put("refresh_token_expire", Store.now() + 30L * 24 * 3600);
        out.put("ad_token", "");
        out.put("unionid", user.getString("uid"));
        out.put("secret_key", "");
        out.put("user", user);
        out.put("mqtt", mqtt.toJSONString());
        out.put("sip", sip.toJSONString());
        return out;
    }

    private JSONObject freshData(Store s, String phone, Req req) {
        JSONObject out = new JSONObject(true);
        JSONObject def = s.defaultUserRoom(phone);
        if (def == null && !s.userRoomsOf(phone).isEmpty()) {
            def = s.userRoomsOf(phone).get(0);
            def.put("ur_default_room", "Y");
        }
        JSONObject room = def == null ? null : s.roomInfo(def);
        out.put("room_id", room == null ? "" : room.getString("room_id"));
        out.put("room", room);
        List<JSONObject> keys = s.keysOf(phone);
        JSONArray all = new JSONArray();
        for (JSONObject k : keys) {
            all.add(k.getString("guid"));
        }
        out.put("keyNormal", JSON.toJSONString(s.commonKeysOf(phone)));
        out.put("normal", JSON.toJSONString(keys));
        out.put("all", all);
        out.put("copLock", "[]");
        String base = "http://" + req.header("Host");
        JSONObject config = new JSONObject(true);
        config.put("activity", base + "/h5/activity");
        config.put("ad_host", base);
        config.put("coupon_ad", base + "/h5/coupon");
        config.put("faq", base + "/h5/faq");
        config.put("living_expenses", base + "/h5/living_expenses");
        config.put("report_repair", base + "/h5/report_repair");
        config.put("shop_category", base + "/h5/shop_category");
        config.put("shop_home", base + "/h5/shop_home");
        config.put("shop_my", base + "/h5/shop_my");
        config.put("user_protocol", base + "/h5/user_protocol");
        out.put("appConfig", config.toJSONString());
        JSONObject localPhone = new JSONObject(true);
        localPhone.put("updated_at", String.valueOf(Store.now()));
        JSONArray phones = new JSONArray();
        JSONObject property = new JSONObject(true);
        property.put("name", "物业服务中心");
        property.put("phone", "4000123456");
        phones.add(property);
        localPhone.put("phone", phones);
        out.put("local_phone", localPhone.toJSONString());
        out.put("set_face", s.find(s.faces, "phone", phone) == null ? 0 : 1);
        JSONObject topic = new JSONObject(true);
        topic.put("topic_list", new String[]{"zghl_door/" + phone});
        out.put("mqtt_topic", topic);
        out.put("couponCount", 0);
        out.put("lock", LockRoutes.userLocks(s, phone).size());
        JSONArray projects = new JSONArray();
        for (JSONObject ur : s.userRoomsOf(phone)) {
            String p = s.projectUidOfRoom(ur.getString("room_uid"));
            if (p != null && !projects.contains(p)) {
                projects.add(p);
            }
        }
        out.put("project_uid", projects);
        return out;
    }

    private static JSONObject ownRoom(Store s, String phone, String uid) {
        JSONObject ur = s.find(s.userRooms, "uid", uid);
        if (ur == null || !phone.equals(ur.getString("phone"))) {
            throw new ApiException(1104, "房间不存在");
        }
        return ur;
    }

    private static JSONObject ownOauth(Store s, Req req) {
        String phone = req.user().getString("user_phone");
        JSONObject o = s.find(s.oauths, "uid", req.var("id"));
        JSONObject ur = o == null ? null : s.find(s.userRooms, "uid", o.getString("room_uid"));
        if (ur == null || !phone.equals(ur.getString("phone"))) {
            throw new ApiException(1120, "授权不存在");
        }
        return o;
    }

    /** The grant's fields as the app posts them (phone, identity, expired, user_name, ...). */
    private static void applyOauth(Store s, Req req, JSONObject o) {
        String[][] names = {{"phone", "user_phone"}, {"identity", "ur_identity"}, {"expired", "ur_expired"},
                {"user_name", "user_name"}, {"user_id_card", "user_id_card"}, {"country_code", "country_code"}};
        for (String[] n : names) {
            if (req.param(n[0]) != null) {
                o.put(n[1], req.param(n[0]));
            }
        }
        if (req.param("face_image") != null) {
            o.put("face", face(s, null, req.param("face_image")));
        }
        o.put("is_expired", Long.parseLong(o.getString("ur_expired")) < Store.now() ? "Y" : "N");
        o.put("updated_at", String.valueOf(Store.now()));
    }

    private static JSONObject open(Store s, String phone, String guid, String how) {
        JSONObject key = null;
        for (JSONObject k : s.keysOf(phone)) {
            if (k.getString("guid").equals(guid)) {
                key = k;
            }
        }
        if (key == null) {
            throw new ApiException(1102, "您没有该门的钥匙");
        }
        JSONObject r = new JSONObject(true);
        r.put("phone", phone);
        r.put("guid", guid);
        r.put("gate_name", key.getString("gate_name"));
        r.put("created_at", Store.now());
        r.put("month", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()));
        r.put("capture_type_txt", how);
        r.put("small_thumb", "");
        r.put("origin_thumb", "");
        s.openRecords.add(r);
        return null;
    }

    private static JSONObject face(Store s, String phone, String image) {
        JSONObject f = new JSONObject(true);
        f.put("uid", s.nextId("fc"));
        if (phone != null) {
            f.put("phone", phone);
        }
        f.put("face_image", image);
        f.put("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        f.put("source", "APP");
        return f;
    }

    /**
     * An upload permit: the key the file is to be kept under and a token for the upload server
     * (UploadRoutes) in the form the upload SDK reads, access key, sign and the url-safe base64 of
     * the policy {scope "bucket:key", deadline}.
     */
    private JSONObject permit(Store s) {
        String key = s.nextId("up") + Long.toHexString(random.nextLong());
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "community:" + key);
        policy.put("deadline", Store.now() + 3600);
        String token = "standin:" + Long.toHexString(random.nextLong()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        s.uploadTokens.put(token, key);
        JSONObject t = new JSONObject(true);
        t.put("fileName", key);
        t.put("token", token);
        return t;
    }

    /** The list with these fields' paths made addresses on the server the request came to. */
    private static JSONArray onThisServer(List<JSONObject> list, Req req, String... fields) {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            JSONObject copy = (JSONObject) o.clone();
            for (String field : fields) {
                copy.put(field, "http://" + req.header("Host") + o.getString(field));
            }
            out.add(copy);
        }
        return out;
    }

    private static List<JSONObject> noticesOf(Store s, String phone) {
        List<String> projects = new ArrayList<>();
        for (JSONObject ur : s.userRoomsOf(phone)) {
            projects.add(s.projectUidOfRoom(ur.getString("room_uid")));
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            if (projects.contains(s.notices.get(i).getString("project_uid"))) {
                out.add(s.notices.get(i));
            }
        }
        return out;
    }

    /** A page of a list, as the app's paged beans read it: {data, current_page, last_page, total}. */
    static JSONObject paged(List<?> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        JSONArray data = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            data.add(all.get(i));
        }
        JSONObject out = page(data, Math.max(1, (all.size() + size - 1) / size));
        out.put("current_page", page);
        out.put("total", all.size());
        return out;
    }

    static JSONObject page(JSONArray data, int lastPage) {
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        out.put("last_page", lastPage);
        return out;
    }
}

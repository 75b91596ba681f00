// Part of the backend stand-in (see StandInBackend): its data, from a plain seed.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the backend knows. Seed: one community with two buildings, rooms and three doors, a banner
 * advert and a third-party service; the user SEED_PHONE owns a default room there. Everything
 * posted is kept here, so later lists return it.
 */
public class Store {
    public static final String SEED_PHONE = "13800138000";

    private final AtomicInteger ids = new AtomicInteger(1000);

    /** phone → user {uid, user_phone, user_nickname, user_realname}. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** phone → last SMS code sent. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** access token → phone; refresh token → phone. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Tokens ended by a later login of the same phone → why ({client_last_login, client_mobile}). */
    public final Map<String, String> endedTokens = new LinkedHashMap<>();

    /** Communities {uid, id, project_name, project_name_path, open_key_apply, project_manager_phone, region_id}. */
    public final List<JSONObject> projects = new ArrayList<>();
    /** {uid, id, project_uid, building_name, building_number}. */
    public final List<JSONObject> buildings = new ArrayList<>();
    /** {uid, id, building_uid, room_name, room_name_path, room_number, room_number_path, created_at}. */
    public final List<JSONObject> rooms = new ArrayList<>();
    /** Doors {guid, gate_name, gate_type, project_uid}. */
    public final List<JSONObject> gates = new ArrayList<>();
    /** A user's place in a room: {uid, phone, room_uid, ur_identity, ur_default_room, ur_dnd, ...}. */
    public final List<JSONObject> userRooms = new ArrayList<>();
    /** Key applications (roomrecord). */
    public final List<JSONObject> applications = new ArrayList<>();
    /** Door openings {phone, room_uid, guid, gate_name, created_at, capture_type_txt, ...}. */
    public final List<JSONObject> openRecords = new ArrayList<>();
    /** Visitor SMS sent {phone, room_uid, to}. */
    public final List<JSONObject> sharedSms = new ArrayList<>();
    /** Visitor passwords {room_uid, pwd_value, pwd_expired, pwd_limit}. */
    public final List<JSONObject> tempPasswords = new ArrayList<>();
    /** Notices {uid, notice_title, notice_body, notice_source, project_name, project_uid, created_at, status}. */
    public final List<JSONObject> notices = new ArrayList<>();
    /** Access granted to others {uid, room_uid, owner, user_name, user_phone, ...}. */
    public final List<JSONObject> oauths = new ArrayList<>();
    /** Faces {uid, phone, face_image, update_time, source}. */
    public final List<JSONObject> faces = new ArrayList<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    /** The community's face door access, as FaceConfig: bought (charge_mode 2) from its price list. */
    public final JSONObject faceConfig = JSON.parseObject("{\"charge_mode\":2,\"expire_time\":0,\"face_video_url\":\"\","
            + "\"charge_mode_list\":[{\"mode_uid\":\"fm1\",\"mode_name\":\"按人开通\",\"mode_desc\":\"30元/人/年\",\"mode_price\":\"30.00\",\"mode_type\":\"body\"},"
            + "{\"mode_uid\":\"fm2\",\"mode_name\":\"按户开通\",\"mode_desc\":\"50元/户/年\",\"mode_price\":\"50.00\",\"mode_type\":\"room\"}]}");
    /** Pop-up adverts {ad_file_url, ad_url, ad_play_stime, ad_play_etime, ad_play_time}; none by seed. */
    public final List<JSONObject> popupAds = new ArrayList<>();
    /** Banner adverts, as pop-up adverts, their addresses as paths on this server. */
    public final List<JSONObject> ads = new ArrayList<>();
    /** A community's third-party services {project_uid, service_name, service_icon, service_url}; paths on this server. */
    public final List<JSONObject> thirdParties = new ArrayList<>();
    /** Files kept by the upload server (UploadRoutes), by key; served at /file/{key}. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Upload tokens handed out → the key each lets upload. */
    public final Map<String, String> uploadTokens = new LinkedHashMap<>();
    /** phone → key order and flags as set through setKeySort: guid → {flag, sort}. */
    public final Map<String, Map<String, JSONObject>> keySettings = new LinkedHashMap<>();

    /** MQTT broker and SIP server handed out at login. */
    public String mqttIp = "127.0.0.1";
    public String mqttPort = "1883";
    public String sipIp = "127.0.0.1";
    public String sipPort = "5060";

    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static Store seed() {
        Store s = new Store();
        JSONObject project = new JSONObject(true);
        project.put("uid", "pj1001");
        project.put("id", "1001");
        project.put("project_name", "阳光花园");
        project.put("project_name_path", "yangguanghuayuan");
        project.put("open_key_apply", "1");
        project.put("project_manager_phone", "4000123456");
        project.put("region_id", "1");
        s.projects.add(project);
        for (int b = 1; b <= 2; b++) {
            JSONObject building = new JSONObject(true);
            building.put("uid", "bd100" + b);
            building.put("id", "100" + b);
            building.put("project_uid", "pj1001");
            building.put("building_name", b + "栋");
            building.put("building_number", String.valueOf(b));
            s.buildings.add(building);
            for (int floor = 1; floor <= 2; floor++) {
                for (int n = 1; n <= 2; n++) {
                    String number = String.format("%02d%02d", floor, n);
                    JSONObject room = new JSONObject(true);
                    room.put("uid", "rm" + b + number);
                    room.put("id", b + number);
                    room.put("building_uid", building.getString("uid"));
                    room.put("room_name", number + "室");
                    room.put("room_name_path", number);
                    room.put("room_number", number);
                    room.put("room_number_path", number);
                    room.put("created_at", String.valueOf(now()));
                    s.rooms.add(room);
                }
            }
        }
        String[][] gates = {{"gate0001", "北门", "1"}, {"gate0002", "南门", "1"}, {"gate0003", "1栋单元门", "2"}};
        for (String[] g : gates) {
            JSONObject gate = new JSONObject(true);
            gate.put("guid", g[0]);
            gate.put("gate_name", g[1]);
            gate.put("gate_type", g[2]);
            gate.put("project_uid", "pj1001");
            s.gates.add(gate);
        }
        JSONObject user = s.user(SEED_PHONE);
        user.put("user_nickname", "张三");
        user.put("user_realname", "张三");
        JSONObject relation = s.addUserRoom(SEED_PHONE, "rm10101", "1");
        relation.put("ur_default_room", "Y");

        JSONObject notice = new JSONObject(true);
        notice.put("uid", "nt1001");
        notice.put("notice_title", "停水通知");
        notice.put("notice_body", "本周六 9:00-12:00 小区停水检修。");
        notice.put("notice_source", "物业服务中心");
        notice.put("project_name", "阳光花园");
        notice.put("project_uid", "pj1001");
        notice.put("created_at", now() - 3600);
        notice.put("status", 0);
        s.notices.add(notice);

        // the pictures are a plain placeholder: a solid 64×64 square
        byte[] picture = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsKtjKqsbxQi+hcEKLNXzWgQE"
                + "BAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELguPnIFLsRYYtgAAAABJRU5ErkJggg==");
        s.files.put("ad_banner", picture);
        s.files.put("partner_icon", picture);
        JSONObject ad = new JSONObject(true);
        ad.put("ad_file_url", "/file/ad_banner");
        ad.put("ad_url", "/h5/ad_page");
        ad.put("ad_play_stime", now() - 3600);
        ad.put("ad_play_etime", now() + 30L * 24 * 3600);
        ad.put("ad_play_time", 5);
        s.ads.add(ad);
        JSONObject partner = new JSONObject(true);
        partner.put("project_uid", "pj1001");
        partner.put("service_name", "家政保洁");
        partner.put("service_icon", "/file/partner_icon");
        partner.put("service_url", "/h5/partner");
        s.thirdParties.add(partner);
        return s;
    }

    /** The user with this phone, made on first sight. */
    public JSONObject user(String phone) {
        JSONObject user = users.get(phone);
        if (user == null) {
            user = new JSONObject(true);
            user.put("uid", nextId("us"));
            user.put("user_phone", phone);
            user.put("user_nickname", phone);
            user.put("user_realname", "");
            users.put(phone, user);
        }
        return user;
    }

    /** Gives the user a place in the room: identity "1" owner, "2" tenant, "3" family. */
    public JSONObject addUserRoom(String phone, String roomUid, String identity) {
        JSONObject ur = new JSONObject(true);
        ur.put("uid", nextId("ur"));
        ur.put("phone", phone);
        ur.put("room_uid", roomUid);
        ur.put("ur_identity", identity);
        ur.put("ur_default_room", "N");
        ur.put("ur_dnd", "N");
        ur.put("ur_dnd_time", "");
        ur.put("ur_expired", String.valueOf(now() + 365L * 24 * 3600));
        ur.put("ur_transfer_phone", "");
        ur.put("app_accredit", "1".equals(identity) ? "Y" : "N");
        ur.put("state", 0);
        ur.put("tuya_home_id", 0L);
        userRooms.add(ur);
        return ur;
    }

    public static String identityText(String identity) {
        if ("2".equals(identity)) {
            return "租客";
        } else if ("3".equals(identity)) {
            return "家属";
        }
        return "业主";
    }

    public JSONObject find(List<JSONObject> list, String field, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    public List<JSONObject> userRoomsOf(String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ur : userRooms) {
            if (phone.equals(ur.getString("phone"))) {
                out.add(ur);
            }
        }
        return out;
    }

    public JSONObject defaultUserRoom(String phone) {
        for (JSONObject ur : userRoomsOf(phone)) {
            if ("Y".equals(ur.getString("ur_default_room"))) {
                return ur;
            }
        }
        return null;
    }

    /** The room as the app's RoomInfo reads it. */
    public JSONObject roomInfo(JSONObject ur) {
        JSONObject room = find(rooms, "uid", ur.getString("room_uid"));
        JSONObject building = room == null ? null : find(buildings, "uid", room.getString("building_uid"));
        JSONObject project = building == null ? null : find(projects, "uid", building.getString("project_uid"));
        JSONObject info = new JSONObject(true);
        info.put("uid", ur.getString("uid"));
        info.put("type", 1);
        info.put("state", ur.getIntValue("state"));
        info.put("room_id", room == null ? "" : room.getString("uid"));
        info.put("room_name", room == null ? "" : room.getString("room_name"));
        info.put("building_id", building == null ? "" : building.getString("id"));
        info.put("building_uid", building == null ? "" : building.getString("uid"));
        info.put("building_name", building == null ? "" : building.getString("building_name"));
        info.put("project_id", project == null ? "" : project.getString("uid"));
        info.put("p_id", project == null ? "" : project.getString("id"));
        info.put("project_name", project == null ? "" : project.getString("project_name"));
        info.put("ur_identity", ur.getString("ur_identity"));
        info.put("ur_identity_txt", identityText(ur.getString("ur_identity")));
        info.put("ur_expired", ur.getString("ur_expired"));
        info.put("is_expired", Long.parseLong(ur.getString("ur_expired")) < now() ? 1 : 0);
        info.put("ur_transfer_phone", ur.getString("ur_transfer_phone"));
        info.put("ur_dnd", ur.getString("ur_dnd"));
        info.put("ur_dnd_time", ur.getString("ur_dnd_time"));
        info.put("ur_default_room", ur.getString("ur_default_room"));
        info.put("app_accredit", ur.getString("app_accredit"));
        info.put("tuya_home_id", ur.getLongValue("tuya_home_id"));
        JSONArray managers = new JSONArray();
        JSONObject manager = new JSONObject(true);
        manager.put("name", "物业服务中心");
        manager.put("phone", project == null ? "" : project.getString("project_manager_phone"));
        managers.add(manager);
        info.put("project_manager", managers);
        info.put("face_config", faceConfig);
        return info;
    }

    public String projectUidOfRoom(String roomUid) {
        JSONObject room = find(rooms, "uid", roomUid);
        JSONObject building = room == null ? null : find(buildings, "uid", room.getString("building_uid"));
        return building == null ? null : building.getString("project_uid");
    }

    /** The door keys of the user's valid rooms, as DoorKeyInfo, in the user's order. */
    public List<JSONObject> keysOf(String phone) {
        List<JSONObject> keys = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        Map<String, JSONObject> settings = keySettings.get(phone);
        int ug = 1;
        for (JSONObject ur : userRoomsOf(phone)) {
            if (Long.parseLong(ur.getString("ur_expired")) < now()) {
                continue;
            }
            String projectUid = projectUidOfRoom(ur.getString("room_uid"));
            JSONObject project = find(projects, "uid", projectUid);
            for (JSONObject gate : gates) {
                if (!gate.getString("project_uid").equals(projectUid) || seen.contains(gate.getString("guid"))) {
                    continue;
                }
                seen.add(gate.getString("guid"));
                JSONObject key = new JSONObject(true);
                key.put("ug_id", ug++);
                key.put("uid", gate.getString("guid"));
                key.put("guid", gate.getString("guid"));
                key.put("gate_name", gate.getString("gate_name"));
                key.put("gate_type", gate.getString("gate_type"));
                key.put("project_name", project == null ? "" : project.getString("project_name"));
                key.put("key_type", "gate");
                key.put("ul_type", 1);
                // the app keeps at most three common keys: by default the first three are
                key.put("flag", keys.size() < 3 ? 1 : 0);
                key.put("sort", keys.size());
                JSONObject setting = settings == null ? null : settings.get(gate.getString("guid"));
                if (settings != null && setting == null) {
                    key.put("flag", 0);
                } else if (setting != null) {
                    key.put("flag", setting.getIntValue("flag"));
                    key.put("sort", setting.getIntValue("sort"));
                }
                keys.add(key);
            }
        }
        keys.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
        return keys;
    }

    /**
     * The user's common keys, in the user's order: the door keys flagged, and the lock keys
     * chosen through setKeySort (as the lock list's keys, key_type "lock").
     */
    public List<JSONObject> commonKeysOf(String phone) {
        List<JSONObject> common = new ArrayList<>();
        for (JSONObject k : keysOf(phone)) {
            if (k.getIntValue("flag") > 0) {
                common.add(k);
            }
        }
        Map<String, JSONObject> settings = keySettings.get(phone);
        for (JSONObject lock : LockRoutes.userLocks(this, phone)) {
            JSONObject setting = settings == null ? null : settings.get(lock.getString("uid"));
            if (setting != null && setting.getIntValue("flag") > 0) {
                lock.put("key_type", "lock");
                lock.put("flag", setting.getIntValue("flag"));
                lock.put("sort", setting.getIntValue("sort"));
                common.add(lock);
            }
        }
        common.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
        return common;
    }
}

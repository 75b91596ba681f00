// Part of the backend stand-in (see StandInBackend): the Bluetooth lock endpoints under
// LockUrlConfig (lock, userlock, lockpassword, lockfingerprint, lockiccard, lockauth, lockrecord)
// and the lock FAQ pages. The lock itself is a device (stubs/ttlock); the server only keeps what
// the app registers about it. Times come in as "yyyy-MM-dd HH:mm" text and go out as epoch seconds.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LockRoutes implements Routes {
    /** While set, the lock endpoints answer as a server that is down (set only by a test). */
    private static volatile boolean down;
    private static final Map<Store, LockRoutes> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    /** Locks {uid, admin, lock_name, lock_alias, lock_mac, lock_key, aes_key_str, ...} as posted. */
    final List<JSONObject> locks = new ArrayList<>();
    /** Phones authorised on a lock {uid, lock_uid, la_phone, country_code, la_type, la_stime, la_etime}. */
    final List<JSONObject> auths = new ArrayList<>();
    /** Keypad passwords {uid, lock_uid, lp_password, lp_type, lp_expired, created_at}. */
    final List<JSONObject> passwords = new ArrayList<>();
    /** {uid, lock_uid, lf_name, lf_data, lf_type, lf_stime, lf_etime}. */
    final List<JSONObject> fingerprints = new ArrayList<>();
    /** {uid, lock_uid, li_name, li_card, li_type, li_stime, li_etime}. */
    final List<JSONObject> cards = new ArrayList<>();
    /** Open-door records {uid, lock_uid, lr_type, lr_remark, created_at}, newest first. */
    final List<JSONObject> records = new ArrayList<>();

    /**
     * The locks the phone may open, as the app's lock list (BluetoothLockBean) and door keys
     * (DoorKeyInfo) read them: its own (is_manager "Y") and those authorised to it.
     */
    public static List<JSONObject> userLocks(Store s, String phone) {
        LockRoutes routes = BY_STORE.get(s);
        return routes == null ? new ArrayList<JSONObject>() : routes.userLocksOf(phone);
    }

    @Override
    public void register(Api api) {
        final Store s = api.store();
        BY_STORE.put(s, this);
        down = false;

        api.get("/userlock", up(req -> ClientRoutes.paged(userLocksOf(phone(req)),
                req.intParam("page", 1), req.intParam("size", 10))));

        api.post("/lock", up(req -> {
            String phone = phone(req);
            String mac = required(req, "lock_mac");
            required(req, "lock_key");
            required(req, "aes_key_str");
            required(req, "lock_admin_pwd");
            JSONObject old = s.find(locks, "lock_mac", mac);
            if (old != null) {
                // the lock was reset by hand and is added again: the old binding goes
                removeLock(old.getString("uid"));
            }
            JSONObject lock = new JSONObject(true);
            lock.put("uid", s.nextId("lk"));
            lock.put("admin", phone);
            for (String field : new String[]{"lock_name", "lock_alias", "lock_power", "lock_mac", "lock_key",
                    "aes_key_str", "lock_version", "lock_admin_pwd", "lock_nokey_pwd", "lock_delete_pwd",
                    "timestamp", "special_value", "mdoel_num", "hardware_vision", "firmware_vision"}) {
                lock.put(field, req.param(field, ""));
            }
            lock.put("power_updated_at", String.valueOf(Store.now()));
            lock.put("created_at", seconds(req.param("created_at"), Store.now()));
            locks.add(lock);
            JSONObject out = new JSONObject(true);
            out.put("uid", lock.getString("uid"));
            return out;
        }));
        api.put("/lock/{uid}", up(req -> {
            String phone = phone(req);
            JSONObject lock = lockOf(req.var("uid"), phone);
            if ((req.params.containsKey("lock_alias") || req.params.containsKey("lock_nokey_pwd"))
                    && !phone.equals(lock.getString("admin"))) {
                throw new ApiException(1002, "只有管理员可以修改门锁");
            }
            if (req.params.containsKey("lock_alias")) {
                lock.put("lock_alias", required(req, "lock_alias"));
            }
            if (req.params.containsKey("lock_nokey_pwd")) {
                lock.put("lock_nokey_pwd", required(req, "lock_nokey_pwd"));
            }
            if (req.params.containsKey("lock_power")) {
                lock.put("lock_power", required(req, "lock_power"));
                lock.put("power_updated_at", String.valueOf(seconds(req.param("power_updated_at"), Store.now())));
            }
            return null;
        }));
        api.delete("/lock/{uid}", up(req -> {
            String phone = phone(req);
            JSONObject lock = lockOf(req.var("uid"), phone);
            if (phone.equals(lock.getString("admin"))) {
                removeLock(lock.getString("uid"));
            } else {
                auths.removeIf(a -> lock.getString("uid").equals(a.getString("lock_uid"))
                        && phone.equals(a.getString("la_phone")));
            }
            return null;
        }));

        // ---- keypad passwords
        api.get("/lockpassword/{lock_uid}", up(req -> paged(passwords, managedLock(req, req.var("lock_uid")), req)));
        api.post("/lockpassword", up(req -> {
            JSONObject lock = managedLock(req, req.param("lock_id"));
            JSONObject password = entry(s, lock);
            password.put("lp_password", required(req, "lp_password"));
            password.put("lp_type", "2".equals(req.param("lp_type")) ? 2 : 1);
            password.put("lp_expired", String.valueOf(seconds(required(req, "lp_expired"), Store.now())));
            passwords.add(0, password);
            return null;
        }));
        api.delete("/lockpassword/{uid}", up(req -> remove(passwords, req)));

        // ---- fingerprints and IC cards
        enrolments(api, "/lockfingerprint", fingerprints, "lf", "lf_data");
        enrolments(api, "/lockiccard", cards, "li", "li_card");

        // ---- phones authorised on a lock
        api.get("/lockauth/{lock_uid}", up(req -> paged(auths, managedLock(req, req.var("lock_uid")), req)));
        api.post("/lockauth", up(req -> {
            JSONObject lock = managedLock(req, req.param("lock_id"));
            String phone = required(req, "la_phone");
            if (phone.equals(lock.getString("admin"))) {
                throw new ApiException(1001, "不能授权给管理员自己");
            }
            JSONObject auth = null;
            for (JSONObject a : auths) {
                if (lock.getString("uid").equals(a.getString("lock_uid")) && phone.equals(a.getString("la_phone"))) {
                    auth = a;
                }
            }
            if (auth != null && !"1".equals(req.param("update_flag"))) {
                throw new ApiException(1095, "该手机号已授权");
            }
            if (auth == null) {
                auth = entry(s, lock);
                auths.add(0, auth);
            }
            auth.put("la_phone", phone);
            auth.put("country_code", req.param("country_code", "86"));
            period(req, auth, "la_type", "la_stime", "la_etime");
            s.user(phone);
            return null;
        }));
        api.delete("/lockauth/{uid}", up(req -> remove(auths, req)));

        // ---- open-door records
        api.get("/lockrecord/{lock_uid}", up(req -> {
            JSONObject lock = lockOf(req.var("lock_uid"), phone(req));
            return paged(records, lock, req);
        }));
        api.post("/lockrecord", up(req -> {
            JSONObject lock = lockOf(req.param("lock_id"), phone(req));
            JSONObject record = entry(s, lock);
            record.put("lr_type", Integer.parseInt(req.param("lr_type", "1")));
            record.put("lr_remark", req.param("lr_remark", ""));
            record.put("created_at", String.valueOf(seconds(req.param("created_at"), Store.now())));
            int at = 0;
            while (at < records.size() && records.get(at).getLongValue("created_at") > record.getLongValue("created_at")) {
                at++;
            }
            records.add(at, record);
            return null;
        }));

        // ---- the lock FAQ pages (no API prefix)
        api.get("/xw_lock_faq.html", up(req -> faq("门锁常见问题", "请靠近门锁并打开手机蓝牙后再开锁。")));
        api.get("/xw_lock_faq_en.html", up(req -> faq("Lock FAQ", "Stay close to the lock with Bluetooth on, then unlock.")));
    }

    /**
     * The list, add and delete endpoints of what a lock has enrolled (fingerprints, IC cards):
     * prefix_name, the lock's number for it under numberField, and a period (prefix_type,
     * prefix_stime, prefix_etime).
     */
    private void enrolments(Api api, String path, List<JSONObject> list, String prefix, String numberField) {
        api.get(path + "/{lock_uid}", up(req -> paged(list, managedLock(req, req.var("lock_uid")), req)));
        api.post(path, up(req -> {
            JSONObject lock = managedLock(req, req.param("lock_id"));
            JSONObject enrolled = entry(api.store(), lock);
            enrolled.put(prefix + "_name", required(req, prefix + "_name"));
            enrolled.put(numberField, required(req, numberField));
            period(req, enrolled, prefix + "_type", prefix + "_stime", prefix + "_etime");
            list.add(0, enrolled);
            return null;
        }));
        api.delete(path + "/{uid}", up(req -> remove(list, req)));
    }

    /** The lock service is out of reach until setDown(false) (or the next reset). */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    private static Api.Handler up(Api.Handler handler) {
        return req -> {
            if (down) {
                throw new ApiException(503, "服务暂不可用");
            }
            return handler.handle(req);
        };
    }

    private List<JSONObject> userLocksOf(String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject lock : locks) {
            JSONObject auth = null;
            for (JSONObject a : auths) {
                if (lock.getString("uid").equals(a.getString("lock_uid")) && phone.equals(a.getString("la_phone"))) {
                    auth = a;
                }
            }
            boolean admin = phone.equals(lock.getString("admin"));
            if (!admin && auth == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            for (Map.Entry<String, Object> e : lock.entrySet()) {
                if (!"admin".equals(e.getKey()) && !"uid".equals(e.getKey())) {
                    item.put(e.getKey(), e.getValue());
                }
            }
            item.put("uid", admin ? lock.getString("uid") : auth.getString("uid"));
            item.put("lock_uid", lock.getString("uid"));
            item.put("is_manager", admin ? "Y" : "N");
            item.put("ul_type", admin ? "1" : auth.getString("la_type"));
            item.put("ul_stime", admin ? lock.getString("created_at") : auth.getString("la_stime"));
            item.put("ul_etime", admin ? lock.getString("created_at") : auth.getString("la_etime"));
            out.add(item);
        }
        return out;
    }

    private static String phone(Req req) {
        return req.user().getString("user_phone");
    }

    /** The lock, if the phone is its administrator or authorised on it. */
    private JSONObject lockOf(String uid, String phone) {
        for (JSONObject lock : userLocksOf(phone)) {
            if (lock.getString("lock_uid").equals(uid)) {
                return findLock(uid);
            }
        }
        throw new ApiException(1004, "门锁不存在");
    }

    /** The lock, if the caller is its administrator. */
    private JSONObject managedLock(Req req, String uid) {
        JSONObject lock = lockOf(uid, phone(req));
        if (!phone(req).equals(lock.getString("admin"))) {
            throw new ApiException(1002, "只有管理员可以管理门锁");
        }
        return lock;
    }

    private JSONObject findLock(String uid) {
        for (JSONObject lock : locks) {
            if (lock.getString("uid").equals(uid)) {
                return lock;
            }
        }
        return null;
    }

    private void removeLock(String uid) {
        locks.removeIf(l -> uid.equals(l.getString("uid")));
        for (List<JSONObject> list : lists()) {
            list.removeIf(o -> uid.equals(o.getString("lock_uid")));
        }
    }

    private List<List<JSONObject>> lists() {
        List<List<JSONObject>> out = new ArrayList<>();
        out.add(auths);
        out.add(passwords);
        out.add(fingerprints);
        out.add(cards);
        out.add(records);
        return out;
    }

    /** Deletes the entry {uid} of the list, if the caller manages its lock. */
    private Object remove(List<JSONObject> list, Req req) {
        for (JSONObject o : list) {
            if (o.getString("uid").equals(req.var("uid"))) {
                managedLock(req, o.getString("lock_uid"));
                list.remove(o);
                return null;
            }
        }
        throw new ApiException(1004, "记录不存在");
    }

    private static JSONObject entry(Store s, JSONObject lock) {
        JSONObject o = new JSONObject(true);
        o.put("uid", s.nextId("le"));
        o.put("lock_uid", lock.getString("uid"));
        o.put("created_at", String.valueOf(Store.now()));
        return o;
    }

    private static JSONObject paged(List<JSONObject> list, JSONObject lock, Req req) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject o : list) {
            if (lock.getString("uid").equals(o.getString("lock_uid"))) {
                of.add(o);
            }
        }
        return ClientRoutes.paged(of, req.intParam("page", 1), req.intParam("size", 10));
    }

    /** Type "2" is timed, with its start and end; anything else is permanent. */
    private static void period(Req req, JSONObject o, String type, String start, String end) {
        boolean timed = "2".equals(req.param(type));
        long from = timed ? seconds(required(req, start), -1) : 0;
        long to = timed ? seconds(required(req, end), -1) : 0;
        if (timed && (from < 0 || to < 0 || from > to)) {
            throw new ApiException(1001, "有效期不正确");
        }
        o.put(type, timed ? "2" : "1");
        o.put(start, String.valueOf(from));
        o.put(end, String.valueOf(to));
    }

    private static String required(Req req, String name) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(1001, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** Epoch seconds of a date-time text ("yyyy-MM-dd HH:mm[:ss]", "yyyy-M-d") or of seconds. */
    static long seconds(String text, long def) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        text = text.trim();
        if (text.matches("\\d{9,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                java.text.ParsePosition at = new java.text.ParsePosition(0);
                java.util.Date date = format.parse(text, at);
                if (date != null && at.getIndex() == text.length()) {
                    return date.getTime() / 1000L;
                }
            } catch (RuntimeException e) {
                // next pattern
            }
        }
        return def;
    }

    private static Api.Raw faq(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Api.Raw("text/html", html.getBytes(StandardCharsets.UTF_8));
    }
}

// Part of the backend stand-in (see StandInBackend): the endpoints of the app's own screens
// (com/fenlanor/community, ZGUrlConstants): smart-lock orders (list, detail, cancel, lock data,
// invoice), payment requests for WeChat and Alipay, the pay-state check, buying face door access,
// and the app update check with its download. A payment here never completes: the pay endpoints
// hand out the request the payment app would need, and every order stays unpaid.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Serves the app's order, payment, face-access and update endpoints from in-memory lists. It keeps
 * one instance per Store in a weak map, which register fills and which also seeds three orders for
 * the seed phone. The static helpers orders and publishApk find the instance through that map, so
 * they throw IllegalStateException until register has run for that Store. Every order lookup also
 * matches the logged-in user's phone, so a request gets error 1301 for another user's order.
 */
public class CommunityRoutes implements Routes {
    private static final Map<Store, CommunityRoutes> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Orders {uid, order_no, phone, room_uid, order_status, order_price, order_sum, goods_*, ...},
     * newest first. Status: 0 to be installed, 1 in trial, 2 to be taken back, 4 completed,
     * 5 cancelled, 9 awaiting payment (the rest are set only by the operator).
     */
    final List<JSONObject> orders = new ArrayList<>();
    /** Invoices asked for {order_uid, invoice_type, invoice_name, ...}. */
    final List<JSONObject> invoices = new ArrayList<>();
    /** Payment requests handed out {out_trade_no, order_uid, pay_type, trade_state}. */
    final List<JSONObject> payments = new ArrayList<>();
    /** Face access orders {order_uid, out_trade_no, room_uid, mode_uid, money, created_at, status}. */
    final List<JSONObject> faceOrders = new ArrayList<>();
    /** The newest app package offered by the update check, or null when the app is up to date. */
    JSONObject apk;
    byte[] apkFile;

    /** The orders the stand-in holds now (tests add or read them). */
    public static List<JSONObject> orders(Store s) {
        return routes(s).orders;
    }

    /** Offers an update: version name, version code and the package's bytes (set only by a test). */
    public static void publishApk(Store s, String version, int versionCode, byte[] file) {
        CommunityRoutes r = routes(s);
        JSONObject apk = new JSONObject(true);
        apk.put("uid", "apk" + versionCode);
        apk.put("apk_num", versionCode);
        apk.put("apk_version", version);
        apk.put("apk_desc", "新版本 " + version);
        apk.put("apk_urgent", "0");
        apk.put("apk_size", file.length);
        apk.put("apk_file_name", "app_" + version + ".apk");
        apk.put("apk_file_md5", md5(file));
        r.apk = apk;
        r.apkFile = file;
    }

    private static CommunityRoutes routes(Store s) {
        CommunityRoutes r = BY_STORE.get(s);
        if (r == null) {
            throw new IllegalStateException("CommunityRoutes is not registered");
        }
        return r;
    }

    @Override
    public void register(Api api) {
        final Store s = api.store();
        BY_STORE.put(s, this);
        seed(s);

        // ---- orders
        api.get("/order", req -> {
            String phone = req.user().getString("user_phone");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : orders) {
                if (phone.equals(o.getString("phone"))) {
                    mine.add(row(o));
                }
            }
            return ClientRoutes.paged(mine, req.intParam("page", 1), req.intParam("size", 10));
        });
        api.get("/order/detail", req -> detail(s, ownOrder(req)));
        // GET cancels the order; PUT fills in the lock data (ZGUrlConstants' order update URL).
        api.get("/order/update", req -> {
            JSONObject o = ownOrder(req);
            String status = o.getString("order_status");
            if ("1".equals(status)) {
                o.put("order_status", "2");
            } else if ("0".equals(status) || "9".equals(status)) {
                o.put("order_status", "5");
            } else {
                throw new ApiException(1302, "订单当前状态不能取消");
            }
            o.put("updated_at", String.valueOf(Store.now()));
            return null;
        });
        api.put("/order/update", req -> {
            JSONObject o = ownOrder(req);
            String colour = required(req, "goods_colour");
            int height = size(req, "goods_height");
            int width = size(req, "goods_width");
            int thick = size(req, "goods_thick");
            String image = required(req, "goods_lock_image");
            o.put("goods_colour", colour);
            o.put("goods_height", height);
            o.put("goods_width", width);
            o.put("goods_thick", thick);
            o.put("goods_lock_image", image);
            return null;
        });
        api.post("/order/invoice", req -> {
            JSONObject o = ownOrder(req);
            if (!"4".equals(o.getString("order_status"))) {
                throw new ApiException(1303, "订单完成后才能申请发票");
            }
            if (o.getBooleanValue("is_invoice")) {
                throw new ApiException(1304, "已申请过发票");
            }
            String type = req.param("invoice_type", "");
            if (!"personal".equals(type) && !"unit".equals(type)) {
                throw new ApiException(1001, "invoice_type 无效");
            }
            List<String> fields = new ArrayList<>();
            Collections.addAll(fields, "invoice_name", "invoice_user_name", "invoice_user_phone", "invoice_user_address");
            if ("unit".equals(type)) {
                Collections.addAll(fields, "invoice_tax_num", "invoice_bank_name", "invoice_bank_num",
                        "invoice_company_tel", "invoice_company_address");
            }
            JSONObject invoice = new JSONObject(true);
            invoice.put("order_uid", o.getString("uid"));
            invoice.put("invoice_type", type);
            for (String f : fields) {
                invoice.put(f, required(req, f));
            }
            invoices.add(invoice);
            o.put("is_invoice", true);
            return null;
        });

        // ---- payment (never completes)
        api.get("/pay/wechat", req -> {
            JSONObject payment = newPayment(s, payable(req), "wechat");
            JSONObject out = new JSONObject(true);
            out.put("appid", "wx" + Long.toHexString(0x5eedL));
            out.put("mch_id", "1900000109");
            out.put("prepay_id", "wx" + payment.getString("out_trade_no"));
            out.put("nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())));
            out.put("timestamp", String.valueOf(Store.now()));
            // paySign here is an MD5 hex of prepay_id followed by nonce_str. WeChat Pay instead
            // signs the app's pay fields with the merchant's key, so the WeChat app would not
            // accept this request.
            out.put("paySign", md5((out.getString("prepay_id") + out.getString("nonce_str")).getBytes()));
            return out;
        });
        api.get("/pay/alipay", req -> {
            JSONObject order = payable(req);
            JSONObject payment = newPayment(s, order, "alipay");
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", payment.getString("out_trade_no"));
            biz.put("total_amount", order.getString("money"));
            biz.put("subject", order.getString("subject"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=2021000000000000&biz_content=" + biz.toJSONString()
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0";
            // The sign appended here is an MD5 hex of the content. Alipay expects an RSA-SHA256
            // signature in Base64 when sign_type is RSA2, so the Alipay app would not accept it.
            return content + "&sign=" + md5(content.getBytes());
        });
        api.get("/pay/payReturn", req -> {
            req.user();
            JSONObject payment = s.find(payments, "out_trade_no", req.param("out_trade_no"));
            if (payment == null) {
                throw new ApiException(1305, "支付记录不存在");
            }
            JSONObject out = new JSONObject(true);
            out.put("out_trade_no", payment.getString("out_trade_no"));
            out.put("pay_type", req.param("pay_type", payment.getString("pay_type")));
            out.put("trade_state", payment.getString("trade_state"));
            return out;
        });

        // ---- face door access
        api.post("/face/buy", req -> {
            String phone = req.user().getString("user_phone");
            JSONObject ur = s.find(s.userRooms, "uid", req.param("room_uid"));
            if (ur == null || !phone.equals(ur.getString("phone"))) {
                throw new ApiException(1104, "房间不存在");
            }
            JSONObject mode = null;
            JSONArray modes = s.roomInfo(ur).getJSONObject("face_config").getJSONArray("charge_mode_list");
            for (int i = 0; modes != null && i < modes.size(); i++) {
                if (modes.getJSONObject(i).getString("mode_uid").equals(req.param("mode_uid"))) {
                    mode = modes.getJSONObject(i);
                }
            }
            if (mode == null) {
                throw new ApiException(1306, "收费方式不存在");
            }
            JSONObject fo = new JSONObject(true);
            fo.put("order_uid", s.nextId("fo"));
            fo.put("out_trade_no", s.nextId("T") + Store.now());
            fo.put("phone", phone);
            fo.put("room_uid", ur.getString("uid"));
            fo.put("mode_uid", mode.getString("mode_uid"));
            fo.put("money", mode.getString("mode_price"));
            fo.put("subject", mode.getString("mode_name"));
            fo.put("created_at", String.valueOf(Store.now()));
            fo.put("status", "9");
            faceOrders.add(fo);
            JSONObject out = new JSONObject(true);
            out.put("order_uid", fo.getString("order_uid"));
            out.put("out_trade_no", fo.getString("out_trade_no"));
            out.put("created_at", fo.getString("created_at"));
            return out;
        });

        // ---- app update
        api.get("/apks/checkUpdate", req -> {
            if (apk == null || apk.getIntValue("apk_num") <= req.intParam("version_code", 0)) {
                throw new ApiException(1401, "当前已是最新版本");
            }
            JSONObject out = (JSONObject) apk.clone();
            out.put("apk_url", "http://" + req.header("Host") + "/apks/file/" + apk.getString("apk_file_name"));
            return out;
        });
        api.get("/apks/file/{name}", req -> {
            if (apk == null || !apk.getString("apk_file_name").equals(req.var("name"))) {
                throw new ApiException(404, "文件不存在");
            }
            return new Api.Raw("application/vnd.android.package-archive", apkFile);
        });
    }

    private void seed(Store s) {
        long now = Store.now();
        JSONObject done = order(s, "4", "zhiwen", "gold", "1999.00", now - 40 * 24 * 3600);
        done.put("goods_lock_image", "up1001");
        done.put("goods_height", 240);
        done.put("goods_width", 70);
        done.put("goods_thick", 50);
        done.put("order_pay_time", String.valueOf(now - 38 * 24 * 3600));
        order(s, "0", "hongmo", "red", "2999.00", now - 5 * 24 * 3600);
        order(s, "9", "zhiwen", "black", "1999.00", now - 2 * 24 * 3600);
    }

    private JSONObject order(Store s, String status, String lockType, String colour, String price, long createdAt) {
        JSONObject o = new JSONObject(true);
        o.put("uid", s.nextId("od"));
        o.put("order_no", "SL" + createdAt + o.getString("uid"));
        o.put("phone", Store.SEED_PHONE);
        o.put("room_uid", "rm10101");
        o.put("order_status", status);
        o.put("order_price", price);
        o.put("order_sum", price);
        o.put("order_total", price);
        o.put("order_count", 1);
        o.put("goods_name", "zhiwen".equals(lockType) ? "指纹智能锁" : "虹膜智能锁");
        o.put("goods_lock_type", lockType);
        o.put("goods_colour", colour);
        o.put("goods_lock_image", "");
        o.put("goods_height", 0);
        o.put("goods_width", 0);
        o.put("goods_thick", 0);
        o.put("is_invoice", false);
        o.put("is_refund", "N");
        o.put("order_pay_time", "");
        o.put("open_wxpay", "Y");
        o.put("created_at", String.valueOf(createdAt));
        o.put("updated_at", String.valueOf(createdAt));
        orders.add(0, o);
        return o;
    }

    /** A row of the order list (OrderBean.DataBean). */
    private static JSONObject row(JSONObject o) {
        JSONObject r = (JSONObject) o.clone();
        r.remove("phone");
        r.remove("room_uid");
        return r;
    }

    /** The order as the detail screen reads it (OrderDetailBean). */
    private static JSONObject detail(Store s, JSONObject o) {
        JSONObject d = row(o);
        JSONObject ur = s.find(s.userRooms, "room_uid", o.getString("room_uid"));
        JSONObject room = ur == null ? null : s.roomInfo(ur);
        JSONObject user = s.users.get(o.getString("phone"));
        d.put("project_name", room == null ? "" : room.getString("project_name"));
        d.put("address", room == null ? "" : room.getString("project_name") + room.getString("building_name") + room.getString("room_name"));
        d.put("user_phone", o.getString("phone"));
        d.put("user_realname", user == null ? "" : user.getString("user_realname"));
        d.put("customer_tel", "4000123456");
        JSONArray lines = new JSONArray();
        lines.add(o.getString("goods_name"));
        d.put("goods_detail", lines);
        return d;
    }

    private JSONObject ownOrder(Req req) {
        String phone = req.user().getString("user_phone");
        for (JSONObject o : orders) {
            if (o.getString("uid").equals(req.param("order_uid")) && phone.equals(o.getString("phone"))) {
                return o;
            }
        }
        throw new ApiException(1301, "订单不存在");
    }

    /** The lock order or face order to pay: {uid, money, subject}. */
    private JSONObject payable(Req req) {
        String phone = req.user().getString("user_phone");
        String uid = req.param("order_uid", "");
        for (JSONObject fo : faceOrders) {
            if (uid.equals(fo.getString("order_uid")) && phone.equals(fo.getString("phone"))) {
                JSONObject out = new JSONObject(true);
                out.put("uid", uid);
                out.put("out_trade_no", fo.getString("out_trade_no"));
                out.put("money", fo.getString("money"));
                out.put("subject", fo.getString("subject"));
                return out;
            }
        }
        JSONObject o = ownOrder(req);
        String status = o.getString("order_status");
        if (!"9".equals(status) && !"1".equals(status)) {
            throw new ApiException(1307, "订单不需要支付");
        }
        JSONObject out = new JSONObject(true);
        out.put("uid", uid);
        out.put("money", o.getString("order_sum"));
        out.put("subject", o.getString("goods_name"));
        return out;
    }

    private JSONObject newPayment(Store s, JSONObject order, String payType) {
        JSONObject p = new JSONObject(true);
        String tradeNo = order.getString("out_trade_no");
        p.put("out_trade_no", tradeNo != null ? tradeNo : s.nextId("T") + Store.now());
        p.put("order_uid", order.getString("uid"));
        p.put("pay_type", payType);
        p.put("trade_state", "NOTPAY");
        payments.add(p);
        return p;
    }

    private static String required(Req req, String name) {
        String v = req.param(name, "");
        if (v.isEmpty()) {
            throw new ApiException(1001, "缺少参数 " + name);
        }
        return v;
    }

    private static int size(Req req, String name) {
        try {
            int v = Integer.parseInt(required(req, name));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiException(1001, name + " 无效");
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

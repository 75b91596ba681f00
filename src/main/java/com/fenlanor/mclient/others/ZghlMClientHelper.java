/*
 * Public calls build a params map from key/value pairs and hand it, with a listener, to get, post,
 * put or delete, which log the address and wrap the listener. Some calls put a listener of their
 * own in between, to store part of the reply before passing it on unchanged, or to chain a second
 * request. The usual order is an init variant for the OAuth token and API base, then getLoginCode
 * and loginWithCode, then freshMainData. That order matters because getToken, the default-room
 * getters and every call that sends getDefRoomUid read what those calls stored. Apart from
 * storage, shared state is limited to the fields of the single, lazily built instance.
 */
package com.fenlanor.mclient.others;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenlanor.mclient.client.ZghlFileListener;
import com.fenlanor.mclient.client.ZghlMqttListener;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.CallUpInfo;
import com.fenlanor.mclient.client.beans.FaceConfig;
import com.fenlanor.mclient.client.beans.FreshMainData;
import com.fenlanor.mclient.client.beans.LoginInfo;
import com.fenlanor.mclient.client.beans.MQFromPY;
import com.fenlanor.mclient.client.beans.MqttData;
import com.fenlanor.mclient.client.beans.MqttInfo;
import com.fenlanor.mclient.client.beans.Oauth;
import com.fenlanor.mclient.client.beans.RoomInfo;
import com.fenlanor.mclient.client.beans.SipInfo;
import com.fenlanor.mclient.client.beans.TokenInfo;
import com.fenlanor.mclient.client.beans.UserInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.client.utils.ZghlUtil;
import com.fenlanor.mclient.http.OkGoHttp;
import com.fenlanor.mclient.utils.SpUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Does the work behind ZghlMClient: each call is one request to a UrlConfig path, sent through
 * OkGoHttp and answered through DataCallBack. The login, the main data refresh and the room
 * choice are kept in SpUtil under the SPsConstants keys, and the getters read them from there.
 */
public class ZghlMClientHelper {
    private static final String TAG = "ZghlMClientHelper";
    /**
     * Downloads are tagged apart from the TAG requests, so cancelDownload cancels only downloads.
     */
    private static final String DOWNLOAD_TAG = "ZghlMClientDownload";
    /** The default room's door password (fetched with the main data) and its end date. */
    private static final String DOOR_PASSWORD = "door_password";
    /**
     * Stored already formatted as yyyy-MM-dd HH:mm in the device's time zone, or empty when the
     * server gives no expiry.
     */
    private static final String DOOR_PASSWORD_END_DATE = "door_password_end_date";

    /**
     * Encrypts request params and decrypts a reply's content. No cryptor is set up in this
     * client, so requests and replies travel as plain params and data.
     */
    public interface Cryptor {
        Map<String, String> encrypt(Map<String, String> params);

        String decrypt(String content);
    }

    /**
     * Built on the first getInstance call; its fields are shared by every caller for as long as
     * the process runs.
     */
    private static ZghlMClientHelper instance;

    private boolean privateMode;
    /**
     * Picks the test token address when autoOauthorization has no saved address. It is held in
     * memory only and is set by init and initTest.
     */
    private boolean sandBox;
    /**
     * Set by the UI; needRelogin reports through it, and a null value just skips that report.
     */
    private ZghlMqttListener mqttListener;

    private ZghlMClientHelper() {
    }

    /**
     * The outer null test avoids locking once the instance exists; the inner test stops two
     * threads that both saw null from building two instances.
     */
    public static ZghlMClientHelper getInstance() {
        if (instance == null) {
            synchronized (ZghlMClientHelper.class) {
                if (instance == null) {
                    instance = new ZghlMClientHelper();
                }
            }
        }
        return instance;
    }

    public Cryptor getCryptor() {
        return null;
    }

    // ------------------------------------------------------------------ set-up and tokens

    public void initPrivate() {
        privateMode = true;
    }

    /**
     * The API base is host + path; OkGoHttp and UrlConfig read it under BASE_URL.
     */
    public void setPrivateServer(String host, String path) {
        // A null part counts as empty: host "h" with path "/v1" gives "h/v1", and with a null path
        // just "h".
        String base = (host == null ? "" : host) + (path == null ? "" : path);
        SpUtil.put(SPsConstants.BASE_URL_HOST, host);
        SpUtil.put(SPsConstants.BASE_URL_PATH, path);
        SpUtil.putString(SPsConstants.BASE_URL, base);
        // UrlConfig.baseUrl is set as well, so the in-memory value matches the stored one at once.
        UrlConfig.baseUrl = base;
    }

    public void init(String appId, String appSecret, ZghlStateListener callback) {
        privateMode = false;
        sandBox = false;
        // Uses the production token address; the reply may also move the API base (see oauth).
        oauth(UrlConfig.getTokenUrl(false), appId, appSecret, callback);
    }

    public void initTest(String appId, String appSecret, ZghlStateListener callback) {
        privateMode = false;
        sandBox = true;
        // Same as init, against the test token address; sandBox stays true for later
        // autoOauthorization calls.
        oauth(UrlConfig.getTokenUrl(true), appId, appSecret, callback);
    }

    /**
     * Like init, with the OAuth token asked of the given domain.
     */
    public void initWithUrl(String appId, String appSecret, String domain, boolean isDomain, ZghlStateListener callback) {
        privateMode = false;
        // The domain is used only when isDomain is true and domain is non-empty: domain "d" gives
        // "d/openapi/v3/oauth/token"; otherwise the production token address is used.
        String tokenUrl = isDomain && !TextUtils.isEmpty(domain)
                ? domain + "/openapi/v3/oauth/token" : UrlConfig.getTokenUrl(false);
        // Saved so autoOauthorization asks the same address later. It survives logout, since
        // clearAllData keeps SP_BASE_URL.
        SpUtil.put(SPsConstants.SP_BASE_URL, tokenUrl);
        oauth(tokenUrl, appId, appSecret, callback);
    }

    /**
     * Renews the OAuth token with the app id and secret saved by the last oauth call; with none
     * saved, both are sent as empty strings.
     */
    public void autoOauthorization(ZghlStateListener callback) {
        String tokenUrl = (String) SpUtil.get(SPsConstants.SP_BASE_URL, "");
        if (TextUtils.isEmpty(tokenUrl)) {
            // Without a saved address it falls back on the production or test address, chosen by
            // sandBox.
            tokenUrl = UrlConfig.getTokenUrl(sandBox);
        }
        oauth(tokenUrl, (String) SpUtil.get(SPsConstants.APP_ID, ""),
                (String) SpUtil.get(SPsConstants.APP_SECRET, ""), callback);
    }

    /**
     * The OAuth reply names the API host and path this app id is served on.
     */
    private void oauth(String tokenUrl, String appId, String appSecret, final ZghlStateListener callback) {
        // The credentials are saved before the request is sent, so even a failed attempt replaces
        // the app id and secret that autoOauthorization reuses.
        SpUtil.put(SPsConstants.APP_ID, appId);
        SpUtil.put(SPsConstants.APP_SECRET, appSecret);
        OkGoHttp.getInstance().post(TAG, tokenUrl, params(
                "app_id", appId,
                "app_secret", appSecret,
                "grant_type", "client_credentials"), new DataCallBack(1, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                Oauth oauth = NetDataFormat.getDataByT(Oauth.class, data);
                // A reply without an access token counts as a failure with -1 and
                // ErrorMsg.DATA_ERROR, and nothing is saved.
                if (oauth == null || TextUtils.isEmpty(oauth.getAccess_token())) {
                    onError(-1, ErrorMsg.DATA_ERROR);
                    return;
                }
                SpUtil.put(SPsConstants.OAUTH_TOKEN, oauth.getAccess_token());
                SpUtil.put(SPsConstants.OAUTH_EXPIRES, oauth.getExpires());
                SpUtil.put(SPsConstants.TOKEN_TYPE, oauth.getToken_type());
                // The API base changes only when the reply names a host; a host with no path gives
                // a base of the host alone.
                if (!TextUtils.isEmpty(oauth.getHost())) {
                    setPrivateServer(oauth.getHost(), oauth.getPath());
                }
                // The caller hears of success only after everything is stored, so it can start
                // requests inside onSuccess.
                success(callback, code, data);
            }

            @Override
            public void onError(int code, String msg) {
                error(callback, code, msg);
            }
        }));
    }

    /**
     * The login token once logged in, else the app's OAuth token; withType puts the token type
     * (e.g. "Bearer") in front.
     */
    public String getToken(boolean withType) {
        String token = (String) SpUtil.get(SPsConstants.LOGIN_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            token = (String) SpUtil.get(SPsConstants.OAUTH_TOKEN, "");
        }
        // The type is added only to a non-empty token, so with no token the result is "" rather
        // than "Bearer ". For example, an empty type with token "x" gives "Bearer x".
        if (withType && !TextUtils.isEmpty(token)) {
            String type = (String) SpUtil.get(SPsConstants.TOKEN_TYPE, "");
            return (TextUtils.isEmpty(type) ? "Bearer" : type) + " " + token;
        }
        return token;
    }

    /**
     * Only the login token, with no OAuth fallback; it is empty before login and after logout.
     */
    public String getAPPToken() {
        return (String) SpUtil.get(SPsConstants.LOGIN_TOKEN, "");
    }

    /**
     * Code 1006: the login token ran out. It is renewed with the refresh token and the caller is
     * told of the failed call; when renewal fails the UI is asked to log in again.
     */
    public void onTokenExpired(final ZghlStateListener listener, final int code, final String msg) {
        String refreshToken = (String) SpUtil.get(SPsConstants.REFRESH_TOKEN, "");
        // With no refresh token stored, nothing is sent and re-login is asked for at once.
        if (TextUtils.isEmpty(refreshToken)) {
            needRelogin(listener, code, msg);
            return;
        }
        OkGoHttp.getInstance().post(TAG, UrlConfig.getRefreshTokenUrl(), params("refresh_token", refreshToken),
                new DataCallBack(1, new ZghlStateListener() {
            @Override
            public void onSuccess(int c, String data) {
                TokenInfo tokenInfo = NetDataFormat.getDataByT(TokenInfo.class, data);
                // A reply without a new access token is treated like a failed renewal.
                if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getAccess_token())) {
                    needRelogin(listener, code, msg);
                    return;
                }
                // Only the access token and its expiry are replaced; the refresh token stays as
                // saved at login.
                SpUtil.put(SPsConstants.LOGIN_TOKEN, tokenInfo.getAccess_token());
                SpUtil.put(SPsConstants.LOGIN_TOKEN_EXPIRE, tokenInfo.getAccess_token_expire());
                // The new token goes into the shared headers, so later requests carry it.
                OkGoHttp.addHeader(OkGoHttp.authHeaderName, tokenInfo.getAccess_token());
                // The failed call is not repeated: the caller gets the original code and message
                // and has to send the call again itself.
                error(listener, code, msg);
            }

            @Override
            public void onError(int c, String m) {
                // The renewal's own code and message are dropped; the caller sees the original
                // ones.
                needRelogin(listener, code, msg);
            }
        }));
    }

    /**
     * The UI is told first, through the MQTT listener's message callback with command
     * "need_relogin", and only then does the caller get the error.
     */
    private void needRelogin(ZghlStateListener listener, int code, String msg) {
        if (mqttListener != null) {
            mqttListener.onReceiveMessage("need_relogin", msg);
        }
        error(listener, code, msg);
    }

    // ------------------------------------------------------------------ login

    public void getLoginCode(String mobile, String countryCode, ZghlStateListener callBack) {
        // Saved so that loginWithCode sends the same code. If this is never called, the login
        // sends an empty country code.
        SpUtil.put(SPsConstants.COUNTRY_CODE, countryCode);
        post(UrlConfig.getCodeUrl(), params("mobile", mobile, "country_code", countryCode), callBack);
    }

    public void login(String account, ZghlStateListener callBack) {
        // Same as loginWithCode with a null code, which is put into the params map as null.
        loginWithCode(account, null, callBack);
    }

    public void loginWithCode(final String account, String code, final ZghlStateListener callBack) {
        OkGoHttp.getInstance().post(TAG, UrlConfig.getLoginUrl(), params(
                "mobile", account,
                "code", code,
                "country_code", (String) SpUtil.get(SPsConstants.COUNTRY_CODE, "")), new DataCallBack(1, new ZghlStateListener() {
            @Override
            public void onSuccess(int c, String data) {
                LoginInfo info = NetDataFormat.getDataByT(LoginInfo.class, data);
                // A reply without an access token is reported as -1 with ErrorMsg.DATA_ERROR, and
                // nothing is saved.
                if (info == null || TextUtils.isEmpty(info.getAccess_token())) {
                    error(callBack, -1, ErrorMsg.DATA_ERROR);
                    return;
                }
                // Saved before the caller is told, so the getters already work inside its
                // onSuccess.
                saveLogin(account, info);
                success(callBack, c, data);
            }

            @Override
            public void onError(int c, String msg) {
                error(callBack, c, msg);
            }
        }));
    }

    private void saveLogin(String account, LoginInfo info) {
        SpUtil.put(SPsConstants.LOGIN_TOKEN, info.getAccess_token());
        SpUtil.put(SPsConstants.LOGIN_TOKEN_EXPIRE, info.getAccess_token_expire());
        SpUtil.put(SPsConstants.REFRESH_TOKEN, info.getRefresh_token());
        SpUtil.put(SPsConstants.REFRESH_TOKEN_EXPIRE, info.getRefresh_token_expire());
        SpUtil.put(SPsConstants.AD_TOKEN, info.getAd_token());
        SpUtil.put(SPsConstants.SECRET_KEY, info.getSecret_key());
        // The typed account is stored first, so USER_PHONE is set even when the reply has no user
        // or an empty phone.
        SpUtil.put(SPsConstants.USER_PHONE, account);
        UserInfo user = info.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUser_phone())) {
                SpUtil.put(SPsConstants.USER_PHONE, user.getUser_phone());
            }
            SpUtil.put(SPsConstants.UID, user.getUid());
            SpUtil.put(SPsConstants.USER_NICKNAME, user.getUser_nickname());
            SpUtil.put(SPsConstants.USER_REALNAME, user.getUser_realname());
        }
        // The MQTT account is kept as given and parsed only when getMqttInfo reads it.
        SpUtil.put(SPsConstants.MQTT_INFO, info.getMqtt());
        // The SIP account arrives as text and is parsed here; if parsing gives null, the SIP keys
        // keep any earlier values.
        SipInfo sip = NetDataFormat.getDataByT(SipInfo.class, info.getSip());
        if (sip != null) {
            SpUtil.put(SPsConstants.SIP_SIP, sip.getSip());
            SpUtil.put(SPsConstants.SIP_IP, sip.getIp());
            SpUtil.put(SPsConstants.SIP_PORT, sip.getPort());
            SpUtil.put(SPsConstants.SIP_NAME, sip.getName());
            SpUtil.put(SPsConstants.SIP_PASSWORD, sip.getPassword());
        }
        // Put into the shared headers, so requests after login carry the token.
        OkGoHttp.addHeader(OkGoHttp.authHeaderName, info.getAccess_token());
    }

    /**
     * Forgets the user: tokens, user, rooms and cached data. The server address and app id stay.
     */
    public void logout() {
        // Storage is cleared first, then every shared header, including the auth header set at
        // login and at token renewal.
        clearAllData();
        OkGoHttp.headers.clear();
    }

    /**
     * Clears all storage but carries over the server address, app credentials, OAuth token, token
     * type and country code. They are read before SpUtil.clear and written back after, and any
     * that were unset (null) are skipped.
     */
    public void clearAllData() {
        String[] kept = {SPsConstants.BASE_URL, SPsConstants.BASE_URL_HOST, SPsConstants.BASE_URL_PATH,
                SPsConstants.SP_BASE_URL, SPsConstants.APP_ID, SPsConstants.APP_SECRET, SPsConstants.OAUTH_TOKEN,
                SPsConstants.TOKEN_TYPE, SPsConstants.COUNTRY_CODE};
        Map<String, Object> values = new HashMap<>();
        for (String key : kept) {
            values.put(key, SpUtil.get(key, null));
        }
        // OAUTH_EXPIRES is carried over separately, read with a 0 default, and always written
        // back.
        long oauthExpires = (Long) SpUtil.get(SPsConstants.OAUTH_EXPIRES, 0L);
        SpUtil.clear();
        for (String key : kept) {
            if (values.get(key) != null) {
                SpUtil.put(key, values.get(key));
            }
        }
        SpUtil.put(SPsConstants.OAUTH_EXPIRES, oauthExpires);
    }

    public String getUserPhone() {
        return (String) SpUtil.get(SPsConstants.USER_PHONE, "");
    }

    public String getUserNickName() {
        return (String) SpUtil.get(SPsConstants.USER_NICKNAME, "");
    }

    public String getUserID() {
        return (String) SpUtil.get(SPsConstants.UID, "");
    }

    // ------------------------------------------------------------------ main data

    public void freshMainData(final ZghlStateListener callBack) {
        // GET with an empty params map; data that does not parse fails with -1 before anything is
        // saved.
        OkGoHttp.getInstance().get(TAG, UrlConfig.getFreshDataUrl(), new HashMap<String, String>(), new DataCallBack(new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                FreshMainData main = NetDataFormat.getDataByT(FreshMainData.class, data);
                if (main == null) {
                    error(callBack, -1, ErrorMsg.DATA_ERROR);
                    return;
                }
                saveMainData(main);
                // With no default room, the password step is skipped and the caller is answered at
                // once.
                if (!hasDefRoom()) {
                    success(callBack, code, data);
                    return;
                }
                // The key page shows the default room's door password with the main data.
                getRoomTempPassword(getDefRoomUid(), new ZghlStateListener() {
                    @Override
                    public void onSuccess(int c, String d) {
                        success(callBack, code, data);
                    }

                    // A failed password fetch still reports the main data as a success; only the
                    // stored door password may stay old.
                    @Override
                    public void onError(int c, String msg) {
                        success(callBack, code, data);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                error(callBack, code, msg);
            }
        }));
    }

    private void saveMainData(FreshMainData main) {
        // The default room is saved first; a reply without a room forgets the stored one (see
        // saveDefRoomData).
        saveDefRoomData(main.getRoom());
        SpUtil.put(SPsConstants.DEF_APP_KEY, main.getKeyNormal());
        SpUtil.put(SPsConstants.DEF_ROOM_ALL, main.getNormal());
        SpUtil.put(SPsConstants.ACS_ID_ID_ALL, main.getAll() == null ? null : JSON.toJSONString(main.getAll()));
        SpUtil.put(SPsConstants.FRESH_DATA_COPLOCK, main.getCopLock());
        SpUtil.put(SPsConstants.FRESH_DATA_APPCFG, main.getAppConfig());
        SpUtil.put(SPsConstants.FRESH_DATA_LOCAL_PHONE, main.getLocal_phone());
        SpUtil.put(SPsConstants.FRESH_DATA_LOCK, main.getLock());
        SpUtil.put(SPsConstants.FRESH_DATA_COUPONCOUNT, main.getCouponCount());
        SpUtil.put(SPsConstants.FACE_NUM, main.getSet_face());
        // Derived from the count: set_face 2 gives FACE_NUM 2 and HAS_FACE true, while 0 gives
        // false.
        SpUtil.put(SPsConstants.HAS_FACE, main.getSet_face() > 0);
        // A missing project list is stored as "[]", so getAdList sends a JSON array after any
        // refresh.
        SpUtil.put(SPsConstants.FRESH_DATA_PROJECT_UIDS,
                JSON.toJSONString(main.getProject_uid() == null ? new String[0] : main.getProject_uid()));
        // Topics come from mqtt_topic when present. Without them no topic list is stored, and
        // getMqttTopics falls back on the MQTT account's topics.
        String[] topics = main.getMqtt_topic() == null ? null : main.getMqtt_topic().getSubscribe_topic();
        SpUtil.put(SPsConstants.MQTT_INFO_TOPICS, topics == null ? null : JSON.toJSONString(topics));
    }

    /**
     * Keeps the default room; null forgets it.
     */
    public void saveDefRoomData(RoomInfo room) {
        // A room with no uid counts as none: every default-room key is removed, so hasDefRoom
        // turns false and the room getters return their defaults.
        if (room == null || TextUtils.isEmpty(room.getUid())) {
            String[] keys = {SPsConstants.DEF_ROOM, SPsConstants.DEF_ROOM_UID, SPsConstants.DEF_ROOM_ID,
                    SPsConstants.DEF_ROOM_NAME, SPsConstants.DEF_PROJECT_NAME, SPsConstants.DEF_PROJECT_UID,
                    SPsConstants.DEF_ROOM_PROJECT_ID, SPsConstants.DEF_ROOM_IDENTITY, SPsConstants.DEF_ROOM_TRANSFER_PHONE,
                    SPsConstants.DEF_ROOM_DND, SPsConstants.DEF_ROOM_BUILDING_UID, SPsConstants.DEF_ROOM_ACCREDIT,
                    SPsConstants.DEF_ROOM_FACE_CONFIG, SPsConstants.DEF_ROOM_FACE_MODE, SPsConstants.DEF_ROOM_FACE_VIDEO_URL,
                    SPsConstants.DEF_ROOM_FACE_EXPIRE_TIME, SPsConstants.DEF_ROOM_PROJECT_MANAGER, SPsConstants.DEF_ROOM_TUYA_HOME_ID};
            for (String key : keys) {
                SpUtil.remove(key);
            }
            return;
        }
        // The whole room is kept as JSON for getDefRoomInfo, and its parts under their own keys
        // for the quick getters.
        SpUtil.put(SPsConstants.DEF_ROOM, JSON.toJSONString(room));
        SpUtil.put(SPsConstants.DEF_ROOM_UID, room.getUid());
        SpUtil.put(SPsConstants.DEF_ROOM_ID, room.getRoom_id());
        // Building and room names are joined with no separator, with nulls as empty; for example,
        // building "B1" and room "101" give "B1101".
        SpUtil.put(SPsConstants.DEF_ROOM_NAME, nonNull(room.getBuilding_name()) + nonNull(room.getRoom_name()));
        SpUtil.put(SPsConstants.DEF_PROJECT_NAME, room.getProject_name());
        SpUtil.put(SPsConstants.DEF_PROJECT_UID, room.getP_id());
        SpUtil.put(SPsConstants.DEF_ROOM_PROJECT_ID, room.getProject_id());
        SpUtil.put(SPsConstants.DEF_ROOM_IDENTITY, room.getUr_identity());
        SpUtil.put(SPsConstants.DEF_ROOM_TRANSFER_PHONE, room.getUr_transfer_phone());
        SpUtil.put(SPsConstants.DEF_ROOM_DND, room.getUr_dnd());
        SpUtil.put(SPsConstants.DEF_ROOM_BUILDING_UID, room.getBuilding_uid());
        SpUtil.put(SPsConstants.DEF_ROOM_ACCREDIT, room.getApp_accredit());
        SpUtil.put(SPsConstants.DEF_ROOM_PROJECT_MANAGER,
                room.getProject_manager() == null ? null : JSON.toJSONString(room.getProject_manager()));
        SpUtil.put(SPsConstants.DEF_ROOM_TUYA_HOME_ID, room.getTuya_home_id());
        FaceConfig face = room.getFace_config();
        SpUtil.put(SPsConstants.DEF_ROOM_FACE_CONFIG, face == null ? null : JSON.toJSONString(face));
        // Without a face config, the mode is stored as 0 and the expiry as 0L, so the getters
        // still find numbers.
        SpUtil.put(SPsConstants.DEF_ROOM_FACE_MODE, face == null ? 0 : face.getCharge_mode());
        SpUtil.put(SPsConstants.DEF_ROOM_FACE_VIDEO_URL, face == null ? null : face.getFace_video_url());
        SpUtil.put(SPsConstants.DEF_ROOM_FACE_EXPIRE_TIME, face == null ? 0L : face.getExpire_time());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * True once a default room with a uid is stored; otherwise, calls that send getDefRoomUid send
     * an empty uid.
     */
    public boolean hasDefRoom() {
        return !TextUtils.isEmpty(getDefRoomUid());
    }

    public String getDefRoomUid() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM_UID, "");
    }

    public String getDefRoomid() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM_ID, "");
    }

    public String getDefRoomInfo() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM, "");
    }

    public String getDefRoomProjectName() {
        return (String) SpUtil.get(SPsConstants.DEF_PROJECT_NAME, "");
    }

    /**
     * Community, building and room, e.g. for addresses and messages.
     */
    public String getDefRoomDetailName() {
        // Concatenated with no separator; each part is empty when unset.
        return getDefRoomProjectName() + SpUtil.get(SPsConstants.DEF_ROOM_NAME, "");
    }

    public String getDefRoomProjectID() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM_PROJECT_ID, "");
    }

    /**
     * Read as a string and parsed; an empty, non-numeric or out-of-range value gives 0.
     */
    public int getDefProject_UID() {
        try {
            return Integer.parseInt((String) SpUtil.get(SPsConstants.DEF_PROJECT_UID, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The room's do-not-disturb flag, "Y" or "N".
     */
    public String getDefRoomAlarmState() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM_DND, "");
    }

    public String getTransferPhone() {
        return (String) SpUtil.get(SPsConstants.DEF_ROOM_TRANSFER_PHONE, "");
    }

    /**
     * Owners ("1", or "0" for one the property entered) may grant others access to the room.
     */
    public boolean isRoomOwenr() {
        String identity = (String) SpUtil.get(SPsConstants.DEF_ROOM_IDENTITY, "");
        // Any other identity, unset ("") included, is not an owner.
        return TextUtils.equals("1", identity) || TextUtils.equals("0", identity);
    }

    public boolean isShowAuthManager() {
        // Only an exact "Y" counts; "y", empty or unset all mean no.
        return TextUtils.equals("Y", (String) SpUtil.get(SPsConstants.DEF_ROOM_ACCREDIT, ""));
    }

    public long getDefRoomTuyaHomeID() {
        return (Long) SpUtil.get(SPsConstants.DEF_ROOM_TUYA_HOME_ID, 0L);
    }

    /**
     * Kept only until the next main data refresh rewrites it through saveDefRoomData.
     */
    public void setDefRoomTuyaHomeID(long tuyaHomeID) {
        SpUtil.put(SPsConstants.DEF_ROOM_TUYA_HOME_ID, tuyaHomeID);
    }

    /**
     * Parsed anew from the stored JSON on every call, so changes to the returned object are not
     * kept.
     */
    public FaceConfig getFaceConfig() {
        return NetDataFormat.getDataByT(FaceConfig.class, (String) SpUtil.get(SPsConstants.DEF_ROOM_FACE_CONFIG, ""));
    }

    /**
     * Set by the main data, and by faceCount to 1 after a register or 0 after a delete.
     */
    public int getFaceNum() {
        return (Integer) SpUtil.get(SPsConstants.FACE_NUM, 0);
    }

    public boolean hasFace() {
        return (Boolean) SpUtil.get(SPsConstants.HAS_FACE, false);
    }

    /**
     * The normal keys of the main data, a JSON array of DoorKeyInfo.
     */
    public String getKeys() {
        return (String) SpUtil.get(SPsConstants.DEF_APP_KEY, "");
    }

    public String getCoplock() {
        return (String) SpUtil.get(SPsConstants.FRESH_DATA_COPLOCK, "");
    }

    public int getLock() {
        return (Integer) SpUtil.get(SPsConstants.FRESH_DATA_LOCK, 0);
    }

    public String getAppConfig() {
        return (String) SpUtil.get(SPsConstants.FRESH_DATA_APPCFG, "");
    }

    public String getLocalPhone() {
        return (String) SpUtil.get(SPsConstants.FRESH_DATA_LOCAL_PHONE, "");
    }

    /**
     * JSON array text, such as ["1","2"], which getAdList sends as is.
     */
    public String getProjectUIDs() {
        return (String) SpUtil.get(SPsConstants.FRESH_DATA_PROJECT_UIDS, "");
    }

    public int getCouponCount() {
        return (Integer) SpUtil.get(SPsConstants.FRESH_DATA_COUPONCOUNT, 0);
    }

    /**
     * A local change only; the next main data refresh overwrites it.
     */
    public void putCouponCount(int couponCount) {
        SpUtil.put(SPsConstants.FRESH_DATA_COUPONCOUNT, couponCount);
    }

    /**
     * Filled by getRoomTempPassword for the default room only; empty until then and after logout.
     */
    public String getDoorPassword() {
        return (String) SpUtil.get(DOOR_PASSWORD, "");
    }

    public String getDoorPasswordEndDate() {
        return (String) SpUtil.get(DOOR_PASSWORD_END_DATE, "");
    }

    // ------------------------------------------------------------------ MQTT and SIP

    public ZghlMqttListener getMqttListener() {
        return mqttListener;
    }

    /**
     * Replaces any earlier listener; null stops the need_relogin reports.
     */
    public void setMqttListener(ZghlMqttListener listener) {
        mqttListener = listener;
    }

    /**
     * Parsed anew on each call from the text saved at login.
     */
    public MqttInfo getMqttInfo() {
        return NetDataFormat.getDataByT(MqttInfo.class, (String) SpUtil.get(SPsConstants.MQTT_INFO, ""));
    }

    /**
     * The main data's topics, else those of the MQTT account; empty when neither has any.
     */
    public List<String> getMqttTopics() {
        List<String> topics = NetDataFormat.getDataByTArray((String) SpUtil.get(SPsConstants.MQTT_INFO_TOPICS, ""), String.class);
        if (topics == null || topics.isEmpty()) {
            MqttInfo info = getMqttInfo();
            // A fresh list is built whenever the stored topics are missing or empty, so the result
            // is never null.
            topics = new ArrayList<>();
            if (info != null && info.getSubscribe_topic() != null) {
                topics.addAll(Arrays.asList(info.getSubscribe_topic()));
            }
        }
        return topics;
    }

    /**
     * Built from the stored keys each time; a missing value comes back as "" rather than null, so
     * a SipInfo is returned even before login.
     */
    public SipInfo getSipInfo() {
        SipInfo sip = new SipInfo();
        sip.setSip((String) SpUtil.get(SPsConstants.SIP_SIP, ""));
        sip.setIp((String) SpUtil.get(SPsConstants.SIP_IP, ""));
        sip.setPort((String) SpUtil.get(SPsConstants.SIP_PORT, ""));
        sip.setName((String) SpUtil.get(SPsConstants.SIP_NAME, ""));
        sip.setPassword((String) SpUtil.get(SPsConstants.SIP_PASSWORD, ""));
        return sip;
    }

    public CallUpInfo getCallUpInfo() {
        return NetDataFormat.getDataByT(CallUpInfo.class, (String) SpUtil.get(SPsConstants.MQTT_CALL_UP_INFO, ""));
    }

    /**
     * Each call replaces the stored call, so only the latest is kept for getCallUpInfo.
     */
    public void saveCallUpInfo(MQFromPY mq) {
        if (mq == null) {
            return;
        }
        CallUpInfo info = new CallUpInfo(mq.getSip(), mq.getUrl(), mq.getGuid(), mq.getMySip(),
                mq.getComm(), mq.getName(), mq.getF(), mq.getTimestamp());
        SpUtil.put(SPsConstants.MQTT_CALL_UP_INFO, JSON.toJSONString(info));
    }

    /**
     * A push carries the whole MQTT message ({f, t, c, m}); its m is the call.
     */
    public void saveCallUpInfoFromPush(String str) {
        // If the text does not parse, or its message part is missing, nothing is stored.
        MqttData data = NetDataFormat.getDataByT(MqttData.class, str);
        if (data == null || data.getM() == null) {
            return;
        }
        // The message part is serialised back to JSON text and parsed again to get an MQFromPY.
        MQFromPY mq = NetDataFormat.getDataByT(MQFromPY.class, JSON.toJSONString(data.getM()));
        if (mq != null) {
            mq.setF(data.getF());
            saveCallUpInfo(mq);
        }
    }

    // ------------------------------------------------------------------ rooms

    public void getMyRooms(ZghlStateListener callBack) {
        get(UrlConfig.getUserRoomsUrl(), null, callBack);
    }

    public void setDefRoom(String roomUID, ZghlStateListener callBack) {
        // The room uid is appended to the URL as is. The stored default room is not updated here;
        // it changes only when freshMainData runs afterwards.
        put(UrlConfig.getDefRoomUrl() + roomUID, null, callBack);
    }

    public void deleteRoom(String roomUID, ZghlStateListener callBack) {
        // The stored default room is left in place even when it is the room being deleted, until
        // the next main data refresh.
        delete(UrlConfig.getUserRoomUrl() + "/" + roomUID, null, callBack);
    }

    /**
     * dnds: JSON list of the rooms' do-not-disturb settings.
     */
    public void setRoomAlarm(String dnds, ZghlStateListener callBack) {
        // The stored DEF_ROOM_DND is not updated here; it changes with the next main data refresh.
        put(UrlConfig.getDndUrl(), params("dnds", dnds), callBack);
    }

    public void upDateTransferPhone(String newPhone, ZghlStateListener callBack) {
        // Uses the default room; with none stored, the uid is empty and the URL ends without one.
        upDateRoomTransferPhone(getDefRoomUid(), newPhone, callBack);
    }

    public void upDateRoomTransferPhone(final String roomUid, final String newPhone, final ZghlStateListener callBack) {
        put(UrlConfig.getTransferUrl() + roomUid, params("phone", newPhone), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                // Stored only when the changed room is the default room, so getTransferPhone stays
                // in step without a refresh.
                if (TextUtils.equals(roomUid, getDefRoomUid())) {
                    SpUtil.put(SPsConstants.DEF_ROOM_TRANSFER_PHONE, newPhone);
                }
                success(callBack, code, data);
            }

            @Override
            public void onError(int code, String msg) {
                error(callBack, code, msg);
            }
        });
    }

    public void getOpenDoorRecord(int page, int size, String month, ZghlStateListener listener) {
        getRoomOpenDoorRecord(getDefRoomUid(), page, size, month, listener);
    }

    /**
     * page and size are sent as decimal strings, and month as given.
     */
    public void getRoomOpenDoorRecord(String roomUid, int page, int size, String month, ZghlStateListener listener) {
        get(UrlConfig.getRecordUrl(), params(
                "room_uid", roomUid,
                "page", String.valueOf(page),
                "size", String.valueOf(size),
                "month", month), listener);
    }

    // ------------------------------------------------------------------ keys and doors

    public void getAllKeys(ZghlStateListener callBack) {
        get(UrlConfig.getKeyListUrl(), null, callBack);
    }

    /**
     * data: JSON list of NormalKeyPost, the keys' new order and flags. The common keys (getKeys)
     * come with the main data, so it is fetched again before the caller hears of the change.
     */
    public void editNomalKey(String data, final ZghlStateListener callBack) {
        post(UrlConfig.getSetKeySortUrl(), params("data", data), new ZghlStateListener() {
            @Override
            public void onSuccess(final int code, final String result) {
                freshMainData(new ZghlStateListener() {
                    @Override
                    public void onSuccess(int c, String d) {
                        success(callBack, code, result);
                    }

                    @Override
                    public void onError(int c, String msg) {
                        // A failed refresh still reports success, since the key change itself went
                        // through.
                        success(callBack, code, result);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                error(callBack, code, msg);
            }
        });
    }

    /**
     * Opens the door with this guid.
     */
    public void openDoor(String guid, ZghlStateListener callBack) {
        post(UrlConfig.getAppOpenUrl(), params("guid", guid), callBack);
    }

    /**
     * Opens the door whose QR code was scanned. An empty code is answered at once with -2.
     */
    public String getScanOpenMsg(String msg, ZghlStateListener callBack) {
        if (TextUtils.isEmpty(msg)) {
            error(callBack, -2, "");
            return "";
        }
        // The code is URL-encoded as UTF-8 and appended to the scan address, so characters such as
        // & or spaces reach the server as part of the code.
        try {
            get(UrlConfig.getUsergateScanUrl() + URLEncoder.encode(msg, "UTF-8"), null, callBack);
        } catch (java.io.UnsupportedEncodingException e) {
            error(callBack, -2, "");
        }
        // Returns the code as given, while the result of opening arrives later through callBack;
        // an empty code returns "".
        return msg;
    }

    public void getTempPassword(ZghlStateListener callBack) {
        getRoomTempPassword(getDefRoomUid(), callBack);
    }

    /**
     * The password of the default room is also kept for getDoorPassword.
     */
    public void getRoomTempPassword(final String roomUid, final ZghlStateListener callBack) {
        get(UrlConfig.getPasswordUrl() + roomUid, null, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                // A reply that is not a JSON object leaves key null: nothing is stored, but the
                // caller still gets success with the raw data.
                com.alibaba.fastjson.JSONObject key = null;
                try {
                    key = JSON.parseObject(data);
                } catch (Exception ignored) {
                }
                // Only the default room's password is cached; the passwords of other rooms just
                // pass through.
                if (key != null && TextUtils.equals(roomUid, getDefRoomUid())) {
                    SpUtil.put(DOOR_PASSWORD, key.getString("pwd_value"));
                    // getLongValue gives 0 for a missing key. The seconds are multiplied by 1000
                    // for Date and formatted in the device's time zone, and 0 stores an empty end
                    // date.
                    long expired = key.getLongValue("pwd_expired");
                    SpUtil.put(DOOR_PASSWORD_END_DATE, expired == 0 ? ""
                            : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(expired * 1000L)));
                }
                success(callBack, code, data);
            }

            @Override
            public void onError(int code, String msg) {
                error(callBack, code, msg);
            }
        });
    }

    public void sendFreeSMS(String phone, ZghlStateListener callBack) {
        sendRoomFreeSMS(getDefRoomUid(), phone, callBack);
    }

    public void sendRoomFreeSMS(String roomUid, String phone, ZghlStateListener callBack) {
        post(UrlConfig.getShareUrl(), params("room_uid", roomUid, "phone", phone), callBack);
    }

    // ------------------------------------------------------------------ applying for a key

    public void getCountryCode(ZghlStateListener callBack) {
        get(UrlConfig.getCountryCodeUrl(), null, callBack);
    }

    public void getCommunity(ZghlStateListener callBack) {
        get(UrlConfig.getProjectAllUrl(), null, callBack);
    }

    /**
     * Same address as getCommunity, filtered by region.
     */
    public void getCommunityWithCity(String regionID, ZghlStateListener callBack) {
        get(UrlConfig.getProjectAllUrl(), params("region_id", regionID), callBack);
    }

    /**
     * The page is sent as a decimal string, with the keyword as typed.
     */
    public void searchCommunity(String content, int page, ZghlStateListener callBack) {
        get(UrlConfig.getProjectSearchUrl(), params("keyword", content, "page", String.valueOf(page)), callBack);
    }

    public void getBuildings(String areaId, ZghlStateListener callBack) {
        get(UrlConfig.getBuildingUrl(), params("project_uid", areaId), callBack);
    }

    public void getRooms(String buildingUid, ZghlStateListener callBack) {
        get(UrlConfig.getBuildingRoomUrl(), params("building_uid", buildingUid), callBack);
    }

    /**
     * Has this user applied for the room already? Error 1113: the room has an owner.
     */
    public void checkIfAppliedRoom(String roomUID, ZghlStateListener callBack) {
        get(UrlConfig.getUsergateRoomUrl(), params("room_uid", roomUID), callBack);
    }

    /**
     * type "1" a new application, "2" a renewal.
     */
    public void applyKeys(String type, String authCode, String areaId, String buildId, String roomId, String name,
                          String idType, String remark, List<String> fileNameList, ZghlStateListener callBack) {
        // Images go as a JSON array of file names, or "[]" when the list is null; null strings,
        // such as a missing authCode, go into the params map as null.
        post(UrlConfig.getRoomRecordApplyUrl(), params(
                "type", type,
                "auth_code", authCode,
                "project_uid", areaId,
                "building_uid", buildId,
                "room_uid", roomId,
                "name", name,
                "ur_identity", idType,
                "remark", remark,
                "images", JSON.toJSONString(fileNameList == null ? new ArrayList<String>() : fileNameList)), callBack);
    }

    public void remewalKeys(String projectId, String buildId, String roomId, String idType, String remark, ZghlStateListener callBack) {
        // A renewal with type "2", no auth code and no images, using the stored nickname as the
        // name (empty if none).
        applyKeys("2", null, projectId, buildId, roomId, getUserNickName(), idType, remark, null, callBack);
    }

    public void applyKeysRecord(int pageNo, ZghlStateListener callBack) {
        get(UrlConfig.getRoomRecordGetUrl(), params("page", String.valueOf(pageNo)), callBack);
    }

    // ------------------------------------------------------------------ access granted to others

    public void getUrlOauthroomList(ZghlStateListener callBack) {
        get(UrlConfig.getOauthRoomListsUrl(), params("room_uid", getDefRoomUid()), callBack);
    }

    /**
     * The caller's map is copied, so it is not changed, and a null map throws
     * NullPointerException. room_uid is added only when missing, so a room the caller gives wins
     * over the default room.
     */
    public void addOauth(Map<String, String> params, ZghlStateListener callBack) {
        Map<String, String> all = new HashMap<>(params);
        if (!all.containsKey("room_uid")) {
            all.put("room_uid", getDefRoomUid());
        }
        post(UrlConfig.getOauthRoomAddUrl(), all, callBack);
    }

    public void editOauth(String accessKID, Map<String, String> params, ZghlStateListener callBack) {
        // params are sent as given, with no room_uid added, unlike addOauth.
        put(UrlConfig.getOauthRoomUrl() + accessKID, params, callBack);
    }

    public void deleteOauth(String accessKID, ZghlStateListener callBack) {
        delete(UrlConfig.getOauthRoomUrl() + accessKID, null, callBack);
    }

    public void checkOauth(String phone, ZghlStateListener callBack) {
        get(UrlConfig.getOauthRoomCheckUrl(), params("phone", phone, "room_uid", getDefRoomUid()), callBack);
    }

    // ------------------------------------------------------------------ faces

    public void registerMyFace(String path, ZghlStateListener callBack) {
        // On success, the stored face count becomes 1 through faceCount, whatever it was before.
        post(UrlConfig.getFaceRegisterUrl(), params("face_url", path, "room_uid", getDefRoomUid()), faceCount(1, callBack));
    }

    public void registerMyFamilyFace(String accessKO, String path, ZghlStateListener callBack) {
        // Family faces leave the user's own stored face count unchanged.
        post(UrlConfig.getOauthRoomUpdateFaceUrl(), params("uid", accessKO, "face_url", path), callBack);
    }

    public void getFaceInfo(ZghlStateListener callBack) {
        get(UrlConfig.getFaceUrl(), null, callBack);
    }

    public void deleteFace(String faceKID, ZghlStateListener callBack) {
        // Deleting a face by id sets the user's stored face count to 0.
        delete(UrlConfig.getFaceUrl() + "/" + faceKID, null, faceCount(0, callBack));
    }

    /**
     * Keeps the user's face count (the main data's set_face, read by getFaceNum and hasFace) once
     * the user's face is registered or deleted, before the caller hears of it.
     */
    private ZghlStateListener faceCount(final int faces, final ZghlStateListener callBack) {
        return new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String data) {
                SpUtil.put(SPsConstants.FACE_NUM, faces);
                SpUtil.put(SPsConstants.HAS_FACE, faces > 0);
                success(callBack, code, data);
            }

            @Override
            public void onError(int code, String msg) {
                error(callBack, code, msg);
            }
        };
    }

    public void getFaceQiNiuToken(ZghlStateListener callBack) {
        get(UrlConfig.getFaceQiniuTokenUrl(), null, callBack);
    }

    /**
     * size is sent as a decimal string.
     */
    public void getQiNiuToken(int size, ZghlStateListener callBack) {
        get(UrlConfig.getQiniuTokensUrl(), params("size", String.valueOf(size)), callBack);
    }

    // ------------------------------------------------------------------ notices, ads, services

    public void getNoticeList(int page, ZghlStateListener callBack) {
        get(UrlConfig.getNoticeUrl(), params("page", String.valueOf(page)), callBack);
    }

    /**
     * count is sent as a decimal string.
     */
    public void getNoticeUnRead(int count, ZghlStateListener callBack) {
        get(UrlConfig.getNoticeNoReadUrl(), params("count", String.valueOf(count)), callBack);
    }

    public void deleteNotice(String msgID, ZghlStateListener callBack) {
        delete(UrlConfig.getNoticeUrl() + "/" + msgID, null, callBack);
    }

    /**
     * Returns the address only; nothing is requested.
     */
    public String getUrlNoticeDetail() {
        return UrlConfig.getNoticeDetailUrl();
    }

    public void getAD(ZghlStateListener callBack) {
        getAdList(UrlConfig.getAdUrl(), "public", callBack);
    }

    public void getPrivateAD(ZghlStateListener callBack) {
        getAdList(UrlConfig.getAdUrl(), "private", callBack);
    }

    public void getPackageAD(ZghlStateListener callBack) {
        getAdList(UrlConfig.getAdUrl(), "package", callBack);
    }

    public void getDialogAD(ZghlStateListener callBack) {
        getAdList(UrlConfig.getAdPopupUrl(), "public", callBack);
    }

    public void getPrivateDialogAD(ZghlStateListener callBack) {
        getAdList(UrlConfig.getAdPopupUrl(), "private", callBack);
    }

    /**
     * Every ad call goes through here. source picks public, private or package ads, and the app
     * package and the stored project uids go with each request. The uids are a JSON array after a
     * refresh and "" before any.
     */
    private void getAdList(String url, String source, ZghlStateListener callBack) {
        get(url, params(
                "source", source,
                "package", ZghlUtil.getPackage(),
                "project_uids", getProjectUIDs()), callBack);
    }

    /**
     * version_code is the installed app's code, sent as a decimal string.
     */
    public void checkUpdate(ZghlStateListener callBack) {
        get(UrlConfig.getCheckUpdateUrl(), params(
                "package", ZghlUtil.getPackage(),
                "version_code", String.valueOf(ZghlUtil.getAppVersionCode())), callBack);
    }

    /**
     * Images go as a JSON array of file names, or "[]" when the list is null.
     */
    public void feedBack(String msg, List<String> files, ZghlStateListener callBack) {
        post(UrlConfig.getFeedbackUrl(), params(
                "content", msg,
                "images", JSON.toJSONString(files == null ? new ArrayList<String>() : files)), callBack);
    }

    /**
     * Uses the default room's project id, which is empty when no room is stored.
     */
    public void getThirdService(ZghlStateListener callBack) {
        get(UrlConfig.getThirdpartyUrl(), params("project_uid", getDefRoomProjectID()), callBack);
    }

    /**
     * The same GET as the other calls, sent to whatever address the caller gives, with its params
     * as they are.
     */
    public void getPrivateToken(String url, Map<String, String> params, ZghlStateListener callBack) {
        get(url, params, callBack);
    }

    public void getPrivateTokenList(String url, Map<String, String> params, ZghlStateListener callBack) {
        get(url, params, callBack);
    }

    // ------------------------------------------------------------------ files

    public void uploadFile2Private(String url, Map<String, String> extentions, File file, ZghlStateListener callBack) {
        // A null map of extra fields becomes an empty one; the reply goes through DataCallBack
        // like the other requests.
        OkGoHttp.getInstance().uploadFile(TAG, url, extentions == null ? new HashMap<String, String>() : extentions,
                file, new DataCallBack(callBack));
    }

    public void downloadFile(String url, String dir, String fileName, ZghlFileListener listener) {
        OkGo.<File>get(url).tag(DOWNLOAD_TAG).execute(new DataFileCallBack(dir, fileName, listener));
    }

    public void cancelDownload() {
        // Cancels every download still under way, not just the last one started.
        OkGo.getInstance().cancelTag(DOWNLOAD_TAG);
    }

    // ------------------------------------------------------------------ sending

    /** The request's params from key, value pairs. */
    private static Map<String, String> params(String... keysAndValues) {
        // Pairs are read two at a time: params("a", "1", "b", "2") gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException at the last key, a repeated key keeps its last
        // value, and null values are kept.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Only the method and address are logged, and only while LogUtil debug is on; the params are
     * not logged.
     */
    private void get(String url, Map<String, String> params, ZghlStateListener callBack) {
        LogUtil.d(TAG, "GET " + url);
        OkGoHttp.getInstance().get(TAG, url, params, new DataCallBack(callBack));
    }

    private void post(String url, Map<String, String> params, ZghlStateListener callBack) {
        LogUtil.d(TAG, "POST " + url);
        OkGoHttp.getInstance().post(TAG, url, params, new DataCallBack(callBack));
    }

    private void put(String url, Map<String, String> params, ZghlStateListener callBack) {
        LogUtil.d(TAG, "PUT " + url);
        OkGoHttp.getInstance().put(TAG, url, params, new DataCallBack(callBack));
    }

    private void delete(String url, Map<String, String> params, ZghlStateListener callBack) {
        LogUtil.d(TAG, "DELETE " + url);
        OkGoHttp.getInstance().delete(TAG, url, params, new DataCallBack(callBack));
    }

    /**
     * Public pass-throughs, params first, for requests this class has no dedicated method for.
     */
    public void okGoGET(Map<String, String> params, String url, ZghlStateListener callBack) {
        get(url, params, callBack);
    }

    public void okGoPOST(Map<String, String> params, String url, ZghlStateListener callBack) {
        post(url, params, callBack);
    }

    public void okGoPUT(Map<String, String> params, String url, ZghlStateListener callBack) {
        put(url, params, callBack);
    }

    public void okGoDelete(Map<String, String> params, String url, ZghlStateListener callBack) {
        delete(url, params, callBack);
    }

    /**
     * Both skip a null listener, so a call whose result nobody needs may pass null.
     */
    private static void success(ZghlStateListener callBack, int code, String data) {
        if (callBack != null) {
            callBack.onSuccess(code, data);
        }
    }

    private static void error(ZghlStateListener callBack, int code, String msg) {
        if (callBack != null) {
            callBack.onError(code, msg);
        }
    }
}

/*
 * Keys for values the client stores in preferences, such as the base URL, the default room, tokens
 * and the MQTT and SIP settings. Many key strings simply spell the constant name in lower case,
 * but a few do not, so the constant name does not always show the stored key.
 */
package com.fenlanor.mclient.others;

public class SPsConstants {
    public static final String SP_ALL_ROOMS = "sp_all_rooms";
    /**
     * Both UrlConfig and OkGoHttp read the base URL under this key, not under SP_BASE_URL,
     * BASE_URL_PATH or BASE_URL_HOST.
     */
    public static final String BASE_URL = "base_url";

    //用于存储app第一启动打开二维码分享链接指向的页面、做相应的逻辑处理
    public static final String SP_FIRST_LAUNCH_QR = "sp_first_launch_qr";
    //用于存储app的SD本地文件存储失效日期
    public static final String SP_SD_DEADLINE = "sp_sd_deadline";

    public static final String SP_ISLOGIN = "sp_islogin";
    public static final String SP_VERSION_CODE = "sp_version_code";

    public static final String SP_BASE_URL = "sp_base_url";
    /**
     * The DEF_ROOM and DEF_PROJECT keys each hold one attribute of the default room or project
     * under its own key.
     */
    public static final String DEF_ROOM = "def_room";
    public static final String DEF_PROJECT_UID = "def_project_uid";
    public static final String DEF_PROJECT_NAME = "def_project_name";
    public static final String DEF_ROOM_ID = "def_room_id";
    public static final String DEF_ROOM_UID = "def_room_uid";
    public static final String DEF_ROOM_NAME = "def_room_name";
    public static final String DEF_ROOM_IDENTITY = "def_room_identity";
    public static final String DEF_ROOM_TRANSFER_PHONE = "def_room_transfer_phone";
    public static final String DEF_ROOM_DND = "def_room_dnd";
    public static final String DEF_ROOM_BUILDING_UID = "def_room_building_uid";
    public static final String DEF_ROOM_ACCREDIT = "def_room_accredit";
    public static final String DEF_ROOM_FACE_CONFIG = "def_room_face_config";
    public static final String DEF_ROOM_FACE_MODE = "def_room_face_mode";
    public static final String DEF_ROOM_FACE_VIDEO_URL = "def_room_face_video_url";
    public static final String DEF_ROOM_FACE_EXPIRE_TIME = "def_room_face_expire_time";
    public static final String DEF_ROOM_PROJECT_MANAGER = "def_room_project_manager";
    public static final String DEF_ROOM_PROJECT_ID = "def_room_project_id";
    public static final String DEF_ROOM_TUYA_HOME_ID = "def_room_tuya_home_id";

    /**
     * Keys for the parts of a fresh-data result, each stored separately.
     */
    public static final String FRESH_DATA_PROJECT_UIDS = "fresh_data_project_uids";
    public static final String FRESH_DATA_LOCK = "fresh_data_lock";
    public static final String FRESH_DATA_COPLOCK = "fresh_data_coplock";
    public static final String FRESH_DATA_LOCAL_PHONE = "fresh_data_local_phone";
    public static final String FRESH_DATA_COUPONCOUNT = "fresh_data_couponcount";
    public static final String FRESH_DATA_APPCFG = "fresh_data_appcfg";

    //用于记录存储到本地的APP数据
    public static final String DEF_APP_KEY = "key_normal";
    /**
     * The key strings differ from the constant names here: ACS_ID_ID_ALL stores "acs_id_all" and
     * DEF_ROOM_ALL stores "key_normal_lock".
     */
    public static final String ACS_ID_ID_ALL = "acs_id_all";
    public static final String DEF_ROOM_ALL = "key_normal_lock";

    /**
     * Token keys store each token next to its own expiry key: OAUTH_TOKEN with OAUTH_EXPIRES,
     * LOGIN_TOKEN with LOGIN_TOKEN_EXPIRE and REFRESH_TOKEN with REFRESH_TOKEN_EXPIRE.
     */
    public static final String USER_TOTP = "user_totp";
    public static final String TOKEN_TYPE = "token_type";
    public static final String OAUTH_TOKEN = "oauth_token";
    public static final String OAUTH_EXPIRES = "oauth_expires";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_TOKEN_EXPIRE = "login_token_expire";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String REFRESH_TOKEN_EXPIRE = "refresh_token_expire";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_REALNAME = "user_realname";
    public static final String UID = "uid";
    public static final String BASE_URL_PATH = "base_url_path";
    public static final String BASE_URL_HOST = "base_url_host";
    public static final String APP_SECRET = "app_secret";
    public static final String APP_ID = "app_id";
    public static final String AD_TOKEN = "ad_token";
    public static final String COUNTRY_CODE = "country_code";
    public static final String SECRET_KEY = "secret_key";
    public static final String HAS_FACE = "has_face";
    public static final String FACE_NUM = "face_num";
    /**
     * MQTT_INFO, MQTT_CALL_UP_INFO and MQTT_INFO_TOPICS store MQTT settings under separate keys.
     */
    public static final String MQTT_INFO = "mqtt_info";
    public static final String MQTT_CALL_UP_INFO = "mqtt_call_up_info";
    /**
     * SIP connection settings, one key per field.
     */
    public static final String SIP_SIP = "sip_sip";
    public static final String SIP_IP = "sip_ip";
    public static final String SIP_PORT = "sip_port";
    public static final String SIP_NAME = "sip_name";
    public static final String SIP_PASSWORD = "sip_password";
    public static final String MQTT_INFO_TOPICS = "mqtt_info_topics";
}

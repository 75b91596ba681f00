/*
 * Holds the base URL and builds endpoint URLs by appending fixed paths to it. The base URL is
 * loaded from preferences when the class initializes, and a change listener keeps it current,
 * although OkGoHttp also overwrites it directly. The getters concatenate at call time, so each
 * returns the latest base. The token URLs and the country-code page are absolute and do not depend
 * on the base URL.
 */
package com.fenlanor.mclient.others;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.utils.SpUtil;

public class UrlConfig {
    /**
     * Only isTestMode reads this flag; getTokenUrl takes its own argument instead.
     */
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Stays "" until a base URL is stored, so until then every getter returns its bare path, such
     * as "/ad".
     */
    public static String baseUrl = "";

    static {
        // Runs once when the class is first used, loading the stored value and registering the
        // change listener.
        initBaseUrl();
    }

    public static final String PROD_TOKEN_URL = "https://api-developer.platform.example/openapi/v3/oauth/token";
    public static final String SANDBOX_TOKEN_URL = "https://api-sandbox.platform.example/openapi/v3/oauth/token";

    public static String getTokenUrl(boolean isTest) {
        // true returns the sandbox URL and false the production URL.
        if (isTest) {
            return SANDBOX_TOKEN_URL;
        } else {
            return PROD_TOKEN_URL;
        }
    }

    public static String getCountryCodeUrl() {
        return "https://static.platform.example/country_code.html";
    }

    public static String getOauthRoomCheckUrl() {
        return baseUrl + "/oauthroom/checkOauth";
    }

    public static String getAdUrl() {
        return baseUrl + "/ad";
    }

    public static String getCheckUpdateUrl() {
        return baseUrl + "/apks/checkUpdate";
    }

    public static String getCityUrl() {
        return baseUrl + "/region/city";
    }

    public static String getAdPopupUrl() {
        return baseUrl + "/ad/popup";
    }

    public static String getFaceUrl() {
        return baseUrl + "/face";
    }

    public static String getNoticeDetailUrl() {
        return baseUrl + "/notice_detail";
    }

    public static String getNoticeNoReadUrl() {
        return baseUrl + "/notice_noread";
    }

    public static String getOauthRoomAddUrl() {
        return baseUrl + "/oauthroom/add";
    }

    public static String getOauthRoomUrl() {
        // This getter ends with "/", as do getUsergateScanUrl, getDefRoomUrl, getTransferUrl and
        // getPasswordUrl, so any segment the caller appends comes right after the slash.
        return baseUrl + "/oauthroom/";
    }

    public static String getOauthRoomListsUrl() {
        return baseUrl + "/oauthroom/lists";
    }

    public static String getOauthRoomUpdateFaceUrl() {
        return baseUrl + "/oauthroom/updateFace";
    }

    public static String getUsergateScanUrl() {
        return baseUrl + "/usergate/scan/";
    }

    public static String getRefreshTokenUrl() {
        return baseUrl + "/user/refresh_token";
    }

    public static String getDefRoomUrl() {
        return baseUrl + "/user/defroom/";
    }

    public static String getRecordUrl() {
        return baseUrl + "/user/record";
    }

    /**
     * Returns the same "/user/room" URL as getUserRoomUrl.
     */
    public static String getUserRoomsUrl() {
        return baseUrl + "/user/room";
    }

    public static String getDndUrl() {
        return baseUrl + "/user/dnd";
    }

    public static String getKeyListUrl() {
        return baseUrl + "/usergate/getKeyList";
    }

    public static String getThirdpartyUrl() {
        return baseUrl + "/thirdparty";
    }

    public static String getTransferUrl() {
        return baseUrl + "/user/transfer/";
    }

    public static String getPasswordUrl() {
        return baseUrl + "/usergate/password/";
    }

    public static String getShareUrl() {
        return baseUrl + "/usergate/share";
    }

    public static String getSetKeySortUrl() {
        return baseUrl + "/usergate/setKeySort";
    }

    public static String getUsergateRoomUrl() {
        return baseUrl + "/usergate/room";
    }

    public static String getAppOpenUrl() {
        return baseUrl + "/usergate/appOpen";
    }

    public static String getLoginUrl() {
        return baseUrl + "/user/login";
    }

    public static String getCodeUrl() {
        return baseUrl + "/user/code";
    }

    public static String getFreshDataUrl() {
        return baseUrl + "/api/fresh_data";
    }

    public static String getQiniuTokensUrl() {
        return baseUrl + "/qiniu/tokens";
    }

    public static String getFaceQiniuTokenUrl() {
        return baseUrl + "/face/qiniu/token";
    }

    public static String getBuildingUrl() {
        return baseUrl + "/project/building";
    }

    public static String getProjectAllUrl() {
        return baseUrl + "/project/all";
    }

    public static String getFeedbackUrl() {
        return baseUrl + "/feedback";
    }

    public static String getRoomRecordApplyUrl() {
        return baseUrl + "/roomrecord/apply";
    }

    public static String getRoomRecordGetUrl() {
        return baseUrl + "/roomrecord/get";
    }

    public static String getBuildingRoomUrl() {
        return baseUrl + "/building/room";
    }

    public static String getProjectSearchUrl() {
        return baseUrl + "/project/search";
    }

    public static String getUserRoomUrl() {
        return baseUrl + "/user/room";
    }

    public static String getNoticeUrl() {
        return baseUrl + "/notice";
    }

    public static String getFaceRegisterUrl() {
        return baseUrl + "/face/register";
    }

    public static void initBaseUrl() {
        // Falls back to "" when no base URL is stored.
        baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");

        SpUtil.registerChangeListener(SPsConstants.BASE_URL, new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The check ignores callbacks for any other key the listener may receive.
                if (TextUtils.equals(key, SPsConstants.BASE_URL)) {
                    // Reads the new value from the preferences passed in; a removed key yields "".
                    baseUrl = sharedPreferences.getString(key, "");
                    LogUtil.d("UrlConfig setChangeListener", "BASE_URL:" + baseUrl);
                }
            }
        });

        LogUtil.d("UrlConfig initBaseUrl", "UrlConstants.BASE_URL:" + baseUrl);
    }
}

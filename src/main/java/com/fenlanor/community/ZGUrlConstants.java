/*
 * Holds the backend base URL and the API version segment, and builds the payment and order
 * endpoint URLs from them. initBaseUrl must run before any getter. It loads a stored override of
 * the base URL and decides whether test mode keeps "/v4" or drops to "/v1". Every endpoint is
 * baseUrl + "/mainapp" + URL_V + a suffix.
 */
package com.fenlanor.community;

import android.text.TextUtils;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.util.List;

public class ZGUrlConstants {
    public static String baseUrl="";
    /**
     * testMode is declared further down, so during class initialisation this reads its default
     * false and URL_V starts as "/v1". Only updateApiVersion can later switch it to "/v4". It is
     * volatile so a change made there is seen by all threads.
     */
    public static volatile String  URL_V= isTestMode() ? "/v4" : "/v1";
    public static final String DEBUG_SP = "debug_sp";
    public static final String APP_PATH = "/mainapp";

    /**
     * Maps a base URL to its environment entry. The default production URL returns directly;
     * otherwise the debug list is searched for an exact match. No list or no match also falls back
     * to the production entry.
     */
    public static ENVDebug findEnv(String url) {

        if(TextUtils.equals(url, "https://api.platform.example")){
            return new ENVDebug(0, "正式环境", "https://api.platform.example");
        }

        List<ENVDebug> list = ZGUrlConstants.getDebugEnvList();
        ENVDebug env = null;
        if(list != null && list.size()>0) {
            for (int i = 0, len = list.size(); i < len; i++) {
                if(TextUtils.equals(list.get(i).getBaseUrl(), url)) {
                    env = list.get(i);
                    break;
                }
            }
        }
        if(env == null) {
            env = new ENVDebug(0, "正式环境", "https://api.platform.example");
        }
        return env;
    }

    public static List<ENVDebug> getDebugEnvList() {
        String envString = "";

        if(!TextUtils.isEmpty(envString)) {
            return NetDataFormat.getDataByTArray(envString, ENVDebug.class);
        }

        return null;
    }

    public static boolean testMode = false;
    /**
     * Test mode must be set before loadBaseUrl, because updateApiVersion reads it to choose the
     * version segment.
     */
    public static void initBaseUrl(boolean mode, String url) {
        testMode = mode;
        loadBaseUrl(url);
        LogUtil.d("ZGUrlConstants initBaseUrl", "BASE_URL:" + baseUrl);
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String getMainAppPath() {
        return APP_PATH + URL_V;
    }

    /**
     * Outside test mode, URL_V is left as it is. In test mode, a stored override that differs from
     * the default ends test mode and uses "/v1"; matching the default uses "/v4".
     */
    private static void updateApiVersion(String resetUrl){
        if(isTestMode()) {
            // A stored override of the base URL falls back to the v1 API
            if(!TextUtils.equals(ZGUrlConstants.baseUrl, resetUrl)) {
                URL_V = "/v1";
                testMode = false;
            } else {
                URL_V = "/v4";
            }
        }
        LogUtil.d("test URL_V", "URL_V:" + URL_V);
    }

    private static void loadBaseUrl(String baseUrl) {
        // A URL saved in the debug preferences file wins over the default passed in. An empty
        // stored value falls back to the default.
        ZGUrlConstants.baseUrl = (String) ZGSpUtil.getFromFile("base_url", baseUrl, ZGUrlConstants.DEBUG_SP);

        if (TextUtils.isEmpty(ZGUrlConstants.baseUrl)) {
            ZGUrlConstants.baseUrl = baseUrl;
        }

        LogUtil.d("ZGUrlConstants static", "BASE_URL:" + ZGUrlConstants.baseUrl);
        updateApiVersion(baseUrl);
    }

    /**
     * With URL_V "/v1" this gives baseUrl + "/mainapp/v1/face/buy".
     */
    public static String getFaceBuyUrl() {
        return baseUrl + getMainAppPath() + "/face/buy";
    }

    public static String getOrderUrl() {
        return baseUrl + getMainAppPath() + "/order";
    }

    public static String getAlipayUrl() {
        return baseUrl + getMainAppPath() + "/pay/alipay";
    }

    public static String getOrderUpdateUrl() {
        return baseUrl + getMainAppPath() + "/order/update";
    }

    public static String getInvoiceUrl() {
        return baseUrl + getMainAppPath() + "/order/invoice";
    }

    public static String getPayReturnUrl() {
        return baseUrl + getMainAppPath() + "/pay/payReturn";
    }

    /**
     * Builds the same path as getOrderUpdateUrl.
     */
    public static String getOrderUpdateUrlV2() {
        return baseUrl + getMainAppPath() + "/order/update";
    }

    public static String getWechatPayUrl() {
        return baseUrl + getMainAppPath() + "/pay/wechat";
    }

    public static String getOrderDetailUrl() {
        return baseUrl + getMainAppPath() + "/order/detail";
    }
}

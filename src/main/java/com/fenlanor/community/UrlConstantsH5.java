/*
 * Picks the API host and the mobile web host to match the current backend base URL.
 * ZGUrlConstants.baseUrl must be loaded first, because both methods read it.
 */
package com.fenlanor.community;

import android.text.TextUtils;

public class UrlConstantsH5 {
    public static final String DEV_API_URL = "http://adapi.dev.platform.example";
    public static final String  PROD_API_URL = "http://adapi.platform.example";
    public static final String RELEASE_API_URL = "http://r-adapi.platform.example";
    public static final String TEST_API_URL = "http://adapi.test.platform.example";

    /**
     * Checks substrings in a fixed order, so a URL containing both "phapi" and "test" selects the
     * release host. A URL matching none selects production.
     */
    public static String getApiUrl(){
        String url= ZGUrlConstants.baseUrl;
        if(url.contains("phapi")) {
            return RELEASE_API_URL;
        } else if(url.contains("test")){
            return TEST_API_URL;
        } else if(url.contains("dev")){
            return DEV_API_URL;
        } else {
            return PROD_API_URL;
        }
    }

    public static String getWebUrl(){
        String webUrl = "";
        // Only an exact match with the default production base URL selects the main web host; any
        // debug or test base URL gets the other one.
        if (TextUtils.equals(ZGUrlConstants.baseUrl, "https://api.platform.example")) {
            webUrl = "http://m.platform.example";
        }else {
            webUrl = "http://r-m.platform.example";
        }
        if (TextUtils.equals("xiaozhishenghuo", "customer_a")) {
            webUrl = "https://m.customer-a.example";
        }else if (TextUtils.equals("xiaozhishenghuo", "customer_b")){
            webUrl = "customer-b-m.platform.example:8090";
        }
        return webUrl;
    }

}

/*
 * Static settings read by ZgUIApplication. baseUrl and apiPath are passed to
 * ZghlMClient.initPrivate, and appId and appSecret are passed to ZghlMClient.init.
 */
package com.fenlanor.openui;

public class ZgAppConfig {
    /**
     * 是否调试环境
     */
    public static boolean debugEnabled = false;

    /**
     * AppId
     */
    public static String appId = "你的 appId";

    /**
     * AppSecret
     */
    public static String appSecret = "你的 appSecret";

    public static String accessToken = "";

    public static String privacyUrl = "";

    public static String agreementUrl = "";

    public static String userCancelUrl = "";

    /**
     * 私有环境的baseUrl
     */
    public static String baseUrl = "你的 base_url";

    /**
     * 私有环境的apiPath
     */
    public static String apiPath = "/mainapp/v1";
}

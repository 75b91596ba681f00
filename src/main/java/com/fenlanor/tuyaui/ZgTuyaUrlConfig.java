/*
 * Builds the bind-home endpoint as BASE_URL + ROUTER + "/user/tuya/bind". Both fields start empty,
 * and a null field becomes the text "null" through the + "" concatenation.
 */
package com.fenlanor.tuyaui;

public class ZgTuyaUrlConfig {

    public static String ROUTER = "";

    public static String BASE_URL = "";

    public static String getRouter() {
        return ROUTER + "";
    }

    public static String getBaseUrl() {
        return BASE_URL + "";
    }

    /**
     * 绑定涂鸦家庭
     */
    public static String bindTuyaHomeId() {
        return getBaseUrl() + getRouter() + "/user/tuya/bind";
    }
}

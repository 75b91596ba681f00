// Stand-in for the smart-home cloud SDK (not served): the network settings; the region code that
// leads every pairing token.
package com.tuya.smart.android.network;

public class TuyaSmartNetWork {
    private static String region = "AY";

    public static String getRegion() {
        return region;
    }

    private static okhttp3.OkHttpClient okHttpClient;

    /** the HTTP client for uploads (one for the app) */
    public static synchronized okhttp3.OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new okhttp3.OkHttpClient();
        }
        return okHttpClient;
    }
}

/*
 * Application entry point that sets up global state in a fixed order: a static context and
 * instance, preferences, backend URLs and the network client, then push only for a logged-in user.
 * Preferences must be ready before initSdkConfig, because base URL loading reads a stored override
 * from them.
 */
package com.fenlanor.community;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.fenlanor.jpush.ZgPushUtil;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.ZghlUtil;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIApplication;
import com.fenlanor.openui.utils.ZGSpUtil;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp(ZgUIApplication.class)
public class ZgApplication extends Hilt_ZgApplication {
    private static ZgApplication instance;

    private boolean loggedIn;

    /**
     * Assigned at the start of onCreate; it stays null before that.
     */
    public static Context appContext2;

    public static Context getAppContext() {
        return appContext2;
    }

    /**
     * Read once in onCreate and passed to ZghlMClient, so it must be set before onCreate runs to
     * have any effect; its default is false.
     */
    public static boolean debugMode2;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup on platforms that need it.
        MultiDex.install(this);
    }

    public static ZgApplication getInstance() {
        return instance;
    }

    private void initSdkConfig() {
        ZghlUtil.setPackage("xiaozhishenghuo");
        if(TextUtils.equals("xiaozhishenghuo", "customer_e")) {
            ZghlUtil.setPackage("littlesnail");
        }

        if(TextUtils.equals("xiaozhishenghuo", "customer_c")) {
            ZgAppConfig.debugEnabled = true;
        }

        // initBaseUrl must finish first, because the client below is built from the resolved
        // baseUrl and the version path it selected.
        ZGUrlConstants.initBaseUrl(TextUtils.equals("xiaozhishenghuo", "customer_d"), "https://api.platform.example");
        ZghlMClient.initPrivate(this, ZGUrlConstants.baseUrl, ZGUrlConstants.getMainAppPath());
        ZgAppConfig.accessToken = "";
        ZgAppConfig.agreementUrl = "https://static.platform.example/app_agreement.html";
        ZgAppConfig.privacyUrl = "https://static.platform.example/app_policy.html";
        ZgAppConfig.userCancelUrl = "https://static.platform.example/usercansel_app.html";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext2 = this;
        instance = this;
        ZGSpUtil.init(this);
        ZghlMClient.setDebug(debugMode2);

        initSdkConfig();

        // Reads the stored login flag, which is false if it was never saved. Push is initialised
        // only when it is true.
        loggedIn = (boolean)ZGSpUtil.get("sp_islogin", false);
        LogUtil.e("zg", "ZgApplication isLogin=" + loggedIn);
        TransitCenter.initTuya(this);
        if (loggedIn) {
            ZgPushUtil.init(this);
            ZgPushUtil.setDebugMode(false);
        }

    }
}

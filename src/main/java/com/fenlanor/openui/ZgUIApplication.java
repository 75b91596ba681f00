/*
 * Sets up process-wide state when the application starts: a static context, ZGSpUtil storage, the
 * OkGo HTTP client, and the ZghlMClient SDK pointed at the private server from ZgAppConfig.
 * ZGSpUtil is initialised first; the push receiver and MQTTServiceHelper read the login flag
 * through it.
 */
package com.fenlanor.openui;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class ZgUIApplication extends Application {
    /**
     * Set in onCreate; getAppContext returns null before then.
     */
    public static Context appContext;

    /**
     * 获取全局ApplicationContext
     *
     * @return Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ZGSpUtil.init(this);
        ZgUIApplication.initOkGo(this);
        // debugMode is read here and in initOkGo with whatever value it has during onCreate; it
        // defaults to false.
        ZghlMClient.setDebug(debugMode);
        // The private server of ZgAppConfig; an app on another server sets its own after this.
        initPrivateMClient();
    }

    private void initMClient() {
        // Authenticates with appId and appSecret from ZgAppConfig. A failure shows a toast with
        // the SDK's message, and success does nothing.
        ZghlMClient.init(this, ZgAppConfig.appId, ZgAppConfig.appSecret, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String s) {

            }

            @Override
            public void onError(int error, String s) {
                ToastUtils.show("鉴权失败：" + s);
            }
        });
    }

    private void initPrivateMClient() {
        ZghlMClient.initPrivate(this, ZgAppConfig.baseUrl, ZgAppConfig.apiPath);
    }

    public static boolean debugMode;

    private static void initOkGo(Application application) {
         /* OkGo 配置 */
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Request and response bodies are logged only in debug mode.
        if (debugMode) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
            //log打印级别，决定了log显示的详细程度
            interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            interceptor.setColorLevel(Level.INFO);
            //添加拦截器
            builder.addInterceptor(interceptor);
        }
        //配置读取、写入和连接超时时间
        builder.readTimeout(6000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
        // Each of the three timeouts is 6000 ms. OkGo then serves a cached response first and
        // still sends the request, retrying a failed call up to 3 times.
        builder.connectTimeout(6000, TimeUnit.MILLISECONDS);

        //为OkGo设置自己配置好的OkHttpClient对象
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .setCacheTime(-1)
                .setRetryCount(3);
    }
}

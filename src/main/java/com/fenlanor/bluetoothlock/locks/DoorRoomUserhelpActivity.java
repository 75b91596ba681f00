/*
 * Shows the lock user help page inside an in-app WebView. initView finds the WebView, initData
 * configures it and loads a help URL chosen by a config flag, and setRootView supplies the layout
 * and title. The screen closes itself when an EventBus event with code 10007 arrives, and
 * hasEventBus returns true to pair with that subscriber.
 */
package com.fenlanor.bluetoothlock.locks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *
 * 门锁用户帮助
 */
public class DoorRoomUserhelpActivity extends BaseTitleActivity implements View.OnClickListener{
    private WebSettings webSettings;
    private WebView webView;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initData() {
        // This relies on initView having already assigned webView; if it ran first, this call
        // would throw a NullPointerException.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(14);
        // Zoom support is on while the built-in zoom controls are off. Pages can still be
        // pinch-zoomed but show no on-screen buttons.
        webSettings.setSupportZoom(true);
        // 5、设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // 6、设置支持AppCache
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 7、设置允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 8、设置支持AppCache
        webSettings.setAppCacheEnabled(true);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //7.缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //步骤3. 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示 ；
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps every link navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            //网页开始加载调用
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
            }

            //网页加载完成调用
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            //加载错误调用
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }
        });
        String url;
        // When ZgAppConfig.debugEnabled is set, getLockFaqEnUrl is loaded. Any other build loads
        // getLockFaqUrl.
        if (ZgAppConfig.debugEnabled){
            url=LockUrlConfig.getLockFaqEnUrl();
        }
        else{url=LockUrlConfig.getLockFaqUrl();
        }
        webView.loadUrl(url);

    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.user_webview);
    }


    @Override
    public boolean hasEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean event){
        // Any other event code is ignored; only 10007 closes this screen.
        if (event.getCode()==10007){
            finish();
        }
    }

    @Override
    public void setRootView() {
        // The layout has to be set here, before initView looks up R.id.user_webview with
        // findViewById.
        this.setContentView(R.layout.activity_lock_help);
        setTitle(getString(R.string.lockuser_help));
    }
}

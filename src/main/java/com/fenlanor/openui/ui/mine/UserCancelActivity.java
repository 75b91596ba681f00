/*
 * Shows the account-cancellation page from ZgAppConfig.userCancelUrl in a WebView, configured the
 * same way as the agreement and privacy screens. It also appends two status lines to the debug
 * text, the second one a second later through a Handler. initView must run before initData,
 * because initData uses both views that initView finds. Any click routed to onClick closes the
 * screen after a three-second delay rather than at once.
 */
package com.fenlanor.openui.ui.mine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.base.BaseTitleActivity;

public class UserCancelActivity extends BaseTitleActivity implements View.OnClickListener {
    private WebView webView;
    private WebSettings webSettings;
    private TextView debugText;


    @Override
    public void onClick(View view) {
        // new Handler() binds to the calling thread's looper, so finish runs on that thread three
        // seconds later. Each further click schedules another finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finish();
            }
        }, 3000);

    }


    @Override
    public void initData() {
        // LOAD_NO_CACHE below makes every visit fetch the cancellation page again.
        webSettings = webView.getSettings();
        // 设置WebView是否支持使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // 设置默认字体大小
        webSettings.setDefaultFontSize(14);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true after loadUrl keeps every followed link inside this WebView.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            }
        });

        String url = ZgAppConfig.userCancelUrl;
        // The cancellation page and the status messages come only when userCancelUrl is
        // non-empty.
        if (!TextUtils.isEmpty(url)) {
            LogUtil.e("UserCancelActivity", "URL: "+url);
            debugText.setVisibility(View.GONE);
            webView.loadUrl(url);
            debugText.append("正在注销。。。\n \n");

            // The second line is appended 1000 ms after the load is started, whether or not the
            // page loaded. The client's onPageFinished and onReceivedError do nothing, so page
            // load results never affect this text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    debugText.append("注销成功！");

                }
            }, 1000);
        }

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.user_agreement_webview);
        debugText = findViewById(R.id.tv_debug);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
        setTitle(getString(R.string.user_cancel));
    }

}

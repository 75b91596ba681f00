/*
 * Shows the privacy policy from ZgAppConfig.privacyUrl in a WebView, with the same settings and
 * link handling as the agreement screen. initView finds the WebView and the debug text. initData
 * uses both views to configure the WebView, install its client and load the page, so it must run
 * after initView.
 */
package com.fenlanor.openui.ui.mine;

import android.graphics.Bitmap;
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

public class UserPrivacyActivity extends BaseTitleActivity implements View.OnClickListener {
    private WebView webView;
    private WebSettings webSettings;
    private TextView debugText;


    @Override
    public void onClick(View view) {


    }


    @Override
    public void initData() {
        // LOAD_NO_CACHE, set below, makes each visit fetch the policy page anew, while JavaScript
        // and DOM storage stay enabled.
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
                // Loading the URL and returning true keeps followed links in this WebView rather
                // than opening another app.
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
        String url = ZgAppConfig.privacyUrl;
        // With an empty or null privacyUrl, nothing loads and the debug text stays visible.
        // Otherwise the URL is logged, the debug text is hidden and the page is loaded.
        if(!TextUtils.isEmpty(url)){
            LogUtil.e("UserPrivacyActivity", "URL: "+url);
            debugText.setVisibility(View.GONE);
            // 加载URL链接
            webView.loadUrl(url);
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
        setTitle(getString(R.string.user_privacy));
    }

}

/*
 * Shows a single notice in a WebView, loading the client's notice-detail page with the notice uid
 * from the intent as a query parameter. An optional intent title replaces the default title set in
 * setRootView. If the intent's status is 0, an EventBus event carrying the uid is posted once the
 * page starts loading. The activity always finishes with result code 137.
 */
package com.fenlanor.openui.ui.main;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息 通知 详情
 */
public class NoticeActivity extends BaseTitleActivity {

    private WebView webView;
    private WebSettings webSettings;
    private String url;
    private int status;

    @Override
    public void initData() {
        String uid = getIntent().getStringExtra("notice_uid");
        // A missing "notice_uid" extra gives null, which is appended as the text "uid=null".
        url = ZghlMClient.getInstance().getUrlNoticeDetail() + "?uid=" + uid;
        String title = getIntent().getStringExtra("title");
        // Status defaults to 0 when absent, which also triggers the read event below.
        status = getIntent().getIntExtra("status", 0);
        if (!TextUtils.isEmpty(title))
            setTitle(title);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        /*缓存*/
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Set last among the cache options, so pages are always fetched from the network even
        // though an app cache path is configured.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        });

        webView.loadUrl(url);
        // Posted right after loadUrl starts, without waiting for the page to finish or succeed.
        if (status == 0) {
            postReadEvent(uid);
        }
    }

    private void postReadEvent(String uid){
        // The event payload is the uid string, which may be null when the extra is missing.
        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_SET_NOTICE_READED, uid));
    }
    @Override
    public void finish() {
        // Set in finish so every exit path, including back, returns the same result code.
        setResult(137);
        super.finish();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.user_agreement_webview);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_notice_detail);
        // Default title, which initData replaces when the intent carries a non-empty "title".
        setTitle(getStringByID(R.string.property_management_office));
    }


}

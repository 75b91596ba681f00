/*
 * Shows the web page given by the "url" intent extra in a WebView with its own title bar, back
 * button and close button. initView reads the views and the url, and initData must run after it:
 * it configures the WebView, attaches the AppInterface bridge, installs the clients and loads the
 * url. Page scripts call the bridge to set the title, to report an expired login through EventBus,
 * or to request the app token. The token is handed back only while the shown page is on the scheme
 * and host of the opened url. Back steps through web history before closing the screen.
 */
package com.fenlanor.openui.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.WebViewJSBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载web界面
 */

public class ThirdWebActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;
    private WebSettings webSettings;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent.
     */
    private String url = "";
    private ImageView closeButton; // 关闭
    private ImageView backButton; // 返回
    protected TextView titleView; // 标题

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_web_shoppingmall);
    }


    /**
     * 为WebView设置js监听
     */
    protected void addJsInterface() {
        webView.addJavascriptInterface(new JavaScriptinterface(), "AppInterface");
    }


    /** whether the page now shown is on the scheme and host of the url this screen opened */
    protected boolean isOpenedSite() {
        // Only scheme and host are compared; path, query and port are ignored. Any page on the
        // same host over the same scheme passes, while the same host reached over http when opened
        // over https fails. A missing extra or a page not yet loaded gives false.
        String pageUrl = webView.getUrl();
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri allowed = Uri.parse(url);
        Uri current = Uri.parse(pageUrl);
        return TextUtils.equals(allowed.getScheme(), current.getScheme())
                && TextUtils.equals(allowed.getHost(), current.getHost());
    }

    private class JavaScriptinterface {

        /**
         * Built in the constructor, so it posts to the looper of the thread that creates the
         * bridge in addJsInterface. The WebView invokes bridge methods off the UI thread, and each
         * one hands its work to this handler before touching views or the WebView.
         */
        private Handler handler;

        public JavaScriptinterface() {

            this.handler = new Handler();
        }

        /**
         * JS接口 设置标题
         * json {"title":}
         */
        @JavascriptInterface
        public void setNavigationBarTitle(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebViewJSBean bean = NetDataFormat.getDataByT(WebViewJSBean.class, json);
                    try {
                        // The title is read from the bean's data, parsed again as JSON. A missing
                        // "title" key throws JSONException, which is only logged, and an empty
                        // title leaves the bar unchanged.
                        JSONObject object = new JSONObject(bean.getData().toString());
                        String title = object.getString("title");
                        if (!TextUtils.isEmpty(title)) {
                            titleView.setText(title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * token过期
         */
        @JavascriptInterface
        public void tokenOutOfDate(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The json argument is not read; only the expired event with the login-expired
                    // message is posted.
                    EventBus.getDefault().post(new EventBusBean<>(getResources().getString(R.string.login_expired), ZgUIEventConstants.EVENT_OUT_DATE, ""));
                }
            });
        }

        @JavascriptInterface
        public void getAppToken(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the handler thread so it sees the WebView's current url. A page
                    // that navigated away from the opened site gets no reply at all.
                    if (!isOpenedSite()) {
                        return;
                    }
                    WebViewJSBean bean = NetDataFormat.getDataByT(WebViewJSBean.class, json);
                    String appToken = ZghlMClient.getInstance().getAPPToken();
                    // Replies by running the page's named callback with 0 and the token as a
                    // quoted string, as in callback(0,'token').
                    webView.loadUrl("javascript:" + bean.getCallback() + "(0,'" + appToken + "')");
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // webView 设置
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用支持javascript
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);// 设置webview是否支持viewport 属性 ，来达到预设宽度的效果默认false
        webSettings.setDefaultFontSize(14);
        webSettings.setSupportZoom(true);//设置是否支持缩放

        //增加了对html5的支持

        webSettings.setDomStorageEnabled(true);
        //设置应用缓存路径
        webSettings.setAppCachePath(getApplicationContext()
                .getCacheDir().getAbsolutePath());
        //开启文件系统
        webSettings.setAllowFileAccess(true);
        //缓存开启之后，可以具体设置缓存的模式，和缓存的时间
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存

        addJsInterface();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title contained in the current URL, as when a page without a title reports its
                // address, is skipped so the bar keeps its previous text.
                if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            // 在当前WebView中加载链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始加载网页时要做的工作
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //网页加载错误时候的工作
            }

            @Override
            public void onPageFinished(WebView view, String url) {//网页加载完后的工作
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        // Mixed content modes exist only from API 21; compatibility mode lets an https page load
        // some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(url);

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.user_agreement_webview);
        backButton = findViewById(R.id.img_back);
        closeButton = findViewById(R.id.img_finish);
        closeButton.setOnClickListener(this);
        titleView = findViewById(R.id.text_title);
        backButton.setOnClickListener(this);
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() { //以下网页设置为返回上一层网页
        // A history whose current entry is about:blank is not walked back; the screen closes
        // instead.
        if (webView.canGoBack() && !"about:blank".equals(webView.getUrl())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.img_finish) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide and pauses all WebViews, so onResume must call resumeTimers
        // or other WebViews stay frozen.
        webView.pauseTimers(); //小心这个！！！暂停整个Webview所有布局、解析、JS。
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}

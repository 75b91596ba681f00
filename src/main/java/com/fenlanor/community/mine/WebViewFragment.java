/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named AppInterface. Through the
 * bridge the page asks for the user's address and phone, starts WeChat or Alipay payments, opens a
 * WeChat mini program and uploads a photo. Each bridge call arrives as a JSON string that is
 * parsed into a WebViewJSBean. Its callback name is later invoked by loading a javascript: URL
 * with 0 for success or 1 for failure, sometimes followed by a quoted string value. Payment
 * results come back through payHandler for Alipay and through EventBus events for WeChat; both use
 * the shared jsCallback and pendingPayJson, so only the latest payment is tracked. Photo picks and
 * camera shots return through onActivityResult, are compressed and uploaded, and the outcome goes
 * to the callback held in jsBean.
 */
package com.fenlanor.community.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.community.beans.PayResult;
import com.fenlanor.community.beans.WeChatPayBean;
import com.fenlanor.community.dialog.DialogOrderDetailCancle;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.WebViewJSBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the image picker. onActivityResult tells it apart from REQUEST_CAMERA.
     */
    private static final int REQUEST_SELECT_IMAGE = 101;

    /**
     * Created in initView and configured in initData, which must run afterwards. Every callback to
     * the page goes through this view.
     */
    protected WebView webView;
    private WebSettings webSettings;

    private RelativeLayout titleLayout;

    private ImageView backButton, finishButton;
    private TextView titleText;

    /**
     * Start URL, read from the arguments in initData. Its host decides which link taps stay inside
     * the WebView.
     */
    private String url = "";

    /**
     * Target file for the camera shot, set just before the camera starts. It stays null until the
     * camera has been used once.
     */
    private File imageFile;

    /**
     * Raw JSON of the last toPay call, kept so the retry button in the failure dialog can replay
     * the same payment.
     */
    private String pendingPayJson;

    /**
     * Name of the page function that receives the payment outcome. startPay sets it, and
     * payHandler and onEventMainThread read it, so a newer payment overwrites an older one.
     */
    private String jsCallback;

    /**
     * Created with an empty app id in initData. startPay registers the real id from the server
     * response before each request is sent.
     */
    IWXAPI wxApi;
    private static final int REQUEST_CAMERA = 102;
    /**
     * Parsed request of the latest uploadImage call. Every upload outcome and the chooser cancel
     * report to its callback.
     */
    private WebViewJSBean jsBean;

    public WebViewFragment() {
    }

    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there if the
     * fragment is recreated through the no-argument constructor.
     */
    public WebViewFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        setArguments(bundle);
    }

    /**
     * Builds a separate API instance, registers the given id with it and asks whether the WeChat
     * app is installed.
     */
    public static boolean isWxAppInstalled(Context context, String appId) {
        IWXAPI wxAppApi = WXAPIFactory.createWXAPI(context, null);
        wxAppApi.registerApp(appId);
        return wxAppApi.isWXAppInstalled();
    }

    /**
     * Message code for Alipay results posted from the worker thread started in startAliPay.
     */
    private static final int PAY_RESULT_WHAT = 101;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment. The Alipay result is therefore handled on that thread, where the WebView and
     * dialogs can be touched.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getStringByID(R.string.paysucc));
                        // The page gets 0 on success and 1 on failure, the same codes the EventBus
                        // path sends for WeChat.
                        webView.loadUrl("javascript:"+jsCallback+"(0)");
                    } else {
                        showPayFailDialog();
                        webView.loadUrl("javascript:"+jsCallback+"(1)");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Stores the callback, then asks the server for payment parameters for the order. Both
     * branches show a progress dialog and close it on success and on error. A payway other than
     * wxpay or alipay does nothing at all, and the page callback is not called.
     */
    private void startPay(String orderUid, String payway, String callback) {
        jsCallback = callback;
        if (TextUtils.equals(payway, "wxpay")) {
            DialogProgress.show(getActivity());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("order_uid", orderUid);
            ZghlMClient.getInstance().okGoGET(map, ZGUrlConstants.getWechatPayUrl(), new ZghlStateListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    DialogProgress.dismissInstance();
                    showToast("" + msg);
                }

                @Override
                public void onSuccess(int successCode, String respsone) {
                    // Every field of the WeChat request, including the signature, comes from the
                    // server response; the app fixes only packageValue.
                    WeChatPayBean bean = NetDataFormat.getDataByT(WeChatPayBean.class, respsone);
                    DialogProgress.dismissInstance();
                    final PayReq req = new PayReq();
                    // 商家在微信开放平台的app_id
                    req.appId = bean.getAppid();
                    req.nonceStr = bean.getNonce_str();
                    req.packageValue = "Sign=WXPay";
                    // 商户号
                    req.partnerId = bean.getMch_id();
                    // 预订单号
                    req.prepayId = bean.getPrepay_id();
                    req.timeStamp = bean.getTimestamp();
                    // 签名
                    req.sign = bean.getPaySign();
                    // The app id is known only from the response, so it is registered here right
                    // before sendReq. The payment outcome arrives later as an EventBus event.
                    wxApi.registerApp(bean.getAppid());
                    wxApi.sendReq(req);
                }
            });
        } else if (TextUtils.equals(payway, "alipay")) {
            DialogProgress.show(getActivity());
            //支付宝
            final Map<String, String> map = new HashMap<String, String>();
            map.put("order_uid", orderUid);
            ZghlMClient.getInstance().okGoGET(map, ZGUrlConstants.getAlipayUrl(), new ZghlStateListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    DialogProgress.dismissInstance();
                    showToast("" + msg);
                }

                @Override
                public void onSuccess(int successCode, String respsone) {
                    DialogProgress.dismissInstance();
                    // The raw response body is used as the Alipay order string; startAliPay
                    // removes its double quotes first.
                    startAliPay(respsone);
                }

            });
        }

    }

    /**
     * Shows a retry dialog. confirm re-parses pendingPayJson and calls startPay with the same
     * order, payway and callback, so it relies on toPay having stored that JSON earlier.
     */
    private void showPayFailDialog() {
        DialogOrderDetailCancle dialogOrderDetailCancle = new DialogOrderDetailCancle(getActivity());
        dialogOrderDetailCancle.showDialog();
        dialogOrderDetailCancle.setMessageText(getStringByID(R.string.repay));
        dialogOrderDetailCancle.setTitleText(getStringByID(R.string.payfail));
        dialogOrderDetailCancle.setCancelText(getStringByID(R.string.close));
        dialogOrderDetailCancle.setConfirmText(getStringByID(R.string.repay2));
        dialogOrderDetailCancle.setTitleColor();
        dialogOrderDetailCancle.setCallback(new DialogOrderDetailCancle.SubmitCallback() {
            @Override
            public void confirm() {
                WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, pendingPayJson);
                String str = bean.getData().toString();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String orderUid = jsonObject.getString("order_uid");
                    String payWay = jsonObject.getString("payway");
                    startPay(orderUid, payWay, bean.getCallback());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves the title bar down by the system status bar height, which is looked up by resource
     * name. If the resource is missing the margin stays as it is. The cast requires the title
     * bar's parent to be a LinearLayout.
     */
    private void setMarginStatusBarHeight() {
        //设置margin高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //获取status_bar_height_资源的ID
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(resourceId);
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData() {
        // Requires arguments holding a url, as the URL constructor provides.
        url = getArguments().getString("url");
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "");
        webSettings = webView.getSettings();
        // JavaScript must be on, or the page cannot reach AppInterface or run the javascript:
        // callbacks.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setDefaultFontSize(14);// 设置默认字体大小
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        webSettings.setAppCacheEnabled(true); //支持缓存(不支持离线)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        //不走缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The page calls the bridge as AppInterface.methodName(json). Only methods marked
        // @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(new JavaScriptinterface(), "AppInterface");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and titles contained in the current URL are skipped, so the header
                // keeps its previous text.
                if (TextUtils.isEmpty(title) || view.getUrl().contains(title)) {

                } else {
                    titleText.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host equals the start URL's host stays in this WebView. A different
                // host, or a URL with no host such as a tel: link, goes to an external app.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(WebViewFragment.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    // Other sites open outside the app, away from the AppInterface bridge.
                    try {
                        // Any exception, for example when no app can handle the URL, is swallowed,
                        // so a link tap never crashes the screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                }
                // Always returns true, because matching links are loaded explicitly above and all
                // others leave the WebView.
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
        // Loaded only after the bridge and both clients are attached, so the first page can
        // already use them.
        webView.loadUrl(url);
    }


    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_web_shoppingmall, container, false);
    }

    @Override
    public void initView(View inflateView) {
        webView = (WebView) inflateView.findViewById(R.id.user_agreement_webview);
        backButton = (ImageView) inflateView.findViewById(R.id.img_back);
        finishButton = (ImageView) inflateView.findViewById(R.id.img_finish);
        finishButton.setOnClickListener(this);
        titleText = (TextView) inflateView.findViewById(R.id.text_title);
        backButton.setOnClickListener(this);
        titleLayout = (RelativeLayout) inflateView.findViewById(R.id.title);
        // Runs after titleLayout is found, because it reads and replaces that view's layout
        // params.
        setMarginStatusBarHeight();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据intent是否为空判断是否选择了图片
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its chosen paths under select_result. Only the first path is used,
        // which fits the count of 1 set in uploadImage.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:
                if (data != null) {
                    final List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        // The progress dialog stays open until handleUploadResult reports success
                        // or failure.
                        DialogProgress.show(getActivity());
                        compressAndUpload(paths.get(0));
                    }
                } else {
                    // The page is answered with 1 so its upload call does not wait forever.
                    webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                }
                break;
            case REQUEST_CAMERA:
                // With no target file or no pending request there is nothing to upload and no
                // callback to answer, so the result is dropped.
                if (imageFile == null || jsBean == null) {
                    break;
                }
                // The camera writes into imageFile, and only the directory was created beforehand.
                // A missing file therefore means no photo was taken.
                if (imageFile.exists()) {
                    DialogProgress.show(getActivity());
                    compressAndUpload(imageFile.getPath());
                } else {
                    webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                }
                break;
        }
    }

    /**
     * 监听返回事件
     */
    public void onBackPressed() {
        // Goes back only when there is history and the current page is not about:blank. Otherwise
        // the press does nothing here.
        if (webView.canGoBack() && !"about:blank".equals(webView.getUrl())) {
            webView.goBack(); // goBack()表示返回WebView的上一页
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    /**
     * Runs on the main thread because it loads into the WebView. Code 15001 answers the current
     * jsCallback with 0. Code 15002 answers with 1 and offers the retry dialog, like the failure
     * branch in payHandler. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        int code = event.getCode();
        switch (code) {
            case 15001:
                webView.loadUrl("javascript:" + jsCallback + "(0)");
                break;
            case 15002:
                showPayFailDialog();
                webView.loadUrl("javascript:" + jsCallback + "(1)");
                break;
        }

    }

    /**
     * Bridge methods are called on a WebView background thread, so each one posts its work to
     * mainHandler. That handler is created with the bridge in initData, on the looper of the
     * thread running initData.
     */
    private class JavaScriptinterface {
        private Handler mainHandler = new Handler();

        @JavascriptInterface
        public void getUserAddress(String ss) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The address is placed between single quotes, so the page receives it as a
                    // JavaScript string after status 0.
                    WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, ss);
                    String adress = ZghlMClient.getInstance().getDefRoomDetailName();
                    webView.loadUrl("javascript:"+bean.getCallback()+"(0,'"+adress+"')");
                }
            });

        }

        @JavascriptInterface
        public void toPay(String ss) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Saved before parsing, so the failure dialog can replay this exact request.
                    pendingPayJson = ss;
                    WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, ss);
                    // data must be an object with order_uid and payway. If either is missing, the
                    // JSONException is printed and no payment or callback follows.
                    String str = bean.getData().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String orderUid = jsonObject.getString("order_uid");
                        String payWay = jsonObject.getString("payway");
                        startPay(orderUid, payWay, bean.getCallback());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        @JavascriptInterface
        public void getUserPhone(String ss) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, ss);
                    String phone = ZghlMClient.getInstance().getUserPhone();
                    // Same pattern as getUserAddress: status 0, then the phone number as a quoted
                    // string.
                    webView.loadUrl("javascript:"+bean.getCallback()+"(0,'"+phone+"')");
                }
            });

        }
        @JavascriptInterface
        public void openMP(String ss) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isWxAppInstalled = isWxAppInstalled(getActivity(), "");
                    if (isWxAppInstalled) {
                        // data must hold appid, sent as the mini program's userName, and an
                        // integer type. If either is missing, nothing is launched.
                        WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, ss);
                        String str = bean.getData().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            LogUtil.d("Mineweb",jsonObject.toString()+" ");
                            String appId = jsonObject.getString("appid");
                            int type = jsonObject.getInt("type");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = appId;
                            req.miniprogramType =type;// 正式版:0，测试版:1，体验版:2
                            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            wxApi.sendReq(req);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(getStringByID(R.string.installeChat));
                    }
                }
            });

        }
        @JavascriptInterface
        public void redirect(String ss) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the key orderInfo gets a reply, which is 0 to its callback. Any other
                    // key is parsed and gets no reply.
                    WebViewJSBean bean =  NetDataFormat.getDataByT(WebViewJSBean.class, ss);
                    String str = bean.getData().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                       String key = jsonObject.getString("key");
                       if(TextUtils.equals(key,"orderInfo")){
                           webView.loadUrl("javascript:"+bean.getCallback()+"(0)");
                       }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        @JavascriptInterface
        public void uploadImage(final String webViewJSBeanStr) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getStringByID(R.string.photosource))
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                   //确保回调
                                    webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                                }
                            })
                            .setItems(new String[]{getStringByID(R.string.photoalbum), getStringByID(R.string.thecamera)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        //从相册获取
                                        ToastUtils.show(getStringByID(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
                                        PermissionUtil.getInstance().requestStorage(getActivity(), new PermissionUtil.OnPermissionGranted() {
                                            @Override
                                            public void onGranted() {
                                                MultiImageSelector selector = MultiImageSelector.create();
                                                selector.showCamera(false);
                                                // Allows a single image, since onActivityResult uses
                                                // only the first path.
                                                selector.count(1);
                                                selector.multi(); // 多选模式
                                                selector.start(WebViewFragment.this, REQUEST_SELECT_IMAGE);
                                            }
                                        });

                                    } else if (which == 1) {
                                        //拍照
                                        ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                                        PermissionUtil.getInstance().requestCamera(getActivity(), new PermissionUtil.OnPermissionGranted() {
                                            @Override
                                            public void onGranted() {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                                // The file name is the current time in milliseconds
                                                // under the app's external image folder. mkdirs
                                                // makes sure the folder exists before the camera
                                                // writes into it.
                                                imageFile = new File(mContext.getExternalFilesDir("image").getAbsolutePath() + "/" +
                                                        System.currentTimeMillis() + ".jpg");
                                                imageFile.getParentFile().mkdirs();
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(mContext, "com.fenlanor.xiaozhishenghuo.fileprovider", imageFile);
                                                } else {
                                                    uri = Uri.fromFile(imageFile);
                                                }
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                startActivityForResult(intent, REQUEST_CAMERA);
                                            }
                                        });

                                    }
                                }
                            })
                            .show();
                    // Set right after the dialog is shown, within the same main-thread runnable,
                    // so it is in place before any choice or cancel is handled.
                    jsBean = NetDataFormat.getDataByT(WebViewJSBean.class, webViewJSBeanStr);
                }
            });

        }
    }

    /**
     * Paths containing the app's package name, such as camera shots in the app's external files
     * folder, go through compressFile. Other paths, such as gallery images, go through
     * compressImage with the context. Both then call handleUploadResult.
     */
    public void compressAndUpload(String file) {
        //拍照的文件位于应用目录下
        if (file.contains(mContext.getPackageName())) {
            ZgUploadManager.getInstance().compressFile(true, file
                    , new ZgUploadManager.CompressFileCallback() {
                        @Override
                        public void onCompressed(boolean isSuccess, String file, Throwable e) {
                            handleUploadResult(isSuccess, file);
                        }
                    });
        } else {
            ZgUploadManager.getInstance().compressImage(mContext, file, new ZgUploadManager.CompressFileCallback() {
                @Override
                public void onCompressed(boolean isSuccess, String file, Throwable e) {
                    handleUploadResult(isSuccess, file);
                }
            });
        }
    }

    /**
     * The failure branch switches to the UI thread before touching the WebView and the dialog. The
     * upload listener below loads into the WebView directly without switching.
     */
    private void handleUploadResult(boolean isSuccess, String file) {
        if (!isSuccess) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                    DialogProgress.dismissInstance();
                    showToast(getStringByID(R.string.photofail));
                }
            });
            return;
        }
        // Uploads the one compressed file. On success the callback gets 0 and finnalResult as a
        // quoted string. Token errors and upload failures both send 1, close the progress dialog
        // and show a toast.
        ZgUploadManager.getInstance().uploadFiles(Arrays.asList(file), new ZgUploadManager.UpLoadListListener() {
            @Override
            public void onTokenError(int errorCode, String _msg) {
                webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_fail));
            }

            @Override
            public void onTokensReceived(List<QiNiuToken> qiNiuTokens) {

            }

            @Override
            public void onSuccess(String finnalResult) {
                DialogProgress.dismissInstance();
                webView.loadUrl("javascript:"+jsBean.getCallback()+"(0,'"+finnalResult+"')");
            }

            @Override
            public void onFailure(String error) {
                webView.loadUrl("javascript:"+jsBean.getCallback()+"(1)");
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_fail));
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process. onResume turns
        // them back on.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

    }
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * passed back to payHandler as a PAY_RESULT_WHAT message.
     */
    public void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                //去掉双引号
                String replace = orderInfo.replaceAll("\"", "");
                Map<String, String> result = alipay.payV2(replace, true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}

/*
 * Hosts a web page that calls native code through an object registered as "AppInterface". Each
 * call's JSON request is handled on the thread that built that object. Answers go back by loading
 * "javascript:<callback>(...)" in the WebView, with 0 for success and 1 for failure. Payment
 * stores the page's callback in callbackName, which the Alipay handler, the pay-result events and
 * the retry dialog all reuse. Image upload keeps the request in pendingJsBean while the album or
 * camera is open. It then compresses and uploads the image and reports the URL back.
 */
package com.fenlanor.community.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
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
import com.fenlanor.community.service.shoppermall.OrderDetailActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.WebViewJSBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.ThirdWebActivity;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZghlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineWebActivity extends ThirdWebActivity {
    /**
     * Activity request code for the image selector. It shares the value 101 with PAY_RESULT_CODE
     * without clashing, because that one is only used as a Handler message code.
     */
    private static final int REQUEST_PICK_IMAGE = 101;
    private static final int REQUEST_TAKE_PHOTO = 102;
    /**
     * Request from the page's latest uploadImage call. Cancel, failure and success for that image
     * are all answered through its callback.
     */
    private WebViewJSBean pendingJsBean;
    private IWXAPI wxApi;
    /**
     * File handed to the camera app as its output. onActivityResult takes its existence as proof
     * that a photo was taken.
     */
    private File photoFile;
    /**
     * Raw JSON of the last toPay call, kept so the pay-failure dialog can start the same payment
     * again.
     */
    private String pendingPayData;
    /**
     * JS function that receives the payment outcome. Each startPay overwrites it, so only the
     * latest payment is answered.
     */
    private String callbackName;
    private static final int PAY_RESULT_CODE = 101;

    /**
     * Built on the main thread while the activity is created. The Alipay worker thread hands its
     * result here, so the WebView is only touched on the main thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_CODE) {
                // msg.obj is the Map returned by PayTask.payV2 in payWithAlipay.
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                result.getResult();// 返回码
                String resultStatus = result.getResultStatus();
                // Only status "9000" counts as success. Any other status, including null, shows
                // the retry dialog and calls back with 1.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast(getStringByID(R.string.paysucc));
                    webView.loadUrl("javascript:" + callbackName + "(0)");
                } else {
                    showPayFailDialog();
                    webView.loadUrl("javascript:" + callbackName + "(1)");
                }
            }
        }
    };


    private class JavaScriptinterface {
        private Handler handler;

        public JavaScriptinterface() {
            // Handler() binds to the looper of the constructing thread, that is, whichever thread
            // runs addJsInterface.
            handler = new Handler();
        }

        /**
         * 支付
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void toPay(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    // Saved before parsing so the retry in showPayFailDialog replays exactly this
                    // request.
                    pendingPayData = data;
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    try {
                        JSONObject json = new JSONObject(webViewJSBean.getData().toString());
                        // The data object is reparsed as org.json to read single keys. A missing
                        // order_uid or payway throws JSONException, which is only printed, so the
                        // page gets no callback.
                        String orderUid = json.getString("order_uid");
                        String payWay = json.getString("payway");
                        startPay(orderUid, payWay, webViewJSBean.getCallback());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 调原生的页面
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void redirect(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    try {
                        JSONObject json = new JSONObject(webViewJSBean.getData().toString());
                        String key = json.getString("key");
                        // Only the key "orderInfo" is acted on. Any other key does nothing and
                        // sends no callback.
                        if (TextUtils.equals(key, "orderInfo")) {//查看订单
                            String orderUid = json.getString("order_uid");
                            Intent intent = new Intent(MineWebActivity.this, OrderDetailActivity.class);
                            intent.putExtra("uid", orderUid);
                            MineWebActivity.this.startActivity(intent);
                            // Fires as soon as the order screen is started, not when it is closed.
                            webView.loadUrl("javascript:" + webViewJSBean.getCallback() + "(0)");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 设置标题
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void setNavigationBarTitle(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    try {
                        JSONObject json = new JSONObject(webViewJSBean.getData().toString());
                        String title = json.getString("title");
                        // A null or empty title keeps the current one. A missing title key throws
                        // and is only printed.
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
         * 登陆过期
         */
        @JavascriptInterface
        public void tokenOutOfDate(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    // data is ignored. The login-expired message is posted on EventBus with code
                    // 1006 for whichever subscriber handles it.
                    EventBusBean eventBusBean = new EventBusBean<>(getResources().getString(R.string.login_expired),
                            1006, "");
                    EventBus.getDefault().post(eventBusBean);

                }
            });
        }

        /**
         * 图片选择
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void uploadImage(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    // Album is item 0 and camera is item 1. Cancelling the dialog answers the
                    // page's callback with 1.
                    new AlertDialog.Builder(MineWebActivity.this).setTitle(getStringByID(R.string.photosource)).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
                        }
                    }).setItems(new String[]{getStringByID(R.string.photoalbum), getStringByID(R.string.thecamera)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                //相册
                                ToastUtils.show(getStringByID(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
                                PermissionUtil.getInstance().requestStorage(MineWebActivity.this, new PermissionUtil.OnPermissionGranted() {
                                    @Override
                                    public void onGranted() {
                                        // Opens a single-image album pick with no camera tile. The
                                        // result returns in onActivityResult under
                                        // REQUEST_PICK_IMAGE as the "select_result" list.
                                        MultiImageSelector.create().showCamera(false).count(1).multi().start(MineWebActivity.this, REQUEST_PICK_IMAGE);
                                    }
                                });

                            } else if (which == 1) {
                                //拍照
                                ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                                PermissionUtil.getInstance().requestCamera(MineWebActivity.this, new PermissionUtil.OnPermissionGranted() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // Each shot gets a new file named by the current time in
                                        // milliseconds, e.g. image/1234.jpg under the app's
                                        // external files directory. mkdirs creates that directory
                                        // on first use.
                                        photoFile = new File(getExternalFilesDir("image").getAbsolutePath() +
                                                "/" + System.currentTimeMillis() + ".jpg");
                                        photoFile.getParentFile().mkdirs();
                                        Uri uri;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            uri = FileProvider.getUriForFile(MineWebActivity.this,
                                                    "com.fenlanor.xiaozhishenghuo.fileprovider", photoFile);
                                        } else {
                                            uri = Uri.fromFile(photoFile);
                                        }
                                        // Lets the camera app open the URI it is asked to write
                                        // into.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                    }
                                });

                            }
                        }
                    }).show();
                    // show() does not block, so this assignment runs right after the dialog
                    // appears and before the user can pick. The listeners above read pendingJsBean
                    // only later.
                    pendingJsBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                }
            });
        }

        /**
         * 获取appToken
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void getAppToken(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    // When isOpenedSite() is false the method returns without any callback, so the
                    // page never hears back.
                    if (!isOpenedSite()) {
                        return;
                    }
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    String token = ZghlMClient.getInstance().getAPPToken();
                    // The value is spliced between single quotes, e.g. callback "cb" and token
                    // "abc" give javascript:cb(0,'abc').
                    webView.loadUrl("javascript:" + webViewJSBean.getCallback() + "(0,'" + token + "')");

                }
            });
        }
        /**
         * 获取默认房间信息
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void getRoomInfo(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    // Same reply shape as getAppToken, but neither this getter nor the next two
                    // checks isOpenedSite first.
                    String roomId = ZghlMClient.getInstance().getDefRoomInfo();
                    webView.loadUrl("javascript:" + webViewJSBean.getCallback() + "(0,'" + roomId + "')");

                }
            });
        }
        /**
         * 获取地址
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void getUserAddress(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    String address = ZghlMClient.getInstance().getDefRoomDetailName();
                    webView.loadUrl("javascript:" + webViewJSBean.getCallback() + "(0,'" + address + "')");

                }
            });
        }
        /**
         * 获取手机号
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void getUserPhone(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                    String userPhone = ZghlMClient.getInstance().getUserPhone();
                    webView.loadUrl("javascript:" + webViewJSBean.getCallback() + "(0,'" + userPhone + "')");

                }
            });
        }
        /**
         * 拨打电话
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void makePhoneCall(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    // Reads the raw request with fastjson instead of WebViewJSBean. A missing data
                    // object or an empty phoneNumber does nothing, and no callback is ever sent.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                    if (json != null && json.getJSONObject("data") != null) {
                        if (!TextUtils.isEmpty(json.getJSONObject("data").getString("phoneNumber"))) {
                            ZghlUtil.callPhone(json.getJSONObject("data").getString("phoneNumber"));
                        }
                    }

                }
            });
        }

        /**
         * 跳转小程序
         *
         * @param data 传过来的值
         */
        @JavascriptInterface
        public void openMP(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty("")) {
                        return;
                    }
                    if (isWeChatInstalled(MineWebActivity.this, "")) {
                        WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, data);
                        try {
                            JSONObject json = new JSONObject(webViewJSBean.getData().toString());

                            LogUtil.d("Mineweb", json.toString() + " ");
                            // getString and getInt throw when appid or type is missing; the
                            // exception is only printed and no request is sent. A missing path key
                            // or an empty path leaves req.path unset.
                            String appId = json.getString("appid");
                            int type = json.getInt("type");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = appId; // 填小程序原始id
                            req.miniprogramType = type;//可选打开 开发版，体验版和正式版
                            if(json.has("path")){
                                String path = json.getString("path");//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                if (!TextUtils.isEmpty(path)) {
                                    req.path = path;
                                }
                            }

                            // The launch is fire-and-forget: the page receives no callback for it.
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
    }


    /**
     * Stores the callback first. For "wxpay" or "alipay" it fetches server-signed payment data for
     * order_uid and hands it to the matching SDK. Any other payway does nothing. A network error
     * dismisses the progress dialog and toasts the message without answering the page.
     */
    private void startPay(String orderUid, String payWay, String callback) {
        callbackName = callback;
        if (TextUtils.equals(payWay, "wxpay")) {
            DialogProgress.show(MineWebActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("order_uid", orderUid);
            ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getWechatPayUrl(), new ZghlStateListener() {
                @Override
                public void onSuccess(int code, String data) {
                    WeChatPayBean bean = NetDataFormat.getDataByT(WeChatPayBean.class, data);
                    DialogProgress.dismissInstance();
                    PayReq req = new PayReq();
                    req.appId = bean.getAppid();
                    req.nonceStr = bean.getNonce_str();
                    // Constant package value for WeChat app pay; every other field comes from the
                    // server's WeChatPayBean.
                    req.packageValue = "Sign=WXPay";
                    req.partnerId = bean.getMch_id();
                    req.prepayId = bean.getPrepay_id();
                    req.timeStamp = bean.getTimestamp();
                    req.sign = bean.getPaySign();
                    // Registers under the app id the server returned, just before sending. Nothing
                    // in this listener answers the page; callbackName stays set for a later
                    // result.
                    wxApi.registerApp(bean.getAppid());
                    wxApi.sendReq(req);

                }

                @Override
                public void onError(int errocCode, String errorMsg) {
                    DialogProgress.dismissInstance();
                    showToast("" + errorMsg);

                }
            });
        } else if (TextUtils.equals(payWay, "alipay")) {
            DialogProgress.show(MineWebActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("order_uid", orderUid);
            ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getAlipayUrl(), new ZghlStateListener() {
                @Override
                public void onSuccess(int code, String data) {
                    DialogProgress.dismissInstance();
                    // The server's order string goes to payWithAlipay, whose outcome returns
                    // through payHandler.
                    payWithAlipay(data);

                }

                @Override
                public void onError(int errocCode, String errorMsg) {
                    DialogProgress.dismissInstance();
                    showToast("" + errorMsg);
                }
            });

        }
    }

    /**
     * Confirm replays pendingPayData through the same parsing as toPay, so the retry uses the same
     * order, pay way and callback.
     */
    private void showPayFailDialog() {
        DialogOrderDetailCancle dialogOrderDetailCancle = new DialogOrderDetailCancle(this);
        dialogOrderDetailCancle.showDialog();
        dialogOrderDetailCancle.setMessageText(getStringByID(R.string.repay));
        dialogOrderDetailCancle.setTitleText(getStringByID(R.string.payfail));
        dialogOrderDetailCancle.setCancelText(getStringByID(R.string.close));
        dialogOrderDetailCancle.setConfirmText(getStringByID(R.string.repay2));
        dialogOrderDetailCancle.setTitleColor();
        dialogOrderDetailCancle.setCallback(new DialogOrderDetailCancle.SubmitCallback() {
            @Override
            public void confirm() {
                //继续支付
                WebViewJSBean webViewJSBean = NetDataFormat.getDataByT(WebViewJSBean.class, pendingPayData);
                try {
                    JSONObject json = new JSONObject(webViewJSBean.getData().toString());
                    String orderUid = json.getString("order_uid");
                    String payWay = json.getString("payway");
                    startPay(orderUid, payWay, webViewJSBean.getCallback());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Shared end of both compress paths in uploadFile. A failed compress is reported on the UI
     * thread. Otherwise the single file is uploaded, and the page gets (0,'url') on success or 1
     * on token or upload failure. Each outcome dismisses the progress dialog shown in
     * onActivityResult.
     */
    private void uploadPhoto(boolean success, String path) {
        if (!success) {
            //图片处理失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
                    DialogProgress.dismissInstance();
                    showToast(getStringByID(R.string.photofail));
                }
            });
            // Returning here means a failed compress never starts an upload.
            return;
        }
        ZgUploadManager.getInstance().uploadFiles(Arrays.asList(path), new ZgUploadManager.UpLoadListListener() {
            @Override
            public void onTokenError(int code, String errorMsg) {
                webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_fail));
            }

            @Override
            public void onTokensReceived(List<QiNiuToken> resultImgUrl) {

            }

            @Override
            public void onFailure(String resultAudioUrl) {
                webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_fail));
            }

            @Override
            public void onSuccess(String resultUrl) {
                DialogProgress.dismissInstance();
                //回调到h5页面
                webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(0,'" + resultUrl + "')");
            }
        });
    }

    /**
     * Builds a separate IWXAPI for the given id only to ask whether WeChat is installed; the wxApi
     * field is not used.
     */
    public static boolean isWeChatInstalled(Context context, String appId) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(appId);
        return wxapi.isWXAppInstalled();
    }

    public void uploadFile(String url) {
        // Paths inside the app's own storage contain the package name, such as the camera file
        // under Android/data/<package>/files/image/, and go through compressFile. Album picks
        // elsewhere go through compressImage, which also takes this activity. Both paths end in
        // uploadPhoto.
        if (url.contains(getPackageName())) {
            ZgUploadManager.getInstance().compressFile(true, url, new ZgUploadManager.CompressFileCallback() {
                @Override
                public void onCompressed(boolean result, String fileUrl, Throwable throwable) {
                    uploadPhoto(result, fileUrl);
                }
            });
        } else {
            ZgUploadManager.getInstance().compressImage(MineWebActivity.this, url, new ZgUploadManager.CompressFileCallback() {
                @Override
                public void onCompressed(boolean result, String fileUrl, Throwable throwable) {
                    uploadPhoto(result, fileUrl);
                }
            });
        }
    }

    /**
     * 在子线程中调起支付宝支付，结果交给 payHandler 处理
     */
    public void payWithAlipay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends its result
        // Map to payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(MineWebActivity.this);
                // Every double quote is removed first, so a payload received as "a=1&b=2" with
                // surrounding quotes is passed as a=1&b=2.
                Map<String, String> result = payTask.payV2(payInfo.replaceAll("\"", ""), true);
                Message msg = new Message();
                msg.what = PAY_RESULT_CODE;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void addJsInterface() {
        // The page reaches the methods above as window.AppInterface.<method>(jsonString).
        webView.addJavascriptInterface(new JavaScriptinterface(), "AppInterface");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A null Intent means the selector was cancelled. A non-null result with an empty list
            // sends nothing. Only the first path is used, matching count(1).
            if (data != null) {
                //相册选中图片
                ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                if (selectList != null && selectList.size() > 0) {
                    DialogProgress.show(MineWebActivity.this);
                    uploadFile(selectList.get(0));
                }
            } else {
                //取消了
                webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            //拍摄照片
            if (photoFile == null || pendingJsBean == null) {
                return;
            }
            if (photoFile.exists()) {
                DialogProgress.show(MineWebActivity.this);
                uploadFile(photoFile.getPath());
            } else {
                webView.loadUrl("javascript:" + pendingJsBean.getCallback() + "(1)");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history while possible. From about:blank it closes the screen
        // instead.
        if (webView.canGoBack() && !"about:blank".equals(webView.getUrl())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // img_back follows web history like the system back key, while img_finish closes the
        // screen at once.
        if (i == R.id.img_back) {
            onBackPressed();

        } else if (i == R.id.img_finish) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建微信 API
        wxApi = WXAPIFactory.createWXAPI(this, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Code 15001 calls back 0. Code 15002 shows the retry dialog and calls back 1. Both go to
        // the callback saved by the latest startPay, and any other code is ignored.
        switch (eventBusBean.getCode()) {
            case 15001:
                //支付成功
                webView.loadUrl("javascript:" + callbackName + "(0)");
                break;
            case 15002:
                //支付失败
                showPayFailDialog();
                webView.loadUrl("javascript:" + callbackName + "(1)");
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        // Always true for this screen, which has the @Subscribe handler above.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume resumes them.
        webView.pauseTimers();

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

    }
}

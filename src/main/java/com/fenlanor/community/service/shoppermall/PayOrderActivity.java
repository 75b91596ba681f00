/*
 * Lets the user pay one order by WeChat or Alipay and shows a countdown of the time left to pay.
 * setRootView copies the intent extras into fields, initView wires the views and may force Alipay,
 * and initData uses those fields to fill the texts and start the countdown, so the three must run
 * in that order. Submitting fetches payment parameters for the chosen channel: the WeChat response
 * becomes a PayReq sent through the WeChat SDK, while the Alipay order string is paid on a
 * background thread whose result comes back through handler. A successful Alipay payment posts
 * EventBus code 15001, which this activity also receives along with 15002, leading either to
 * finishing, to a server status check or to a retry dialog.
 */
package com.fenlanor.community.service.shoppermall;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付
 * 支付宝支付和微信支付
 */
public class PayOrderActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView nameText;
    private TextView timeText;
    private TextView priceText;
    private ImageView alipayCheck;
    private ImageView wechatCheck;
    private TextView submitButton;
    private RelativeLayout wechatLayout, alipayLayout;

    private String orderUid;//订单的uid orderuid
    /**
     * When this is empty, a 15001 event just finishes the activity; otherwise it triggers
     * checkOrderPayState with this value.
     */
    private String outTradeNo;//支付返回的订单号
    private String orderDesc, money, createdAt, status;
    /**
     * A value of 1 selects the branch that uses order_desc and a one-hour window. Any other value,
     * including the default 0 when the extra is absent, uses the lock-type branch.
     */
    private int orderType;  //订单类型
    /**
     * Defaults to WeChat; the payment buttons, the retry dialog and the openwxpay check are the
     * only places that change it.
     */
    private int payType = 1;//1微信 2支付宝
    /**
     * Each countdown tick decrements this field, and it is the only clock the display reads.
     */
    private long remainingSeconds;//剩余支付时间（秒）
    /**
     * setRootView replaces this initial "Y" with the openwxpay extra, which can be null when the
     * extra is absent.
     */
    private String openWxPay = "Y"; //是否支持微信支付

    /**
     * Marks the Message that carries the Alipay result map from the payment thread to handler.
     */
    private final static int PAY_RESULT_WHAT = 101;
    private CountDownTimer countDownTimer;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_payorder);
        setTitle(getString(R.string.order_pay));
        //订单类型
        orderType = getIntent().getIntExtra("order_type", 0);
        orderUid = getIntent().getStringExtra("uid");
        outTradeNo = getIntent().getStringExtra("out_trade_no");
        orderDesc = getIntent().getStringExtra("order_desc");
        money = getIntent().getStringExtra("money");
        createdAt = getIntent().getStringExtra("created_at");
        status = getIntent().getStringExtra("status");
        openWxPay = getIntent().getStringExtra("openwxpay");
    }

    @Override
    public void initData() {
        priceText.setText("¥" + money);
        submitButton.setText(getStringByID(R.string.gotopay) + money);
        // Example for type 1: created_at 20 minutes ago gives 3600 - 1200 = 2400 s left. An empty
        // created_at starts a full hour.
        if (orderType == 1) {
            nameText.setText(orderDesc);
            //剩余时间
            if (TextUtils.isEmpty(createdAt)) {
                remainingSeconds = 3600;//秒
            } else {
                long nowtime = System.currentTimeMillis() / 1000;
                remainingSeconds = Long.parseLong(createdAt) + 3600 - nowtime;//秒
            }
        } else {//选中的订单
            //智能锁型号
            String locktype = getIntent().getStringExtra("locktype");
            if (TextUtils.equals(locktype, "zhiwen")) {//指纹锁
                nameText.setText(getStringByID(R.string.ver_door_manager));
            } else {
                nameText.setText(getStringByID(R.string.ver_door_eye));
            }
            //剩余时间：状态为 1 时为 259200 秒，否则为 创建时间 + 259200 - 当前时间
            if (TextUtils.equals(status, "1")) {
                remainingSeconds = 259200;//秒
            } else {
                long nowtime = System.currentTimeMillis() / 1000;
                remainingSeconds = Long.parseLong(createdAt) + 259200 - nowtime;//秒
            }
        }
        // If remainingSeconds is zero or negative, no timer starts and timeText keeps its layout
        // text.
        startCountDown();
    }

    @Override
    public void initView() {
        nameText = findViewById(R.id.payorder_name);
        timeText = findViewById(R.id.payorder_time);
        priceText = findViewById(R.id.payorder_price);
        wechatCheck = findViewById(R.id.payorder_check_wechar);
        wechatLayout = findViewById(R.id.payorder_relat_wechar);
        wechatLayout.setOnClickListener(this);
        alipayCheck = findViewById(R.id.payorder_check_zhifubao);
        alipayLayout = findViewById(R.id.payorder_relat_zhifubao);
        alipayLayout.setOnClickListener(this);
        submitButton = findViewById(R.id.payorder_submit);
        submitButton.setOnClickListener(this);
        // Created without an app id; requestWechatPay registers the id returned by the server just
        // before it sends each request.
        wxApi = WXAPIFactory.createWXAPI(this, null, true);
        // A null openwxpay does not equal "N", so only an explicit "N" hides WeChat and moves the
        // selection and check icons to Alipay.
        if (TextUtils.equals(openWxPay, "N")) {
            wechatLayout.setVisibility(View.GONE);
            payType = 2;//支付宝支付
            wechatCheck.setBackgroundResource(R.drawable.xiasnze_02_icon);
            alipayCheck.setBackgroundResource(R.drawable.xiasnze_01_icon);
        }
    }

    /**
     * 微信 API
     */
    IWXAPI wxApi;

    /**
     * Asks the server for prepay parameters for orderUid and hands them to the WeChat SDK. The
     * outcome of the WeChat payment does not come back through this method.
     */
    private void requestWechatPay() {
        DialogProgress.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("order_uid", orderUid);
        ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getWechatPayUrl(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, final String mjson) {
                WeChatPayBean bean = NetDataFormat.getDataByT(WeChatPayBean.class, mjson);
                DialogProgress.dismissInstance();
                //预支付订单
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.nonceStr = bean.getNonce_str();
                // A fixed value rather than anything from the server; all the other fields are
                // copied from WeChatPayBean.
                request.packageValue = "Sign=WXPay";
                request.partnerId = bean.getMch_id();
                request.prepayId = bean.getPrepay_id();
                request.timeStamp = bean.getTimestamp();
                request.sign = bean.getPaySign();
                // Registering with the server's app id right before sendReq is what ties the API
                // object, created with a null id, to this payment.
                wxApi.registerApp(bean.getAppid());
                wxApi.sendReq(request);
            }

            @Override
            public void onError(int code, String msg) {
                DialogProgress.dismissInstance();
                showToast("" + msg);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void requestAlipayPay() {
        DialogProgress.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("order_uid", orderUid);//订单号
        ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getAlipayUrl(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, final String mjson) {
                DialogProgress.dismissInstance();
                payWithAlipay(mjson);
            }

            @Override
            public void onError(int code, String msg) {
                DialogProgress.dismissInstance();
                showToast("" + msg);
            }
        });
    }

    /**
     * 支付宝返回处理 ali
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_WHAT) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LogUtil.e("alipay", resultInfo + "  " + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast(getStringByID(R.string.paysucc));
                    // The "ali" payload comes back to this activity's own onEventMainThread as the
                    // pay_type for checkOrderPayState, and OrderManageActivity reloads on the same
                    // code.
                    EventBus.getDefault().post(new EventBusBean(0, 15001, "ali"));
                } else {
                    //支付失败可以重新支付
                    showRepayDialog();
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. Every double quote
     * is stripped from the server string first, and true asks the SDK to show its loading
     * indicator.
     */
    public void payWithAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo.replaceAll("\"", ""), true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付失败后提示重新支付
    private void showRepayDialog() {
        DialogOrderDetailCancle detailCancle = new DialogOrderDetailCancle(this);
        detailCancle.showDialog();
        detailCancle.setMessageText(getStringByID(R.string.repay));
        detailCancle.setTitleText(getStringByID(R.string.payfail));
        detailCancle.setCancelText(getStringByID(R.string.close));
        detailCancle.setConfirmText(getStringByID(R.string.repay2));
        detailCancle.setTitleColor();
        detailCancle.setCallback(new DialogOrderDetailCancle.SubmitCallback() {
            @Override
            public void confirm() {
                if (payType == 1) {
                    requestWechatPay();
                } else if (payType == 2) {
                    requestAlipayPay();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The two channel rows only switch payType and the check icons; payment starts only from
        // the submit button.
        switch (v.getId()) {
            case R.id.payorder_relat_wechar: //微信
                payType = 1;
                wechatCheck.setBackgroundResource(R.drawable.xiasnze_01_icon);
                alipayCheck.setBackgroundResource(R.drawable.xiasnze_02_icon);
                break;
            case R.id.payorder_relat_zhifubao: //支付宝
                payType = 2;
                wechatCheck.setBackgroundResource(R.drawable.xiasnze_02_icon);
                alipayCheck.setBackgroundResource(R.drawable.xiasnze_01_icon);
                break;
            case R.id.payorder_submit: //提交并且执行支付
                //执行支付
                if (payType == 1) {
                    requestWechatPay();
                } else if (payType == 2) {
                    requestAlipayPay();
                }
                break;
        }
    }

    /**
     * CountDownTimer serves only as a one-second ticker. Its 5000000 ms span allows about 5000
     * ticks and onFinish is empty; each tick formats remainingSeconds and then decrements it.
     */
    private void startCountDown() {
        if (remainingSeconds > 0) {
            countDownTimer = new CountDownTimer(5000000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 93784 s gives day 1 (86400), hour 2 (7200 of the remaining 7384),
                    // minu 3 and sec 4, shown as 1 day 2 hours 03 minutes 04 seconds.
                    int day = (int) (remainingSeconds / 60 / 60 / 24);
                    int hour = (int) ((remainingSeconds - 60 * 60 * 24 * day) / 60 / 60);
                    //剩余的分钟
                    int minu = (int) ((remainingSeconds - 60 * 60 * 24 * day - hour * 60 * 60) / 60);
                    //剩余的秒
                    int sec = (int) ((remainingSeconds - 60 * 60 * 24 * day - hour * 60 * 60 - minu * 60));
                    String minus = "" + minu;
                    if (minus.length() == 1) {
                        minus = "0" + minus;
                    }
                    String secs = "" + sec;
                    if (secs.length() == 1) {
                        secs = "0" + secs;
                    }
                    // When less than a day remains, the hours are shown unpadded, followed by
                    // zero-padded minutes and seconds; otherwise the days are prefixed.
                    if (day <= 0) {
                        timeText.setText(getStringByID(R.string.paytherest)
                                + "：" + hour + getStringByID(R.string.hours) + minus
                                + getStringByID(R.string.minutes) + secs + getStringByID(R.string.seconds));
                    } else if (day <= 0 && hour <= 0) {
                        timeText.setText(getStringByID(R.string.paytherest)
                                + "：" + minus + getStringByID(R.string.minutes) + secs + getStringByID(R.string.seconds));
                    } else {
                        timeText.setText(getStringByID(R.string.paytherest)
                                + "：" + day + getStringByID(R.string.day) + hour + getStringByID(R.string.hours)
                                + minus + getStringByID(R.string.minutes) + secs + getStringByID(R.string.seconds));
                    }
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into timeText after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * EventBus 接收到的消息
     * 返回到支付宝或者微信的时候通过EventBUs 返回，这里需要获取订单的最新支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Code 15001 carries the payment channel name as its data, which is passed on as pay_type;
        // code 15002 offers the retry dialog.
        switch (eventBusBean.getCode()) {
            case 15001://支付成功
                if (TextUtils.isEmpty(outTradeNo)) {
                    finish();
                } else {
                    checkOrderPayState((String) eventBusBean.getData());
                }
                break;
            case 15002:
                //支付失败可以重新支付
                showRepayDialog();
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * Reports out_trade_no and the channel to the pay-return URL. Success and error both post
     * 15005 and finish, so the result only changes the log line.
     */
    private void checkOrderPayState(final String paytype) {
        LogUtil.e("PayOrderActivity", "checkOrderPayState  支付类型： " + paytype);
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("pay_type", paytype);
        ZghlMClient.getInstance().okGoGET(params, ZGUrlConstants.getPayReturnUrl(), new ZghlStateListener() {
            @Override
            public void onSuccess(int code, final String mjson) {
                EventBus.getDefault().post(new EventBusBean(0, 15005, ""));
                LogUtil.e("PayOrderActivity", "checkOrderPayState  onSuccess");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e("PayOrderActivity", "checkOrderPayState  onFail");
                EventBus.getDefault().post(new EventBusBean(0, 15005, ""));
                finish();
            }
        });
    }

}

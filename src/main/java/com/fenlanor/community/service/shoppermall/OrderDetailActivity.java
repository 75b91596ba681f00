/*
 * Shows one order's details. The order id arrives as the "uid" intent extra in setRootView,
 * initView binds the widgets and shows an empty placeholder, and initData fetches the order and
 * fills the screen, with the status code deciding which panels and buttons are visible. Taps start
 * payment, data entry or invoice screens, dial customer service, or send a cancel request. On
 * EventBus, code 15001 either reloads the order or closes the screen depending on pageState, and
 * 15003 marks the invoice as requested. The load callback and the click handlers share orderDetail
 * and orderStatus.
 */
package com.fenlanor.community.service.shoppermall;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.community.beans.OrderDetailBean;
import com.fenlanor.community.dialog.DialogOrderDetailCancle;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.UtilsTemp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseTitleActivity implements View.OnClickListener {


    private LinearLayout emptyOrderManage;
    private TextView typeText,goodsTryText, contactServiceText, refundText, orderNoText, createDateText, addressText, payDateText, dateText;
    private ImageView goodsImage;
    private TextView goodsNameText, goodsColorText, priceText, payText,originalPriceText;
    private TextView submitText, cancelText, invoiceText;

    //试用中
    private LinearLayout goodsTryLayout;
    private TextView goodsTryDayText;

    //旧锁信息
    private RelativeLayout  oldMesLayout;
    private ImageView oldMesImage;
    private TextView oldHeightText, oldWidthText, oldThickText;

    private Button inputDataButton;

    /**
     * bottomLayout is hidden for statuses 2, 3, 5, 6, 7, 8 and 10 and left alone otherwise.
     */
    private RelativeLayout allPayLayout, bottomLayout;


    /**
     * Created on the first contact or refund tap and reused afterwards.
     */
    private DialogConfirm confirmDialog;

    /**
     * Last successfully loaded order. It stays null until the first detail request succeeds, and
     * the click handlers read it.
     */
    private OrderDetailBean orderDetail;
    /**
     * 1 means a 15001 event should reload this screen; 2, set only after a successful cancel,
     * makes it finish instead. Opening payment or data entry resets it to 1.
     */
    private int pageState = 1;
    /**
     * orderUid comes from the launching intent and keys both the detail and cancel requests;
     * orderStatus caches the status code for the cancel dialog.
     */
    private String orderUid,orderStatus;
    private TextView    inputDataHint;

    @Override
    public void initData() {
        // Both callbacks dismiss this progress dialog. On error nothing else changes, so on a
        // first load the empty placeholder stays visible.
        DialogProgress.showWithMessage(this, "");
        Map<String, String> headParams = new HashMap<>();
        headParams.put("order_uid",orderUid);
        ZghlMClient.getInstance().okGoGET(headParams, ZGUrlConstants.getOrderDetailUrl(), new ZghlStateListener() {
            @Override
            public void onError(int state, String msg) {
                DialogProgress.dismissInstance();
                showToast(msg);
            }

            @Override
            public void onSuccess(int state, String json) {
                // The parsed bean is stored before any view is filled, so click handlers see the
                // same data the screen shows.
                OrderDetailBean entity = NetDataFormat.getDataByT(OrderDetailBean.class,json);
                DialogProgress.dismissInstance();
                orderDetail = entity;

                emptyOrderManage.setVisibility(View.GONE);

                orderStatus = entity.getOrder_status();
                typeText.setText(GoodsTypeUtil.getLockStateText(OrderDetailActivity.this,entity.getOrder_status()));

                // Whether the server already holds an old-lock photo. Most branches use it to
                // choose between the old-lock panel and either the data-entry button or the
                // no-data hint.
                boolean haveOldImage = !TextUtils.isEmpty(entity.getGoods_lock_image());

                // Each branch sets visibility only for the views it names. The rest keep the
                // layout default or whatever an earlier load set, because initData runs again on
                // each 15001 event.
                if(TextUtils.equals("0", orderStatus)){  //待安装
                    goodsTryText.setText(getStringByID(R.string.goods_try));

                    inputDataHint.setVisibility(View.GONE);

                    if(haveOldImage){
                        inputDataButton.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataButton.setVisibility(View.VISIBLE);
                        oldMesLayout.setVisibility(View.GONE);
                    }
                }
                else  if(TextUtils.equals("1", orderStatus)){  //试用中
                    // Remaining trial days: updated_at is read as epoch seconds, 15 days
                    // (1,296,000 s) are added, now is subtracted, and the result is truncated to
                    // whole days. Example: updated 2 days and 100 s ago gives (1,296,000 −
                    // 172,900) / 86,400 = 12.99, shown as 12. Long.parseLong throws on a
                    // non-numeric updated_at.
                    long nowTime = System.currentTimeMillis()/1000;
                    long totalC =(Long.parseLong(entity.getUpdated_at()) + 15*24*3600 - nowTime)/60/60/24;
                    // Integer division truncates toward zero, so being up to a day past the end
                    // still yields 0; only larger overruns come out negative and get clamped here.
                    if(totalC <0L){
                        totalC = 0L;
                    }
                    goodsTryDayText.setText((int)totalC+"");
                    goodsTryLayout.setVisibility(View.VISIBLE);

                    inputDataHint.setVisibility(View.GONE);

                    inputDataButton.setVisibility(View.GONE);

                    if(haveOldImage){
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        oldMesLayout.setVisibility(View.GONE);
                    }
                }
                else  if(TextUtils.equals("2", orderStatus) || TextUtils.equals("3", orderStatus)  //待拆回  已拆回
                        || TextUtils.equals("7", orderStatus)  || TextUtils.equals("8", orderStatus)||TextUtils.equals("10", orderStatus)){

                    inputDataButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);

                    if(haveOldImage){
                        inputDataHint.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataHint.setVisibility(View.VISIBLE);
                        oldMesLayout.setVisibility(View.GONE);
                    }
                }
                else  if(TextUtils.equals("4", orderStatus)){  //已完成

                    goodsTryLayout.setVisibility(View.GONE);
                    submitText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);

                    // An order without an invoice gets the underlined request link. onClick opens
                    // the invoice form only while this exact text is showing.
                    if(entity.getIs_invoice()){
                        invoiceText.setText(getStringByID(R.string.haveinvoice));
                    }
                    else {
                        invoiceText.setText(getStringByID(R.string.getinvoice));
                        invoiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }

                    payDateText.setVisibility(View.VISIBLE);
                    // The refund link appears only when is_refund is exactly "Y". When tapped, it
                    // opens the same customer-service dial dialog as the contact link.
                    if(TextUtils.equals("Y",entity.getIs_refund())){
                        refundText.setVisibility(View.VISIBLE);
                    }
                    else {
                        refundText.setVisibility(View.GONE);
                    }

                    String paytime = entity.getOrder_pay_time();
                    // An empty pay time blanks the line rather than showing the label alone.
                    if(TextUtils.isEmpty(paytime)){
                        payDateText.setText("");
                    }
                    else {
                        payDateText.setText(getStringByID(R.string.paydate)+UtilsTemp.formatDateTime(paytime));
                    }


                    if(haveOldImage){
                        inputDataHint.setVisibility(View.GONE);
                        inputDataButton.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataHint.setVisibility(View.VISIBLE);
                        inputDataButton.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.GONE);
                    }
                }
                else  if(TextUtils.equals("5", orderStatus)){  //已取消

                    inputDataButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);

                    if(haveOldImage){
                        inputDataHint.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataHint.setVisibility(View.VISIBLE);
                        oldMesLayout.setVisibility(View.GONE);
                    }

                }
                else  if(TextUtils.equals("6", orderStatus)){


                    // Status 6 repeats the pay-date and refund handling of status 4. It also hides
                    // the bottom bar and, like status 0, offers data entry when no old-lock photo
                    // exists.
                    payDateText.setVisibility(View.VISIBLE);
                    if(TextUtils.equals("Y",entity.getIs_refund())){
                        refundText.setVisibility(View.VISIBLE);
                    }
                    else {
                        refundText.setVisibility(View.GONE);
                    }

                    String paytime = entity.getOrder_pay_time();
                    if(TextUtils.isEmpty(paytime)){
                        payDateText.setText("");
                    }
                    else {
                        payDateText.setText(getStringByID(R.string.paydate)+UtilsTemp.formatDateTime(paytime));
                    }
                    goodsTryText.setText("");

                    inputDataHint.setVisibility(View.GONE);

                    bottomLayout.setVisibility(View.GONE);

                    if(haveOldImage){
                        inputDataButton.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataButton.setVisibility(View.VISIBLE);
                        oldMesLayout.setVisibility(View.GONE);
                    }

                }

                else  if(TextUtils.equals("9", orderStatus)){  //待支付

                    // Status 9 only toggles the old-lock panel against the data-entry button,
                    // leaving the bottom bar as it is.
                    if(haveOldImage){
                        inputDataButton.setVisibility(View.GONE);
                        oldMesLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        inputDataButton.setVisibility(View.VISIBLE);
                        oldMesLayout.setVisibility(View.GONE);
                    }
                }

                // The fields from here on are filled for every status.
                orderNoText.setText(getStringByID(R.string.orderno)+entity.getOrder_no());
                createDateText.setText(getStringByID(R.string.creat_time)+ UtilsTemp.formatDateTime(entity.getCreated_at()));
                addressText.setText(getStringByID(R.string.installationaddress)+ entity.getAddress());

                dateText.setText(UtilsTemp.formatDate(entity.getUpdated_at()));


                goodsImage.setBackgroundResource(GoodsTypeUtil.getLockImageResource(entity.getGoods_lock_type(),entity.getGoods_colour()));
                goodsNameText.setText(entity.getGoods_name());

                // A non-empty colour string replaces the text. An empty one, from an unknown
                // colour, leaves whatever the view already shows.
                String colorStr = GoodsTypeUtil.getColourImage(entity.getGoods_colour(),entity.getGoods_image());
                if(!TextUtils.isEmpty(colorStr)){
                    goodsColorText.setText(colorStr);
                }

                priceText.setText("¥"+entity.getOrder_price());

                payText.setText("¥"+entity.getOrder_sum());
                // The pay button label is the gopay string followed directly by the order sum,
                // without the currency sign used above.
                submitText.setText(getStringByID(R.string.gopay)+entity.getOrder_sum());

                // These are set regardless of status; whether they are seen depends only on the
                // oldMesLayout visibility chosen above.
                String url = entity.getGoods_lock_image();
                GlideLoader.loadUrlCropped(url,120,120,oldMesImage);

                // Height, width and thickness are the raw values with a fixed "mm" suffix
                // appended.
                oldHeightText.setText(entity.getGoods_height()+"mm");
                oldWidthText.setText(entity.getGoods_width()+"mm");
                oldThickText.setText(entity.getGoods_thick()+"mm");

            }

        });
    }

    @Override
    public void initView() {
        // The placeholder starts visible and is hidden only by a successful detail load.
        emptyOrderManage = (LinearLayout)findViewById(R.id.empty_ordermanage);
        emptyOrderManage.setVisibility(View.VISIBLE);

        typeText = (TextView)findViewById(R.id.orderdet_tv_type);
        goodsTryText = (TextView)findViewById(R.id.orderdet_tv_goodstry);
        contactServiceText = (TextView)findViewById(R.id.orderdet_tv_contactservice);
        contactServiceText.setOnClickListener(this);
        refundText = (TextView)findViewById(R.id.orderdet_tv_refund);
        refundText.setOnClickListener(this);
        orderNoText = (TextView)findViewById(R.id.orderdet_tv_orderno);
        createDateText = (TextView)findViewById(R.id.orderdet_tv_createdate);
        addressText = (TextView)findViewById(R.id.orderdet_tv_address);
        payDateText = (TextView)findViewById(R.id.orderdet_tv_paydate);
        dateText = (TextView)findViewById(R.id.orderdet_tv_date);

        goodsImage = (ImageView) findViewById(R.id.item_ordermanag_img);
        goodsNameText = (TextView) findViewById(R.id.item_ordermanag_name);
        goodsColorText = (TextView) findViewById(R.id.item_ordermanag_color);
        priceText = (TextView) findViewById(R.id.item_ordermanag_price);

        originalPriceText = (TextView) findViewById(R.id.item_ordermanag_originalprice);
        // Strike-through marks the original price. setFlags replaces the paint's flags rather than
        // adding to them.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        payText = (TextView) findViewById(R.id.item_ordermanag_pay);

        submitText = (TextView) findViewById(R.id.orderdetail_submit);
        submitText.setOnClickListener(this);
        invoiceText = (TextView) findViewById(R.id.orderdetail_invoice);
        invoiceText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.orderdetail_cancle);
        cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelText.setOnClickListener(this);

        //试用中
        goodsTryLayout = (LinearLayout) findViewById(R.id.orderdet_lin_goodstry);
        goodsTryDayText = (TextView) findViewById(R.id.orderdet_lin_goodstry_day);

        //旧锁信息
        oldMesLayout = (RelativeLayout) findViewById(R.id.orderdet_lin_oldmes);
        oldMesImage = (ImageView) findViewById(R.id.orderdet_img_oldmes);
        oldHeightText = (TextView) findViewById(R.id.orderdet_tv1_oldmes);
        oldWidthText = (TextView) findViewById(R.id.orderdet_tv2_oldmes);
        oldThickText = (TextView) findViewById(R.id.orderdet_tv3_oldmes);


        inputDataButton = (Button) findViewById(R.id.item_ordermanag_inputdata);
        inputDataButton.setOnClickListener(this);

        // This hint takes the old-lock panel's place when no photo exists, for finished, cancelled
        // and the other read-only statuses.
        inputDataHint = (TextView)findViewById(R.id.item_ordermanag_inputdata_no);

        allPayLayout = (RelativeLayout) findViewById(R.id.all_lin_pay);

        bottomLayout = (RelativeLayout) findViewById(R.id.orderdetail_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //联系客服   查看售后
            case R.id.orderdet_tv_contactservice:
            case R.id.orderdet_tv_refund:
                // The dialog is created once and reused, but its callback is set again on every
                // tap.
                if (confirmDialog == null)
                    confirmDialog = new DialogConfirm(this);
                confirmDialog.showDialog(getStringByID(R.string.callcustomerservice));
                confirmDialog.setConfirmText(getStringByID(R.string.callcustomer));
                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {
                        // The dial happens only once the order has loaded, because the number
                        // comes from orderDetail. ACTION_DIAL opens the dialer with the number
                        // filled in; it does not place the call itself.
                        confirmDialog.cancel();
                        if (orderDetail == null) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + orderDetail.getCustomer_tel());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                break;

            //去支付
            case R.id.orderdetail_submit:
                // Hands the pay screen what it needs from the loaded order, so this case depends
                // on a prior successful load. pageState 1 makes a later 15001 status-change event
                // reload this screen.
                Intent intent2 = new Intent(this, PayOrderActivity.class);
                intent2.putExtra("uid",orderDetail.getUid());
                intent2.putExtra("money",orderDetail.getOrder_sum());
                intent2.putExtra("created_at",orderDetail.getCreated_at());
                intent2.putExtra("locktype",orderDetail.getGoods_lock_type());
                intent2.putExtra("status",orderDetail.getOrder_status());
                intent2.putExtra("openwxpay",orderDetail.getOpen_wxpay());
                startActivity(intent2);
                pageState =1;
                break;

            //申请发票  查看发票
            case R.id.orderdetail_invoice:
                // Invoice state is read from the visible label. Only the request text opens the
                // form; the has-invoice text, set by a load or by event 15003, makes taps do
                // nothing.
                if(TextUtils.equals(invoiceText.getText().toString(),getStringByID(R.string.getinvoice))){
                    startAct(OrderInvoiceActivity.class, "uid", orderDetail.getUid());
                }
                break;

            //录入数据
            case R.id.item_ordermanag_inputdata:
                // Same reload rule as payment: a 15001 event after data entry refreshes the panels
                // here.
                pageState =1;
                Intent intent = new Intent(this, OrderInputAllActivity.class);
                intent.putExtra("uid",orderDetail.getUid());
                intent.putExtra("locktype",orderDetail.getGoods_lock_type());
                startActivity(intent);
                break;

            //取消订单
            case R.id.orderdetail_cancle:
                DialogOrderDetailCancle orderDialog = new DialogOrderDetailCancle(OrderDetailActivity.this);
                orderDialog.showDialog();
                // Only status 1 swaps in a different message and confirm label; other statuses
                // keep the dialog's defaults.
                if(TextUtils.equals("1",orderStatus)){
                    orderDialog.setMessageText(getStringByID(R.string.splitlock));
                    orderDialog.setConfirmText(getStringByID(R.string.determine));
                }
                orderDialog.setCallback(new DialogOrderDetailCancle.SubmitCallback() {
                    @Override
                    public void confirm() {
                        DialogProgress.show(OrderDetailActivity.this);
                        Map<String, String> headParams = new HashMap<>();
                        headParams.put("order_uid",orderUid);
                        // Sends the cancel request with the same order_uid parameter map as the
                        // detail fetch.
                        ZghlMClient.getInstance().okGoGET(headParams, ZGUrlConstants.getOrderUpdateUrl(), new ZghlStateListener() {
                            @Override
                            public void onError(int state, String msg) {
                                DialogProgress.dismissInstance();
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(int state, String json) {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.ordercancel_succ));
                                // pageState 2 is set before posting 15001, so if this activity
                                // receives its own event it finishes instead of reloading a
                                // cancelled order.
                                pageState = 2;
                                EventBus.getDefault().post(new EventBusBean<String>(0, 15001,""));
                                finish();
                            }

                        });
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        switch (event.getCode()) {
            //订单状态变化
            case 15001:
                // Finishes after a cancel; otherwise it refetches so the status-driven panels
                // match the new state.
                if(pageState ==2){
                    finish();
                }
                else {
                    initData();
                }

                break;

            //已申请发票
            case 15003:
                invoiceText.setText(getStringByID(R.string.haveinvoice));
                // Clearing all paint flags removes the underline that marked the text as a link.
                invoiceText.getPaint().setFlags(0);
                break;

        }
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_orderdetail);
        setTitle(getString(R.string.order_detail));
        // orderUid must be read here, because initData and the cancel request both send it.
        orderUid = getIntent().getStringExtra("uid");
    }

    @Override
    public boolean hasEventBus() {
        // Returns true; the @Subscribe handler above receives events only while the activity is
        // registered with EventBus.
        return true;
    }
}

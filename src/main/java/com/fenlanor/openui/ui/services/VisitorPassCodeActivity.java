/*
 * Shows a visitor's temporary door password as text and as a QR code, and lets the user pass it on
 * as a WeChat image, as a platform SMS or through the phone's own SMS app. initView binds the
 * views and hides the WeChat button when ZgAppConfig.accessToken is empty. initData calls
 * loadTempPassword, whose success callback fills the shared fields password, endDate, roomName and
 * passLimit. The three share paths read those fields, so they only carry real data after that load
 * has succeeded. Both SMS paths first go through PermissionUtil, and onActivityResult resumes them
 * after the permission screens or the contact picker return.
 */
package com.fenlanor.openui.ui.services;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.QRResult;
import com.fenlanor.openui.beans.TempKey;
import com.fenlanor.openui.dialog.DialogAddressee;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.Platform;
import com.fenlanor.openui.utils.SpanUtils;
import com.fenlanor.openui.utils.TimeUtil;
import com.fenlanor.openui.utils.WXUtil;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.utils.ZghlUtil;
import com.fenlanor.openui.wxapi.WXEntryActivity;

public class VisitorPassCodeActivity extends BaseTitleActivity implements View.OnClickListener
{
    private ImageView qrImage;
    private TextView codeText;
    private TextView endDateText;
    private TextView hintText;
    private TextView emptyText;
    private TextView countText;
    private TextView wechatText;
    private TextView freeSmsText;
    private TextView smsText;

    /**
     * Root of the second set of views that is drawn into a bitmap for the WeChat share; its
     * children mirror the on-screen code, end date, hint and count.
     */
    private ScrollView wechatRoot;
    private TextView wechatCodeText;
    private TextView wechatEndDateText;
    private TextView wechatHintText;
    private TextView wechatCountText;
    private ImageView shareQrImage;

    /**
     * Created lazily in showFreeSmsDialog and reused afterwards; onActivityResult passes it the
     * picked contact only when it already exists.
     */
    private DialogAddressee addresseeDialog;

    private String endDate;
    private String roomName;
    /**
     * Starts empty so that sendSms can tell no password was loaded and fall back to the text in
     * codeText.
     */
    private String password = "";
    private String passLimit;

    /**
     * 在传入的前缀后追加当前时间戳，生成唯一标识
     */
    private String makeUniqueId(String tmp)
    {
        // With a null prefix the id is just the current millisecond time; otherwise the time is
        // appended, so "img" at time 123456 gives "img123456". Two calls in the same millisecond
        // give the same id.
        if (tmp == null)
        {
            tmp = String.valueOf(System.currentTimeMillis());
        }
        else
        {
            tmp += System.currentTimeMillis();
        }
        return tmp;
    }

    /**
     * 创建二维码
     */
    private void createQrCode(final String content)
    {
        // The QR payload is the password wrapped in a QRResult and serialized to JSON, not the
        // bare password.
        String json = NetDataFormat.toJSONString(new QRResult(0L, content));
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Encoding runs on a worker thread; the side is 300 dp converted to pixels, so the
                // bitmap size depends on screen density.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(json, AppUtils.dp2px(300.0F));
                // ImageViews may only be changed on the main thread, hence the hop back before
                // setting the bitmaps.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        qrImage.setImageBitmap(bitmap);
                        // The share copy gets the image only when a WeChat app id is configured,
                        // which matches initView hiding the WeChat button otherwise.
                        if (!TextUtils.isEmpty(ZgAppConfig.accessToken))
                        {
                            shareQrImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 通过SDK获取动态密码数据
     * <p>中间进行空数据判断, 然后设置页面相关的数据显示</p>
     */
    private void loadTempPassword()
    {
        // The progress dialog is dismissed in both callbacks, so it stays up until the SDK
        // answers.
        DialogProgress.showWithMessage(this, "");
        ZghlMClient.getInstance().getTempPassword(new ZghlStateListener()
        {
            @Override
            public void onError(int code, String msg)
            {
                DialogProgress.dismissInstance();
                // On error the SDK's message is shown in the empty-state view with its icon.
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(msg);
                emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_kong_icon, 0, 0);
            }

            @Override
            public void onSuccess(int code, String msg)
            {
                // A null result means the response could not be turned into a TempKey; it is shown
                // as a network data error below.
                TempKey key = NetDataFormat.getDataByT(TempKey.class, msg);
                if (key != null)
                {
                    password = key.getPwd_value();
                    codeText.setText(password);
                    createQrCode(password);

                    // pwd_expired is in seconds while formatDate takes milliseconds, so a value of
                    // 1000 becomes 1000000 ms before formatting.
                    endDate = TimeUtil.formatDate(key.getPwd_expired() * 1000L);
                    // roomName must be set before setRoomHint below and before sendSms, since both
                    // read it.
                    roomName = ZghlMClient.getInstance().getDefRoomDetailName();
                    endDateText.setText(String.format(getResources().getString(R.string.service_pwd_end_data), endDate));
                    wechatEndDateText.setText(String.format(getResources().getString(R.string.service_pwd_end_data), endDate));

                    passLimit = key.getPwd_limit();
                    countText.setText(String.format(getResources().getString(R.string.service_pwd_hint6), passLimit));
                    wechatCountText.setText(String.format(getResources().getString(R.string.service_pwd_hint6), passLimit));

                    // The visible hint and the share copy get the same styled room text.
                    setRoomHint(hintText);
                    setRoomHint(wechatHintText);
                }
                else
                {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.ser_net_data_error);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_kong_icon, 0, 0);
                }
                DialogProgress.dismissInstance();
            }
        });
    }

    /**
     * Starts a fresh load each time it is called; no earlier result is cached here.
     */
    @Override
    public void initData()
    {
        loadTempPassword();
    }

    /**
     * 绑定要分享到微信的视图
     */
    private void bindWechatViews()
    {
        // These views are written by loadTempPassword's success callback and by the WeChat share,
        // so they must be bound before either runs.
        wechatRoot = (ScrollView) findViewById(R.id.ll_wechat_root);
        wechatCodeText = (TextView) findViewById(R.id.text_wechat_code);
        wechatEndDateText = (TextView) findViewById(R.id.text_wechat_end_date);
        wechatHintText = (TextView) findViewById(R.id.text_wechat_hint);
        wechatCountText = (TextView) findViewById(R.id.text_wechat_count);
        shareQrImage = (ImageView) findViewById(R.id.img_qr_share);
    }

    @Override
    public void initView()
    {
        qrImage = (ImageView) findViewById(R.id.img_qr);
        codeText = (TextView) findViewById(R.id.text_code);
        endDateText = (TextView) findViewById(R.id.text_end_date);
        hintText = (TextView) findViewById(R.id.text_hint);
        emptyText = (TextView) findViewById(R.id.text_empty);
        countText = (TextView) findViewById(R.id.text_count);

        wechatText = (TextView) findViewById(R.id.text_wechat);
        freeSmsText = (TextView) findViewById(R.id.text_free_sms);
        smsText = (TextView) findViewById(R.id.text_sms);

        wechatText.setOnClickListener(this);
        freeSmsText.setOnClickListener(this);
        smsText.setOnClickListener(this);

        // Without an app id there is nothing to register with WeChat, so the share entry is
        // hidden.
        if (TextUtils.isEmpty(ZgAppConfig.accessToken))
        {
            wechatText.setVisibility(View.GONE);
        }

        bindWechatViews();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.text_wechat)
        {
            if (ZghlUtil.isInstalled(Platform.Wechat))
            {
                DialogProgress.show(this);
                // The share copy's code text is set here, not at load time, so the image carries
                // the current password.
                wechatCodeText.setText(password);
                // Posting to the view's queue lets the new text be laid out before the view is
                // drawn into a bitmap.
                wechatRoot.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Bitmap mBitmap = viewToBitmap(wechatRoot);
                        if (mBitmap != null)
                        {
                            DialogProgress.dismissInstance();
                            shareToWechat(mBitmap);
                            mBitmap.recycle();
                        }
                    }
                });
            }
            else
            {
                showToast(getStringByID(R.string.service_wx_not_installed));
            }
        }
        else if (id == R.id.text_free_sms)
        {
            requestContactPermission();
        }
        else if (id == R.id.text_sms)
        {
            requestSendSmsPermission();
        }
    }

    /**
     * 请求通讯录权限
     */
    private void requestContactPermission()
    {
        // When the permission is granted the dialog opens at once; otherwise onActivityResult
        // re-checks READ_CONTACTS under REQUEST_CONTACTS_SMS and opens the same dialog if it is
        // now held.
        PermissionUtil.getInstance().requestContacts(this, new PermissionUtil.OnPermissionGranted()
        {
            @Override
            public void onGranted()
            {
                showFreeSmsDialog();
            }
        });
    }

    /**
     * 请求发送短信权限
     */
    private void requestSendSmsPermission()
    {
        PermissionUtil.getInstance().requestSms(this, new PermissionUtil.OnPermissionGranted()
        {
            @Override
            public void onGranted()
            {
                sendSms();
            }
        });
    }

    /**
     * 设置房间内容描述
     */
    private void setRoomHint(TextView textView)
    {
        // Builds hint8, then the room name in bold between a raised "┌" and a lowered "┘", all
        // three in dark grey #333333, then hint9.
        SpanUtils sp = new SpanUtils()
                .append(getResources().getString(R.string.service_pwd_hint8))
                .append("┌")
                .setForegroundColor(Color.parseColor("#333333"))
                .setSuperscript()
                .append(roomName)
                .setForegroundColor(Color.parseColor("#333333"))
                .setBold()
                .append("┘")
                .setForegroundColor(Color.parseColor("#333333"))
                .setSubscript()
                .append(getResources().getString(R.string.service_pwd_hint9));
        textView.setText(sp.create());
    }

    /**
     * 分享图片到微信
     *
     * @param mBitmap bitmap
     */
    private void shareToWechat(Bitmap mBitmap)
    {
        // The WeChat app id is ZgAppConfig.accessToken, the same value that decides whether the
        // WeChat button is shown.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ZgAppConfig.accessToken, false);
        //初始化一个 WXImageObject IMediaObject 对象
        WXImageObject imageObject = new WXImageObject(mBitmap);
        //初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        LogUtil.e("bitmap", mBitmap.getWidth() + "     " + mBitmap.getHeight());
        // The thumbnail is a tenth of each side, so a 1080 by 2400 capture gives 108 by 240, which
        // keeps thumbData small.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth() / 10, mBitmap.getHeight() / 10, true);
        mBitmap.recycle();
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "img" plus the current time, used to tell requests apart.
        req.transaction = makeUniqueId("img");
        req.message = msg;
        // WXSceneSession sends the image to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        startAct(WXEntryActivity.class);
        //向微信发送请求
        api.sendReq(req);
    }

    @Override
    public void setRootView()
    {
        setContentView(R.layout.activity_visitor_pass_code);
        setTitle(getStringByID(R.string.ser_vis_pwd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case PermissionUtil.REQUEST_CONTACTS_SMS:
                // Re-checks the permission after returning from the permission flow and either
                // opens the free SMS dialog or explains the denial.
                if (ZGPermissionUtil.hasPermission(this, Manifest.permission.READ_CONTACTS))
                {
                    showFreeSmsDialog();
                }
                else
                {
                    showToast(getStringByID(R.string.read_contacts_permissions_denial));
                }
                break;
            case PermissionUtil.REQUEST_SMS:
                if (ZGPermissionUtil.hasPermission(this, Manifest.permission.SEND_SMS))
                {
                    sendSms();
                }
                else
                {
                    showToast(getStringByID(R.string.sms_permissions_denial));
                }
                break;
            // Request code 0 carries a picked contact URI; a cursor moved to its first row is
            // handed to addresseeDialog.getContactPhone and closed afterwards.
            case 0:
                if (data != null && addresseeDialog != null)
                {
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    addresseeDialog.getContactPhone(cursor);
                    if (!cursor.isClosed())
                    {
                        cursor.close();
                    }
                }
                break;
        }
        // The base class still receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 平台短信
     */
    private void showFreeSmsDialog()
    {
        // A single dialog instance is kept so that a contact picked later can be delivered to it
        // in onActivityResult.
        if (addresseeDialog == null)
        {
            addresseeDialog = new DialogAddressee(this);
        }
        addresseeDialog.showDialog();
        // The callback is replaced on every open, so only the most recent one is active.
        addresseeDialog.setCallback(new DialogAddressee.DialogAddresseeCallback()
        {
            @Override
            public void send(String phone)
            {
                DialogProgress.show(VisitorPassCodeActivity.this);
                ZghlMClient.getInstance().sendFreeSMS(phone, new ZghlStateListener()
                {
                    @Override
                    public void onError(int code, String msg)
                    {
                        DialogProgress.dismissInstance();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(int code, String msg)
                    {
                        DialogProgress.dismissInstance();
                        // The dialog closes only on success, so after an error the user can
                        // correct the number and send again.
                        addresseeDialog.cancel();
                        showToast(getStringByID(R.string.service_msg_share_success));
                    }
                });
            }
        });
    }

    /**
     * Opens the system messaging app with a prefilled body; the user still sends it there.
     */
    private void sendSms()
    {
        // If the load never set password, the code shown on screen is used instead.
        if (TextUtils.isEmpty(password))
        {
            password = codeText.getText().toString();
        }
        String name = getStringByID(R.string.app_name_tag);
        // Fills ser_sms_msg in order with the app name, the password with all spaces removed, the
        // room name, the pass limit, and the whole end-date line already formatted with
        // service_pwd_end_data rather than the bare date.
        String smsMsg = String.format(getStringByID(R.string.ser_sms_msg), name, password.replaceAll(" ", ""), roomName, passLimit, endDateText.getText().toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", smsMsg);
        // When no app handles the mms-sms view intent, startActivity throws and a "no SMS" toast
        // is shown instead.
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            showToast(getString(R.string.no_sms));
        }
    }

    /**
     * 将一个视图转换为 bitmap
     *
     * @param view 需要转换的视图
     * @return bitmap
     */
    public static Bitmap viewToBitmap(View view)
    {
        if (null == view) return null;
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap;
        view.buildDrawingCache();
        // 不限制尺寸地测量，以得到完整内容的高度
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        // Width comes from the last layout pass while height comes from this measure; either being
        // zero, as before the first layout, yields null.
        if (view.getWidth() <= 0 || view.getMeasuredHeight() <= 0)
        {
            return null;
        }
        try
        {
            // ARGB_8888 takes four bytes per pixel, so 1080 by 3000 needs about 13 MB, hence the
            // OutOfMemoryError handling.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e)
        {
            // One retry after requesting garbage collection; a second failure returns null.
            System.gc();
            try
            {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError e1)
            {
                return null;
            }
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        // The view draws itself onto the canvas, so the bitmap shows the view's current content.
        view.draw(canvas);
        return bitmap;
    }
}

/*
 * Lets the user buy, renew and manage a face photo tied to their default room. initData reads
 * FaceConfig and picks one of two layouts: when no service period is running it shows the price
 * rows, otherwise it shows the expiry date and fetches the stored face photo. setupPayModes fills
 * one or two price rows on whichever view it is given and also caches the room name that
 * showPayDialog puts into its message. A chosen price goes through a confirmation dialog to
 * createOrder, which posts the order and hands it to PayOrderActivity. Face capture and deletion
 * both end by finishing this screen, and EventBus codes 15005 and 10003 drive a refresh that
 * reruns initData.
 */
package com.fenlanor.community.service;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.community.beans.FaceOrderBean;
import com.fenlanor.community.service.shoppermall.PayOrderActivity;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.FaceConfig;
import com.fenlanor.mclient.client.beans.PriceListBean;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.FaceMessageInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.SpanUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacePhotoPayActivity extends BaseTitleActivity implements View.OnClickListener {
    private ScrollView mScrollView;
    private LinearLayout mLayoutOrderInfo;
    private TextView mTvExpiryTime;
    private TextView mTvAddPhoto;

    private LinearLayout mLayoutAddPhoto;
    private LinearLayout mLayoutFacephotoInfo;
    private String mFaceUid;

    private TextView mTvRenewal;
    private RelativeLayout mLayoutVideo;
    private VideoView mVideoView;
    private ImageView mImgVideo;
    /**
     * Playback position in milliseconds, written only by onPause; the play button seeks here
     * before starting whenever it is nonzero.
     */
    private int currentPosition;
    /**
     * Loaded in initData from the client singleton; setupPayModes and its row click listeners read
     * the charge mode list from this field, so initData must run before any price rows are set up.
     */
    private FaceConfig faceConfig;
    private LinearLayout mPayTypeLayout;
    private ImageView mImage;
    private TextView mFacephotoFrom;
    private TextView mTvUpdateTime;
    private Button mCommit;
    private TextView mFaceDelete;
    /**
     * Renewal bottom sheet, built on the first renewal tap and reused after that; createOrder
     * dismisses it once the payment screen has been launched.
     */
    private AlertDialog dialog;
    /**
     * Filled by showRoomNumber inside setupPayModes and spliced into the pay confirmation text, so
     * it stays null until price rows have been set up at least once.
     */
    private String roomDetailName;
    /**
     * Expiry in milliseconds, or 0 when none is set or the period has already passed; zero selects
     * the purchase layout.
     */
    private long expireTime;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_facephoto_pay);
        setTitle(getString(R.string.ver_face_open));
    }

    @Override
    public void initView() {
        mScrollView = findViewById(R.id.root_view);
        mLayoutOrderInfo = findViewById(R.id.layout_order_state_info);
        mTvExpiryTime = findViewById(R.id.tv_expiry_time);
        mTvAddPhoto = findViewById(R.id.tv_add_photo);
        mLayoutAddPhoto = findViewById(R.id.layout_add_photo);
        mLayoutFacephotoInfo = findViewById(R.id.layout_face_photo_info);
        mTvRenewal = findViewById(R.id.tv_renewal);
        mLayoutVideo = findViewById(R.id.layout_video);
        mVideoView = findViewById(R.id.video_view);
        mImgVideo = findViewById(R.id.img_video);
        mPayTypeLayout = findViewById(R.id.layout_pay_type);
        mImage = (ImageView) findViewById(R.id.facephoto_img);
        mFacephotoFrom = (TextView) findViewById(R.id.facephoto_from);
        mTvUpdateTime = (TextView) findViewById(R.id.facephoto_date);
        mCommit = (Button) findViewById(R.id.facephoto_commit);
        mFaceDelete = (TextView) findViewById(R.id.facephoto_delte);
        mTvAddPhoto.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mFaceDelete.setOnClickListener(this);
        mTvRenewal.setOnClickListener(this);
        mImgVideo.setOnClickListener(this);

        //根据视频比例动态设置视频
        DisplayMetrics display = getResources().getDisplayMetrics();
        LogUtil.e("mImgVideo size", display.widthPixels + "    " + (display.widthPixels - AppUtils.dp2px(20)) / 16 * 9);
        ViewGroup.LayoutParams layoutParams = mLayoutVideo.getLayoutParams();
        // Keeps a 16:9 ratio to the width minus 20dp of margin; with a 1080 px width and dp2px(20)
        // returning 60, (1080 - 60) / 16 = 63 by integer division, times 9 gives 567 px. Dividing
        // before multiplying truncates, so the box can come out a few pixels short of exact 16:9.
        layoutParams.height = (display.widthPixels - AppUtils.dp2px(20)) / 16 * 9;
        mLayoutVideo.setLayoutParams(layoutParams);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        faceConfig = ZghlMClient.getInstance().getFaceConfig();
        String face_video_url = faceConfig.getFace_video_url();
        // An empty configured address, or one not starting with http, is replaced by a fixed
        // default so the VideoView always receives a network URI.
        if (TextUtils.isEmpty(face_video_url) || !face_video_url.startsWith("http")) {
            face_video_url = "https://media.example/face_video.mp4";
        }

        mVideoView.setVideoURI(Uri.parse(face_video_url));
        // The config value is in seconds and the L suffix keeps the product in long arithmetic; a
        // value of 100 becomes 100000 ms.
        expireTime = faceConfig.getExpire_time() * 1000L;
        // A period that has already ended is treated like having none, so an expired user sees the
        // purchase layout again.
        if (System.currentTimeMillis() > expireTime) {
            expireTime = 0;
        }
        if (expireTime == 0) {
            //           显示支付逻辑
            mLayoutOrderInfo.setVisibility(View.GONE);
            mLayoutFacephotoInfo.setVisibility(View.GONE);
            mLayoutAddPhoto.setVisibility(View.GONE);
            // Fills the price rows inside the main scroll view; when the config holds no charge
            // modes it returns false and the whole pay section is hidden.
            if (!setupPayModes(mScrollView)) {
                mPayTypeLayout.setVisibility(View.GONE);
            }
        } else {
            //           显示订单信息人脸信息
            mLayoutOrderInfo.setVisibility(View.VISIBLE);
            mTvExpiryTime.setText(getStringByID(R.string.end_date2) + " " + formatTime(expireTime));
            // Whether the face details or the add-photo entry becomes visible is decided only when
            // this asynchronous reply arrives.
            loadFaceInfo();
            mPayTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both paths start UpdateFaceCameraActivity with cameratype -1 and then finish this screen, so
     * it does not stay in the back stack.
     */
    private void openFaceCamera() {
        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            Intent intentCamera = new Intent(this, UpdateFaceCameraActivity.class);
            intentCamera.putExtra("cameratype", -1);
            startActivity(intentCamera);
            finish();
        } else {
            // Without camera permission a long toast explains why, then the request runs; the
            // camera opens only from the granted callback, and nothing else happens here on
            // denial.
            ToastUtils.showWithDuration(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
            PermissionUtil.getInstance().requestCamera(this, new PermissionUtil.OnPermissionGranted() {
                @Override
                public void onGranted() {
                    Intent intentCamera = new Intent(FacePhotoPayActivity.this, UpdateFaceCameraActivity.class);
                    intentCamera.putExtra("cameratype", -1);
                    startActivity(intentCamera);
                    finish();
                }
            });
        }
    }


    /**
     * The pattern comes from a string resource so it can vary per locale, and SimpleDateFormat
     * formats in the device's default time zone; a fresh formatter is built on each call.
     */
    private String formatTime(long expireTime) {
        Date date = new Date(expireTime);
        SimpleDateFormat get = new SimpleDateFormat(getStringByID(R.string.time_type2));
        return get.format(date);
    }


    //创建订单后跳转支付页面（实际扣费在支付页面）
    private void createOrder(PriceListBean mode) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        DialogProgress.show(this);
        String defRoomUid = ZghlMClient.getInstance().getDefRoomUid();
        Map params = new HashMap();
        params.put("room_uid", defRoomUid);
        // Sends the default room and the chosen mode id; the reply supplies the order uid, trade
        // number and creation time passed on to PayOrderActivity, while price and description come
        // from the local mode.
        params.put("mode_uid", mode.getMode_uid() + "");
        ZghlMClient.getInstance().okGoPOST(params, ZGUrlConstants.getFaceBuyUrl(), new ZghlStateListener() {
            @Override
            public void onError(int code, String errormes) {
                DialogProgress.dismissInstance();
                showToast(errormes);
            }

            @Override
            public void onSuccess(int code, String data) {
                FaceOrderBean faceOrderBean = NetDataFormat.getDataByT(FaceOrderBean.class, data);
                Intent intent = new Intent(FacePhotoPayActivity.this, PayOrderActivity.class);
                intent.putExtra("order_type", 1);
                intent.putExtra("uid", faceOrderBean.getOrder_uid());
                intent.putExtra("out_trade_no", faceOrderBean.getOut_trade_no());
                intent.putExtra("money", mode.getMode_price());
                intent.putExtra("order_desc", mode.getMode_name() + " " + mode.getMode_desc());
                intent.putExtra("created_at", faceOrderBean.getCreated_at());
                intent.putExtra("status", "1");
                startActivity(intent);
                DialogProgress.dismissInstance();
                // The renewal sheet is only open when this order started from it, so it is closed
                // once payment takes over.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Also caches the default room name in roomDetailName, which showPayDialog reads later.
     */
    private void showRoomNumber(TextView textView) {
        roomDetailName = ZghlMClient.getInstance().getDefRoomDetailName();
        textView.setText(getStringByID(R.string.face_order_room_number) + roomDetailName);
    }

    /**
     * Works on any view that contains both pay rows, either the activity's scroll view or the
     * inflated renewal sheet, and returns true when at least one charge mode exists.
     */
    private boolean setupPayModes(View view) {
        boolean hasMode = false;
        RelativeLayout payLayout = view.findViewById(R.id.layout_pay);
        TextView payDesc = view.findViewById(R.id.tv_face_price_desc);
        TextView payRoomInfo = view.findViewById(R.id.tv_room_info);
        TextView payButton = view.findViewById(R.id.tv_btn);
        RelativeLayout payLayout2 = view.findViewById(R.id.layout_pay2);
        TextView payDesc2 = view.findViewById(R.id.tv_face_price_desc2);
        TextView payButton2 = view.findViewById(R.id.tv_btn2);


        if (faceConfig != null) {
            if (faceConfig.getCharge_mode_list() != null && faceConfig.getCharge_mode_list().size() > 0) {
                hasMode = true;
                int size = faceConfig.getCharge_mode_list().size();
                // One mode hides the second row and two modes fill both rows; with three or more
                // neither branch runs, so the rows keep their layout text while the listeners
                // below still bind to the first two modes.
                if (size == 1) {
                    payLayout2.setVisibility(View.GONE);
                    payDesc.setText(" " + faceConfig.getCharge_mode_list().get(0).getMode_desc());
                    payButton.setText("" + faceConfig.getCharge_mode_list().get(0).getMode_name());
                } else if (size == 2) {
                    payLayout2.setVisibility(View.VISIBLE);
                    payDesc.setText("" + faceConfig.getCharge_mode_list().get(0).getMode_desc());
                    payButton.setText("" + faceConfig.getCharge_mode_list().get(0).getMode_name());
                    payDesc2.setText("" + faceConfig.getCharge_mode_list().get(1).getMode_desc());
                    payButton2.setText("" + faceConfig.getCharge_mode_list().get(1).getMode_name());
                }
                // The listener reads faceConfig when clicked, not when bound, so it sees whatever
                // config initData last stored.
                payLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog(faceConfig.getCharge_mode_list().get(0));
                    }
                });
                // With a single mode this row is hidden, so the get(1) here cannot be reached by a
                // tap.
                payLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog(faceConfig.getCharge_mode_list().get(1));
                    }
                });
            }
            // Runs even when there are no modes, so roomDetailName is set whenever a config
            // exists.
            showRoomNumber(payRoomInfo);
        }
        return hasMode;
    }

    //获取人脸信息并显示
    private void loadFaceInfo() {
        DialogProgress.show(this);
        ZghlMClient.getInstance().getFaceInfo(new ZghlStateListener() {
            @Override
            public void onError(int code, String errormes) {
                DialogProgress.dismissInstance();
                if (code == 3001) {//人脸信息不存在，显示新增人脸入口
                    mLayoutAddPhoto.setVisibility(View.VISIBLE);
                } else {//人脸信息拉取失败
                    mLayoutAddPhoto.setVisibility(View.VISIBLE);
                    showToast(errormes);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                FaceMessageInfo faceMessageInfo = NetDataFormat.getDataByT(FaceMessageInfo.class, data);
                //            显示人脸信息
                mLayoutFacephotoInfo.setVisibility(View.VISIBLE);
                // This uid is what confirmDeleteFace sends, and it stays null until this reply
                // succeeds.
                mFaceUid = faceMessageInfo.getUid();
                mTvUpdateTime.setText(getStringByID(R.string.updatadate) + faceMessageInfo.getUpdate_time());
                mFacephotoFrom.setText(getStringByID(R.string.photosource2) + faceMessageInfo.getSource());
                GlideLoader.loadImage(faceMessageInfo.getFace_image(), mImage);
                DialogProgress.dismissInstance();
            }
        });
    }


    /**
     * Deletion needs the uid from a successful loadFaceInfo; without it, confirming shows a
     * failure toast and sends no request.
     */
    private void confirmDeleteFace() {
        DialogTitleAndMes dialogTitleAndMes = new DialogTitleAndMes(this);
        dialogTitleAndMes.showDialog();
        dialogTitleAndMes.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                if (TextUtils.isEmpty(mFaceUid)) {
                    showToast(getStringByID(R.string.deletethephotosfailed));
                    return;
                }
                DialogProgress.showWithMessage(FacePhotoPayActivity.this, "");
                ZghlMClient.getInstance().deleteFace(mFaceUid, new ZghlStateListener() {
                    @Override
                    public void onError(int code, String errormes) {
                        DialogProgress.dismissInstance();
                        showToast(errormes);
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        DialogProgress.dismissInstance();
                        showToast(getStringByID(R.string.deletesucc));
                        // After a successful delete, an event with code 15004 is posted on the
                        // default EventBus and this screen closes.
                        EventBus.getDefault().post(new EventBusBean<>(0, 15004, ""));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Confirmation dialog created on first use and reused for every later price tap.
     */
    DialogTitleAndMes payDialog;

    /**
     * Null modes are ignored. The message differs only in its second line, with one variant for
     * mode types containing "body" and another for "room"; any other type leaves p null.
     */
    private void showPayDialog(PriceListBean mode) {
        if (mode == null) {
            return;
        }
        if (payDialog == null) {
            payDialog = new DialogTitleAndMes(this);
        }
        payDialog.showDialog();
        SpannableStringBuilder p = null;
        if (mode.getMode_type().contains("body")) {
            // The room name comes from roomDetailName, which setupPayModes sets earlier.
            p = new SpanUtils().append(getStringByID(R.string.face_pay_dialog_hint11) + roomDetailName + getStringByID(R.string.face_pay_dialog_hint12) + "\n").append(getStringByID(R.string.face_pay_dialog_hint21) + "\n").append(getStringByID(R.string.face_pay_dialog_hint3) + "\n").append(getStringByID(R.string.face_pay_dialog_hint4)).create();
        } else if (mode.getMode_type().contains("room")) {
            p = new SpanUtils().append(getStringByID(R.string.face_pay_dialog_hint11) + roomDetailName + getStringByID(R.string.face_pay_dialog_hint12) + "\n").append(getStringByID(R.string.face_pay_dialog_hint22) + "\n").append(getStringByID(R.string.face_pay_dialog_hint3) + "\n").append(getStringByID(R.string.face_pay_dialog_hint4)).create();
        }
        payDialog.setContent(mode.getMode_name(), p, getStringByID(R.string.pay_now));
        payDialog.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                // Confirming only moves on to createOrder with the same mode; no charge is made in
                // this activity.
                createOrder(mode);
            }
        });
        // Set after setContent so the multi-line message is left-aligned.
        payDialog.messageText.setGravity(Gravity.LEFT);
    }

    /**
     * Result of setupPayModes for the renewal sheet's view, computed once when the sheet is first
     * built and reused on later taps.
     */
    private boolean renewalGetOrder;

    /**
     * The first tap builds the bottom sheet, fills its price rows and shows it only when modes
     * exist. Later taps reuse the cached sheet and result without reading the config again, so the
     * row texts keep their first-built values.
     */
    private void showRenewalDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_facephoto_pay_type, null);
            dialog = builder.setView(view).create();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.activity_main);
            // Anchored to the bottom of the screen, full width, with a height that fits its
            // content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            renewalGetOrder = setupPayModes(view);
            if (renewalGetOrder) {
                dialog.show();
            } else {
                showToast(getStringByID(R.string.face_cannot_renewal));
            }
        } else {
            // The sheet reopens only when it is closed and modes were found when it was built.
            if (!dialog.isShowing() && renewalGetOrder) {
                try {
                    dialog.show();
                } catch (Exception e) {

                }
            } else {
                showToast(getStringByID(R.string.face_cannot_renewal));
            }
        }

    }

    /**
     * Request code compared in onActivityResult.
     */
    private int REQ_CAMERA = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result for this code the permission is checked again; if granted the camera opens
        // exactly as in openFaceCamera, otherwise a toast says the next step cannot proceed.
        if (requestCode == REQ_CAMERA) {
            if (ZGPermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                Intent intentCamera = new Intent(this, UpdateFaceCameraActivity.class);
                intentCamera.putExtra("cameratype", -1);
                startActivity(intentCamera);
                finish();
            } else {
                ToastUtils.show(getStringByID(R.string.permission_ondenied_cant_do_next));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Add-photo and commit both open face capture, covering a first photo and a replacement
        // photo.
        switch (v.getId()) {
            case R.id.facephoto_delte:
                confirmDeleteFace();
                break;
            case R.id.tv_add_photo: {
                openFaceCamera();
            }
            break;
            case R.id.facephoto_commit: {
                openFaceCamera();
            }
            break;

            case R.id.tv_renewal: {//显示续费支付类型dialog
                showRenewalDialog();
            }
            break;

            case R.id.img_video: {
                // Pausing shows the play icon; starting clears both icon and background so nothing
                // covers the video.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mImgVideo.setImageDrawable(getResources().getDrawable(R.drawable.shipinbofang));
                } else {
                    // currentPosition is only saved in onPause, so this seek resumes playback
                    // where it stood when the user left the screen.
                    if (currentPosition != 0) {
                        mVideoView.seekTo(currentPosition);
                    }
                    mVideoView.start();
                    mImgVideo.setImageDrawable(null);
                    mImgVideo.setBackground(null);
                }
            }
            break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {
            case 10003:
                boolean hint = (boolean) eventBusBean.getData();
                if (hint) {
                    initData();
                    DialogProgress.dismissInstance();
                } else {
                    DialogProgress.dismissInstance();
                    showToast("刷新数据失败，请手动刷新主页数据");
                }
                break;
            case 15005:
                DialogProgress.show(this);
                EventBus.getDefault().post(new EventBusBean<>(0, 10002, ""));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            currentPosition = mVideoView.getCurrentPosition();
            mImgVideo.setImageDrawable(getResources().getDrawable(R.drawable.shipinbofang));
            mImgVideo.setBackground(getResources().getDrawable(R.drawable.face_video_bg));
        }
    }
}

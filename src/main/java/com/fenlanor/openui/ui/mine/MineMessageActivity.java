/*
 * Shows the signed-in user's phone number and whether a face photo has been collected, and sends a
 * tap on the face row to capture or viewing. loadFaceInfo reads the face count from ZghlMClient
 * and toggles the two status labels. When a face exists, it also fetches the face's uid, date,
 * source and URL into fields. openFacePhoto passes those fields as extras to FacePhotoActivity, or
 * starts UpdateFaceCameraActivity when there is no face. The tap first requires camera permission.
 * An EventBus subscriber reloads the face state on EVENT_FACE_NUM and offers the app settings on
 * EVENT_AUTH_PHOTOFAIL.
 */
package com.fenlanor.openui.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.FaceMessageInfo;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.utils.IntentUtils;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMessageActivity extends BaseTitleActivity {
    private ImageView avatarImage;// 头像
    private TextView  phoneText;// 电话
    // 人像
    private RelativeLayout facePhotoLayout;
    private TextView       noFacePhotoText; //未采集人像
    private TextView       hasFacePhotoText; //已采集人像点击查看
    private TextView       permissionText; // 权限提示


    /**
     * Face count from the client. Zero or below means no face has been collected.
     */
    private int faceNum;

    private String updateTime;
    private String source;
    private String photoUrl;

    private final static int REQUEST_CODE_CAMERA = 11;
    /**
     * Non-empty only after a successful getFaceInfo. It is empty when no face exists, and also
     * before any fetch has answered.
     */
    private              String uid;

    private void openFacePhoto() {
        if (faceNum <= 0) {
            startActivity(new Intent(MineMessageActivity.this, UpdateFaceCameraActivity.class));
        } else {
            // A face exists but its details have not arrived or failed to load, so viewing is
            // refused with a toast.
            if (TextUtils.isEmpty(uid)) {
                showToast(getStringByID(R.string.getfacefail));
                return;
            }
            Intent intent = new Intent(MineMessageActivity.this, FacePhotoActivity.class);
            // These extras let FacePhotoActivity show the record without fetching it again.
            intent.putExtra("uid", uid);
            intent.putExtra("update_time", updateTime);
            intent.putExtra("source", source);
            intent.putExtra("photo_url", photoUrl);
            startActivity(intent);
        }
    }

    private void loadFaceInfo(final boolean showProgress) {
        faceNum = ZghlMClient.getInstance().getFaceNum();
        // Clears the details from any earlier load, so openFacePhoto sees no old uid, and switches
        // to the "not collected" label.
        if (faceNum <= 0) {
            uid = "";
            updateTime = "";
            source = "";
            photoUrl = "";
            noFacePhotoText.setVisibility(View.VISIBLE);
            hasFacePhotoText.setVisibility(View.GONE);
        } else {
            hasFacePhotoText.setVisibility(View.VISIBLE);
            noFacePhotoText.setVisibility(View.GONE);
            // The progress dialog is shown only when the caller asks for it. initData asks, and
            // event-driven reloads refresh silently.
            if (showProgress) {
                DialogProgress.show(this);
            }
            ZghlMClient.getInstance().getFaceInfo(new ZghlStateListener() {
                @Override
                public void onSuccess(int i, String s) {
                    FaceMessageInfo faceMessageInfo = NetDataFormat.getDataByT(FaceMessageInfo.class, s);
                    if (showProgress) {
                        DialogProgress.dismissInstance();
                    }
                    uid = faceMessageInfo.getUid();
                    updateTime = faceMessageInfo.getUpdate_time();
                    source = faceMessageInfo.getSource();
                    photoUrl = faceMessageInfo.getFace_image();
                }

                @Override
                public void onError(int i, String s) {
                    if (showProgress) {
                        DialogProgress.dismissInstance();
                    }
                    // On failure the fields keep their previous values and only the error is
                    // shown.
                    showToast(s);
                }
            });
        }
    }

    @Override
    public void initData() {
        phoneText.setText(ZghlMClient.getInstance().getUserPhone());
        loadFaceInfo(true);
    }

    @Override
    public void initView() {
        avatarImage = (ImageView) findViewById(R.id.minemes_img);
        phoneText = (TextView) findViewById(R.id.minemes_phone);

        noFacePhotoText = (TextView) findViewById(R.id.minemes_facephoto_no);
        hasFacePhotoText = (TextView) findViewById(R.id.minemes_facephoto_has);
        permissionText = (TextView) findViewById(R.id.text_permisson);

        facePhotoLayout = (RelativeLayout) findViewById(R.id.minemes_facephoto_relat);
        facePhotoLayout.setVisibility(View.VISIBLE);

        facePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With camera permission granted, the row opens at once. Otherwise, the hint label
                // and a toast explain the request, and openFacePhoto runs when permission is
                // granted.
                if (ZGPermissionUtil.hasPermission(MineMessageActivity.this, Manifest.permission.CAMERA)) {
                    openFacePhoto();
                } else {
                    permissionText.setVisibility(View.VISIBLE);
                    ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                    PermissionUtil.getInstance().requestCamera(MineMessageActivity.this, new PermissionUtil.OnPermissionGranted() {
                        @Override
                        public void onGranted() {
                            openFacePhoto();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the camera permission request, re-checks the permission itself and then
        // either proceeds or shows a toast saying it can't continue.
        if (requestCode == PermissionUtil.REQUEST_CAMERA) {
            if (ZGPermissionUtil.hasPermission(MineMessageActivity.this, Manifest.permission.CAMERA)) {
                openFacePhoto();
            } else {
                ToastUtils.showText(getStringByID(R.string.permission_ondenied_cant_do_next));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog left open by a fetch that was still pending when the
        // activity was destroyed.
        DialogProgress.dismissInstance();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_message);
        setTitle(getString(R.string.minemessage));
    }

    /**
     * Runs on the main thread because both branches touch views or show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean event) {
        int code = event.getCode();
        switch (code) {
            case ZgUIEventConstants.EVENT_FACE_NUM:
                // FacePhotoActivity posts this after deleting a face. The handler reloads the
                // count and details without a dialog.
                loadFaceInfo(false);
                break;
            case ZgUIEventConstants.EVENT_AUTH_PHOTOFAIL:
                // Shows a camera permission dialog whose confirm button opens this app's settings
                // page. Cancel does nothing.
                DialogPermission dailogCamera = new DialogPermission(this, DialogPermission.PERMISSION_TYPE.CAMERA_PHOTO);
                dailogCamera.setCallback(new DialogPermission.DialogCameraCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void confirm() {
                        IntentUtils.openAppSettings(MineMessageActivity.this, 0);
                    }
                });
                dailogCamera.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        // Answers true so the base class knows this activity has EventBus subscribers, such as the
        // handler above.
        return true;
    }

}

/*
 * Displays the user's stored face photo with its update date and source, and lets the user retake
 * the photo with the camera or delete it. The details come from intent extras filled in by the
 * caller or, when no uid is passed, from a getFaceInfo request made in initData. setRootView reads
 * the extras and the authManageEdit flag, and initView then uses that flag to hide deletion and to
 * tag the camera intent, so setRootView has to run first. Retaking goes through a
 * camera-permission check on three paths, and each path starts UpdateFaceCameraActivity and closes
 * this screen. Deleting posts an EVENT_FACE_NUM event.
 */
package com.fenlanor.openui.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import org.greenrobot.eventbus.EventBus;

public class FacePhotoActivity extends BaseTitleActivity {

    private Button   commitButton;
    private TextView deleteText;
    // 人像图片
    private ImageView photoImage;
    // 更新日期
    private TextView  dateText;
    // 来源
    private TextView  fromText;

    /**
     * Face record id. When it is empty, initData fetches the record and delete refuses to run.
     */
    private String  uid;
    /**
     * These three values are shown on screen and are filled from the extras or from the fetched
     * record.
     */
    private String  updateTime;
    private String  source;
    private String  photoUrl;
    /**
     * True when the screen is opened with "isauthmangeedit". It hides deletion and sends
     * cameratype 2 plus this uid to the camera screen.
     */
    private boolean authManageEdit = false;
    private final static int REQUEST_CODE_PHOTO = 12;

    @Override
    public void initData() {
        // With no uid from the intent, the record is loaded from the server and kept in the
        // fields, so later deletes and camera launches use it.
        if (TextUtils.isEmpty(uid)) {
            DialogProgress.show(this);
            ZghlMClient.getInstance().getFaceInfo(new ZghlStateListener() {
                @Override
                public void onSuccess(int flag, String data) {
                    FaceMessageInfo faceMessageInfo = NetDataFormat.getDataByT(FaceMessageInfo.class, data);
                    DialogProgress.dismissInstance();
                    uid = faceMessageInfo.getUid();
                    updateTime = faceMessageInfo.getUpdate_time();
                    source = faceMessageInfo.getSource();
                    photoUrl = faceMessageInfo.getFace_image();
                    dateText.setText(getStringByID(R.string.updatadate) + updateTime);
                    fromText.setText(getStringByID(R.string.photosource2)+ source);
                    GlideLoader.loadUrlReversed(photoUrl, photoImage);
                }

                @Override
                public void onError(int state, String error) {
                    DialogProgress.dismissInstance();
                    showToast(error);
                }
            });
        } else {
            // Extras were supplied, so the caller's values are shown without making a request.
            dateText.setText(getStringByID(R.string.updatadate) + updateTime);
            fromText.setText(getStringByID(R.string.photosource2)+ source);
            GlideLoader.loadUrlReversed(photoUrl, photoImage);
        }

    }

    @Override
    public void initView() {
        photoImage = (ImageView) findViewById(R.id.facephoto_img);
        fromText = (TextView) findViewById(R.id.facephoto_from);
        dateText = (TextView) findViewById(R.id.facephoto_date);
        commitButton = (Button) findViewById(R.id.facephoto_commit);
        deleteText = (TextView) findViewById(R.id.facephoto_delte);
        // Underlines the delete text so that it reads as a link.
        deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (authManageEdit) {
            deleteText.setVisibility(View.GONE);
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is checked before launching so the capture screen can use the
                // camera. Without it, the user is told why and then asked.
                if (ZGPermissionUtil.hasPermission(FacePhotoActivity.this, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(FacePhotoActivity.this, UpdateFaceCameraActivity.class);
                    if (authManageEdit) {
                        intent.putExtra("cameratype", 2);
                        intent.putExtra("uid", uid);
                    }
                    startActivity(intent);
                    // Closes this screen, so pressing back from the capture screen skips it.
                    finish();
                } else {
                    ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                    // The grant callback repeats the same launch, including the authManageEdit
                    // extras, so both paths open the capture screen the same way.
                    PermissionUtil.getInstance().requestCamera(FacePhotoActivity.this, new PermissionUtil.OnPermissionGranted() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(FacePhotoActivity.this, UpdateFaceCameraActivity.class);
                            if (authManageEdit) {
                                intent.putExtra("cameratype", 2);
                                intent.putExtra("uid", uid);
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
                }

            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogTitleAndMes dialogTitleAndMes = new DialogTitleAndMes(FacePhotoActivity.this);
                dialogTitleAndMes.showDialog();
                dialogTitleAndMes.setCallback(new DialogTitleAndMes.DialogDetCallback() {
                    @Override
                    public void confirm() {
                        // Guards the delete request. Without a uid, for example when the initial
                        // fetch failed, the user only gets a failure toast.
                        if (TextUtils.isEmpty(uid)) {
                            showToast(getStringByID(R.string.deletethephotosfailed));
                            return;
                        }
                        DialogProgress.showWithMessage(FacePhotoActivity.this, "");
                        ZghlMClient.getInstance().deleteFace(uid, new ZghlStateListener() {
                            @Override
                            public void onSuccess(int flag, String data) {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.deletesucc));
                                // Tells subscribers that the face count changed.
                                // MineMessageActivity reloads its face state on this code.
                                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_FACE_NUM, ""));
                                finish();
                            }

                            @Override
                            public void onError(int state, String error) {
                                DialogProgress.dismissInstance();
                                showToast(error);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_facephoto);
        setTitle(getString(R.string.minemes_facephoto));
        // Extras are read here, before initView, because initView checks authManageEdit.
        uid = getIntent().getStringExtra("uid");
        updateTime = getIntent().getStringExtra("update_time");
        source = getIntent().getStringExtra("source");
        photoUrl = getIntent().getStringExtra("photo_url");

        authManageEdit = getIntent().getBooleanExtra("isauthmangeedit", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the camera permission request, re-checks the permission instead of using
        // the result code, then launches the capture screen the same way the click handler does.
        if (requestCode == PermissionUtil.REQUEST_CAMERA) {
            if (ZGPermissionUtil.hasPermission(FacePhotoActivity.this, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(this, UpdateFaceCameraActivity.class);
                if (authManageEdit) {
                    intent.putExtra("cameratype", 2);
                    intent.putExtra("uid", uid);
                }

                startActivity(intent);
                finish();
            } else {
                ToastUtils.show(getStringByID(R.string.permission_ondenied_cant_do_next), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that may still be showing for a request that had not
        // answered when the screen closed.
        DialogProgress.dismissInstance();
    }
}

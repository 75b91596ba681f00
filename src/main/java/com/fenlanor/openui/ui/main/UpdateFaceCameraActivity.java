/*
 * Captures a face photo and uploads it for one of several face-registration flows, chosen by the
 * "cameratype" extra. The camera is opened into the camera field and previewed on the SurfaceView
 * once its surface exists. It is released on pause or when the surface is lost, and reopened on
 * resume. A capture decodes and rotates the JPEG into mBitmap and moves captureState from 1 to 2,
 * where the user can retake or confirm. Confirming rotates, scales, compresses and uploads the
 * photo. The result is then registered as the user's face or a family member's face for "uid", or
 * only posted as an event.
 */
package com.fenlanor.openui.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.AuthManageBean;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTakeFace;
import com.fenlanor.openui.ui.mine.FacePhotoActivity;
import com.fenlanor.openui.utils.BitmapUtils;
import com.fenlanor.openui.utils.CameraUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新我的人脸
 */
public class UpdateFaceCameraActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Index passed to Camera.open; switchCamera advances it modulo the device's camera count.
     */
    private int cameraId = 0;
    /**
     * From the "cameratype" extra: 0 and -1 register the user's own face, 1 only reports the
     * uploaded result, and 2 registers a family member's face for userId.
     */
    private int cameraType = 0;
    private String userId;

    private Camera camera;

    private SurfaceHolder surfaceHolder;//SurfaceView管理器
    private SurfaceView surfaceView;//展示预览
    private TextView topButtonText;
    private ImageView captureButton;//照相机中央大按钮
    private ImageView previewImage;//预览拍摄的照片
    private ImageView cameraImage;//非拍摄状态作为背景图
    private LinearLayout surfaceLayout;//预览框
    private TextView bottomButtonText;
    private ImageView switchCameraButton;

    private Bitmap mBitmap = null;
    /**
     * Drives onClick for the top button: in state 1 it cancels the screen, and in state 2 it
     * discards the photo and restarts the preview.
     */
    private int captureState = 1;//1初态，2拍摄后
    private boolean previewing = false;


    /**
     * 打开摄像头，失败时返回null
     */
    private Camera openCamera(int index) {
        // Any exception from Camera.open, such as the camera being held elsewhere, yields null.
        // startCameraPreview turns a null camera into its failure path.
        Camera mCamera = null;
        try {
            mCamera = Camera.open(index);
        } catch (Exception e) {
        }
        return mCamera;
    }

    /**
     * 释放camera资源
     */
    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing. The field is set to
            // null so onResume and takePhoto know to reopen the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    //上传图片到七牛
    public void uploadFace() {
        Bitmap rotateBitmap = BitmapUtils.adjustBitmap(mBitmap, true);
        // For example, a 1080 by 1920 bitmap scales by 640/1080 to 640 by 1137, while one already
        // 640 wide or narrower is used unchanged.
        Bitmap faceBitmap = scaleBitmap(rotateBitmap, 640);
        ZgUploadManager.getInstance().compressBitmap(faceBitmap, new ZgUploadManager.CompressFileCallback() {
            @Override
            public void onCompressed(boolean hasCompressed, String compressPath, Throwable throwable) {
                // Each failure path dismisses the progress dialog shown by the confirm button, so
                // the user can act again.
                if (!hasCompressed) {
                    DialogProgress.dismissInstance();
                    showToast(getStringByID(R.string.minemes_getphoto_fail));
                    return;
                }
                ZgUploadManager.getInstance().uploadFace(compressPath, new ZgUploadManager.UpLoadFaceListener() {
                    @Override
                    public void onTokenError(int code, String message) {
                        DialogProgress.dismissInstance();
                        showToast(getStringByID(R.string.commit_fail));
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Only this callback switches to the UI thread before touching the dialog
                        // and the toast.
                        UpdateFaceCameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.commit_fail));
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The response is used as the uploaded face's address; a cameraType
                        // outside -1 to 2 matches no branch.
                        if (cameraType == -1) {
                            registerFace(response);
                        } else if (cameraType == 0) { //我的人脸录入
                            registerFace(response);
                        } else if (cameraType == 1) {
                            notifyFaceRegistered(response);
                        } else if (cameraType == 2) { //家人人脸录入
                            registerFamilyFace(response);
                        }
                    }

                    @Override
                    public void onTokenReceived(QiNiuToken qiNiuToken) {

                    }
                });
            }
        });
    }


    /**
     * 注册家人人脸
     */
    public void registerFamilyFace(String faceUrl) {
        ZghlMClient.getInstance().registerMyFamilyFace(userId, faceUrl, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String message) {
                // The success message is parsed into the new face record and posted with
                // EVENT_AUTH_MANAGE_FACEID, followed by an EVENT_AUTH_MANAGE event with an empty
                // payload.
                AuthManageBean.ListBean.FaceBean faceBean = NetDataFormat.getDataByT(AuthManageBean.ListBean.FaceBean.class, message);
                DialogProgress.dismissInstance();
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_AUTH_MANAGE_FACEID, faceBean));
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_AUTH_MANAGE, ""));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                DialogProgress.dismissInstance();
                showToast("" + message);
            }
        });
    }

    /**
     * 注册我的人脸
     */
    private void registerFace(String faceUrl) {
        ZghlMClient.getInstance().registerMyFace(faceUrl, new ZghlStateListener() {
            @Override
            public void onSuccess(int code, String message) {
                DialogProgress.dismissInstance();
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_FACE_NUM, ""));
                showToast(getStringByID(R.string.commit_success));
                // On success the face-photo screen is opened and this one finished. On error only
                // the message is shown, and the photo stays for another try.
                Intent intent = new Intent(UpdateFaceCameraActivity.this, FacePhotoActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                DialogProgress.dismissInstance();
                showToast("" + message);
            }


        });
    }

    @Override
    public void setRootView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_updateface_camera);
        cameraType = getIntent().getIntExtra("cameratype", 0);
        userId = getIntent().getStringExtra("uid");
        // Runs before initView, so surfaceHolder is still null and switchCamera only opens the
        // camera. cameraId moves from 0 to 1 on a two-camera device, or stays 0 with one camera.
        // The preview starts later from surfaceCreated.
        if (cameraType == 0 || cameraType == -1) {
            switchCamera();
        }
    }

    @Override
    public void initData() {
        DialogTakeFace dialog = new DialogTakeFace(this);
        dialog.showDialog();
    }

    @Override
    public void initView() {
        //surfaceView相关设置
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        surfaceLayout = findViewById(R.id.surfaceview_lin);
        topButtonText = findViewById(R.id.camera_tv1);
        topButtonText.setOnClickListener(this);
        captureButton = findViewById(R.id.img_camera);
        captureButton.setOnClickListener(this);
        previewImage = findViewById(R.id.img_face);
        cameraImage = findViewById(R.id.img);
        switchCameraButton = findViewById(R.id.camera_img2);
        bottomButtonText = findViewById(R.id.camera_tv2);
        bottomButtonText.setOnClickListener(this);
        // Only types 1 and 2 offer camera switching; the other types fixed their camera in
        // setRootView.
        if (cameraType > 0) {
            switchCameraButton.setVisibility(View.VISIBLE);
            switchCameraButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_img2) {
            switchCamera();
        } else if (id == R.id.camera_tv1) {//取消或重拍
            if (captureState == 1) {
                finish();
            } else if (captureState == 2) {
                // Retake drops the captured bitmap and restores the state-1 controls before
                // restarting the preview that onPictureTaken stopped.
                if (!mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
                //重拍
                captureState = 1;
                captureButton.setVisibility(View.VISIBLE);
                captureButton.setEnabled(true);
                bottomButtonText.setVisibility(View.GONE);
                if (cameraType > 0) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                    switchCameraButton.setOnClickListener(this);
                }
                topButtonText.setText(getStringByID(R.string.cancel));
                previewImage.setVisibility(View.GONE);
                cameraImage.setVisibility(View.VISIBLE);
                camera.startPreview();
            }
        } else if (id == R.id.img_camera) {
            takePhoto();
            // Disabled until a retake re-enables it, so repeated taps cannot start a second
            // capture.
            captureButton.setEnabled(false);
        } else if (id == R.id.camera_tv2) {//确定提交
            DialogProgress.show(this);
            uploadFace();
        }
    }

    /**
     * 切换照相机
     */
    public void switchCamera() {
        releaseCamera();
        // For example, with two cameras cameraId 0 becomes 1 and 1 becomes 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        // Before initView has run there is no holder; surfaceCreated starts the preview once the
        // surface exists.
        if (surfaceHolder != null) {
            startCameraPreview(camera, surfaceHolder);
        }
    }

    /*
        处理拍照后返回
     */
    public void notifyFaceRegistered(String response) {
        // The upload response itself is posted, with no server registration call.
        EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_AUTH_MANAGE_FACEID, response));
        showToast(getStringByID(R.string.commit_success));
        finish();
    }

    /**
     * 按宽度等比缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap origin, int dstWidth) {
        int width = origin.getWidth();
        int height = origin.getHeight();

        // Only downscales; the height follows the width ratio and is truncated to an int.
        if (width <= dstWidth) {
            return origin;
        }

        float ratio = (float) dstWidth / width;

        int newHeight = (int) (height * ratio);

        return Bitmap.createScaledBitmap(origin, dstWidth, newHeight, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放Bitmap
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera while this screen is hidden; onResume reopens it.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera that onPause released, at the same cameraId.
        if (camera == null) {
            camera = openCamera(cameraId);
            if (surfaceHolder != null) {
                startCameraPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before the new surface size is applied, then restarted with the
        // holder.
        if (camera != null) {
            camera.stopPreview();
        }
        startCameraPreview(camera, holder);
    }

    /**
     * 预览contentView
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview(camera, holder);
    }

    /**
     * 开启预览
     */
    private void startCameraPreview(Camera camera, SurfaceHolder holder) {
        // The catch also covers a null camera from a failed open. Parameters, display surface and
        // orientation are all set before startPreview.
        try {
            setCameraParams(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // 开启预览失败时发出通知并关闭页面
            EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_AUTH_PHOTOFAIL, ""));
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public void takePhoto() {
        // A camera released since the last preview is reopened at the current cameraId.
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The callback stops the preview so the still photo can be shown; the retake
                // button restarts it.
                camera.stopPreview();
                previewing = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                mBitmap = null;
                // The decoded JPEG is rotated for the camera in use through CameraUtil, and the
                // result is both shown and kept for upload.
                mBitmap = CameraUtil.getInstance().rotateBitmapForCamera(cameraId, bitmap);
                previewImage.setVisibility(View.VISIBLE);
                cameraImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(mBitmap);
                captureState = 2;
                captureButton.setVisibility(View.INVISIBLE);
                bottomButtonText.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.GONE);
                topButtonText.setText(getStringByID(R.string.minemes_getphoto_retake));
            }
        });
    }


    /**
     * 给相机设置参数
     */
    private void setCameraParams(Camera camera) {
        //获取camera参数
        Camera.Parameters parameters = camera.getParameters();
        //设置连续对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //设置预览
        Camera.Size previewSize = CameraUtil.getInstance().pickSizeByHeight(parameters.getSupportedPreviewSizes(), 1000);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // Both sizes come from CameraUtil.pickSizeByHeight with 1000 as the target. The preview
        // settings are applied first, then the picture size is applied on the same Parameters
        // object.
        camera.setParameters(parameters);

        //设置照片输出的大小
        Camera.Size pictureSize = CameraUtil.getInstance().pickSizeByHeight(parameters.getSupportedPictureSizes(), 1000);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);

    }

}

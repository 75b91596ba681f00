/*
 * Presenter for a camera pairing screen that shows a QR code. createQRCode asks the model for a
 * URL built from the Wi-Fi name, password and token, renders it as a square bitmap sized to the
 * screen, and hands it to the view on the main thread. startActivator then opens the device
 * activation screen with the same three values and closes this one, and onDestroy releases the
 * camera activator when one is set.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.CameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.activator.ui.kit.utils.QrCodeUtils;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {
    private ICameraView mView;
    private ICameraQRCodeModel mModel;
    private String mSsid;
    private String mPass;
    private String mToken;
    private Activity context;
    protected ITuyaCameraDevActivator mTuyaActivator;

    public CameraQRCodeFragmentPresenter(Context context, ICameraView iCameraView, String ssid, String password, String token) {
        mView = iCameraView;
        // The context is cast to Activity because runOnUiThread and finish are used later, so a
        // non-Activity context throws ClassCastException here.
        this.context = (Activity) context;
        mModel = new CameraQRCodeModel();
        mSsid = ssid;
        mPass = password;
        mToken = token;
    }

    @Override
    public void createQRCode() {
        mModel.createQRCodeUrl(mSsid, mPass, mToken, new IDataCallBack() {
            @Override
            public void onSuccess(Object success) {
                // The model's result is cast to the URL string and passed to the String overload,
                // which does the rendering.
                createQRCode((String) success);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A model failure only toasts its message, and no QR code is shown.
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    @Override
    public void gotoHelpActivity(Context context) {
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }

    @Override
    public void startActivator() {
        // A null or empty SSID selects the no-Wi-Fi QR mode, otherwise the regular QR mode.
        ConfigModeEnum mode = TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
        DeviceActivatorActivity.Companion.actionStart(context, mSsid, mPass, mToken, mode);
        // Finishing here removes the QR screen from the back stack once activation starts.
        context.finish();
    }

    public void createQRCode(String url) {
        // Side length in pixels is the screen width minus a 50 dp margin. For example, a 1080 px
        // wide screen where 50 dp is 150 px gives 930.
        int imgaeSize = DensityUtil.getScreenDispalyWidth(context) - DensityUtil.dip2px(context, 50);
        Bitmap bmp = null;
        try {
            bmp = QrCodeUtils.createQRCode(url, imgaeSize);
        } catch (WriterException e) {
            // On a WriterException bmp stays null, and that null is still passed to showQRCode.
            e.printStackTrace();
        }
        final Bitmap finalBitmap = bmp;
        // The view is updated on the main thread whichever thread the model callback ran on, and a
        // null mView skips the update.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.showQRCode(finalBitmap);
                }
            }
        });

    }

}

/*
 * Drives a camera QR scan screen for opening a door. The scanner view reports each decoded string
 * to onScanQRCodeSuccess, which vibrates and passes it to the client's getScanOpenMsg. On success,
 * QRCodeSuccessActivity opens with the returned text under the extra "code" and this screen
 * closes; on error, a tappable error panel appears and decoding stops until the user taps it. The
 * camera starts in onResume and stops in onPause and onStop, so it is started each time the screen
 * comes to the front. On the first resume ever, tracked by the stored flag "sp_first_launch_qr", a
 * help dialog is shown instead, and scanning starts only when that dialog is dismissed.
 */
package com.fenlanor.openui.ui.key;

import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.ZGSpUtil;

/**
 * QRCodeActivity 二维开门类
 */
public class QRCodeActivity extends BaseTitleActivity implements QRCodeView.Delegate {

    private static final String TAG = QRCodeActivity.class.getSimpleName();
    /**
     * Scanner view, null until initView binds it; the lifecycle methods, callbacks and dialog
     * listeners all dereference it.
     */
    private QRCodeView qrCodeView;
    private boolean firstLaunch;
    /**
     * Error panel shown by showError; tapping it hides it and restarts the camera and decoding.
     */
    private LinearLayout errorLayout;
    private TextView errorText;

    /**
     * 通过扫描二维码获取开门码
     *
     * @param qrCode 二维码内容
     */
    private void queryScanOpenMsg(String qrCode) {
        // The listener picks the next step: an error keeps the user here with the error panel, and
        // success moves on with the returned message.
        ZghlMClient.getInstance().getScanOpenMsg(qrCode, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // Error code -2 passes an empty message; any other code shows the generic
                // please-scan prompt.
                if (errorCode == -2) {
                    showError("");
                } else {
                    showError(getStringByID(R.string.please_scan_qrcode));
                }
            }

            @Override
            public void onSuccess(int code, String codeMsg) {
                // codeMsg becomes the "code" extra that QRCodeSuccessActivity displays; finish
                // removes the scanner, so going back from the result does not return here.
                startAct(QRCodeSuccessActivity.class, "code", codeMsg);
                finish();
            }
        });
    }

    /**
     * 显示帮助提示
     */
    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog2);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_qr_hint, null);
        AlertDialog alertDialog = builder.setView(dialogView).create();
        // Outside taps cannot close the dialog, so it closes through the close image or a back
        // press, and either way runs the dismiss listener below.
        alertDialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Restarting the frame, camera and decoding on dismiss is what begins scanning after the
        // first-launch help, because onResume skips startCamera in that branch.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                qrCodeView.showScanRect();
                qrCodeView.startCamera();
                qrCodeView.startSpot();
            }
        });
        alertDialog.show();
        // Decoding is halted while the dialog is up, so no code is looked up behind it.
        qrCodeView.stopSpot();
    }

    /**
     * 显示提示信息
     *
     * @param message 显示错误提示内容
     */
    private void showError(String message) {
        errorLayout.setVisibility(View.VISIBLE);
        // An empty message keeps whatever text errorText already holds, from the layout or an
        // earlier error.
        if (!TextUtils.isEmpty(message)) {
            errorText.setText(message);
        }
        // Decoding stops so no further lookups fire while the error is shown; the camera itself is
        // not stopped here.
        qrCodeView.stopSpot();
    }

    /**
     * 扫描成功震动提示
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void initData() {
        // Only the scan frame is shown here; the camera is started later, in onResume or after the
        // help dialog.
        qrCodeView.showScanRect();
    }

    @Override
    public void initView() {
        qrCodeView = findViewById(R.id.zxingview);
        errorLayout = findViewById(R.id.layout_error);
        errorText = findViewById(R.id.text_msg);
        // Registers this activity for decode results and camera-open errors.
        qrCodeView.setDelegate(this);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error panel resumes scanning from the state showError left.
                errorLayout.setVisibility(View.GONE);
                qrCodeView.startCamera();
                qrCodeView.startSpot();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity is torn down.
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("onResume", "onResume");
        // The flag defaults to true, so the first resume shows help and stores false, and every
        // later resume goes straight to scanning.
        if ((Boolean) ZGSpUtil.get("sp_first_launch_qr", true)) {
            showHelpDialog();
            ZGSpUtil.put("sp_first_launch_qr", false);
        } else {
            qrCodeView.showScanRect();
            qrCodeView.startCamera();
            qrCodeView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open failure is only logged; the user sees no message.
        LogUtil.e(TAG, getStringByID(R.string.open_camera_fail));
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.e(TAG, "result:" + result);
        vibrateDevice();
        queryScanOpenMsg(result);
    }

    /**
     * Ambient brightness changes are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        qrCodeView.stopCamera();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_qrcode);
        setTitle(getStringByID(R.string.scan_open));
        // The title bar's right-hand text reopens the same help dialog at any time.
        setRightText(getStringByID(R.string.help), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });
    }
}

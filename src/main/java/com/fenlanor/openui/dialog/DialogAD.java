/*
 * Shows a cached ad image in a centered popup with a countdown ring. The popup closes when the
 * countdown ends, when the close icon is tapped, or when the image is tapped. showDialog gets the
 * file and URL from AdUtil, sizes the window, loads the image and starts the ring. A tap on the
 * image posts the URL as an EventBus event. Only the end of the countdown deletes the file, so a
 * later showDialog with that file returns early.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.utils.AdUtil;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.views.CountDowmCircleProgressBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹窗广告
 */
public class DialogAD extends DialogBase implements View.OnClickListener {
    private Activity mActivity;
    private ImageView img_close;
    private ImageView img_ad;
    private CountDowmCircleProgressBar mCountDowmCircleProgressBar;
    /**
     * Web target read from AdUtil in showDialog. If it is empty, a tap on the image does not leave
     * the dialog.
     */
    private String adUrl;

    public DialogAD(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setContentView(R.layout.dialog_ad, 0);
    }

    private void loadAdImage(File file) {
        int radius = AppUtils.dp2px(15);
        GlideLoader.loadFileTopRounded(radius, file, img_ad);
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        int width = AppUtils.getScreenSize(mActivity, false).x;
        int dp60 = AppUtils.dp2px(60);
        mParams.width = width - dp60;
        // Keeps an 8:11 image ratio and adds 50dp. The division runs first, so a 900 px width
        // gives 112 * 11 = 1232 px plus 50dp.
        mParams.height = mParams.width / 8 * 11 + AppUtils.dp2px(50);
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        img_close = (ImageView) findViewById(R.id.img_close);
        img_ad = (ImageView) findViewById(R.id.img_ad);
        mCountDowmCircleProgressBar = (CountDowmCircleProgressBar) findViewById(R.id.progress);
        mDialog.setOnDismissListener(this);
        // Back presses and outside taps do nothing. Only the icon, the image or the countdown can
        // close this dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        img_close.setOnClickListener(this);
        img_ad.setOnClickListener(this);

    }

    @Override
    public void cancel() {
        super.cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_ad) {
            // With no URL, the tap is logged and the dialog stays open.
            if (TextUtils.isEmpty(adUrl)) {
                LogUtil.e("AdHttpUtil", "没有广告 H5 url 为空，不跳转");
                return;
            }
            EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_TO_WEBVIEW, adUrl));
            dismiss();
            mCountDowmCircleProgressBar.stopAnim();
        } else if (id == R.id.img_close) {
            dismiss();
            mCountDowmCircleProgressBar.stopAnim();
        }
    }

    public void showDialog() {
        initView();
        File f = AdUtil.getInstance().getAdImageFile();
        // If there is no file, no popup appears, although initView has already changed the window
        // settings.
        if (f == null) {
            return;
        }
        if (!f.exists()) {
            return;
        }
        adUrl = AdUtil.getInstance().getAdUrl();
        loadAdImage(f);
        // show() only schedules the dialog on the main thread, and the ring is set up in the
        // meantime.
        show();
        mCountDowmCircleProgressBar.setProgressColor(ContextCompat.getColor(UtilsLib.getInstance(), R.color.black));
        mCountDowmCircleProgressBar.setCountTime(5000 + 100);
        mCountDowmCircleProgressBar.setCountdownProgressListener(new CountDowmCircleProgressBar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress 0 ends the countdown. Deleting the file keeps the same ad from showing
                // again through showDialog.
                if (progress == 0) {
                    f.delete();
                    DialogAD.this.dismiss();
                }
            }
        });
        mCountDowmCircleProgressBar.setProgress(100);

    }
}

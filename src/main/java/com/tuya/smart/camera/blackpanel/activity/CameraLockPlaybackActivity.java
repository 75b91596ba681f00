/*
 * Playback screen that reuses the parent playback activity but reads a rotation angle from the
 * intent's rotateZ extra and applies it to the presenter and video view. It restyles the toolbar
 * white with a black title and back icon, and sizes the video area to a fixed share of the screen
 * height. For quarter-turn angles the full-screen button is hidden. initPresenter must run before
 * initVideo, because initVideo asks the presenter for its SDK provider.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.camera.ui.R;

public class CameraLockPlaybackActivity extends CameraPlaybackActivity {

    /**
     * Rotation angle in degrees from the intent; with 0 no rotation checks apply.
     */
    private int rotateZ = 0;

    @Override
    public void allControllerBtnEnableState(boolean b) {
        super.allControllerBtnEnableState(b);
        if (rotateZ != 0) {
            // Hides full screen for odd multiples of 90, e.g. 90 or 270; 180 leaves the button as
            // the parent set it.
            if (0 != (rotateZ % 180)) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }
    }


    @Override
    void setPlaybackNoSdcardVisibility(boolean visibility) {
        super.setPlaybackNoSdcardVisibility(visibility);
        // Reapplies the white toolbar styling after the parent handles the no-SD-card state.
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    void initPresenter() {
        // Read here so the presenter is built with the angle.
        rotateZ = getIntent().getIntExtra("rotateZ",0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(),rotateZ);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    void initVideo() {
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_playback_video_view);
        mVideoView.setViewCallback(absVideoViewCallback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float i, float value) {
                updateScaleButtonText(value);
            }
        });
    }


    @Override
    void initView() {
        super.initView();
    }

    AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            // Once the render view exists, the presenter gets it, then the Eapil template, view
            // mode and render type are set before the rotation is applied.
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            rotateZ = getIntent().getIntExtra("rotateZ",0);

            mVideoView.setRotateAngle(rotateZ);
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }

        }

        @Override
        public void videoViewClick() {
            // Passes the current flag, then flips it, so successive taps alternate the value sent
            // to the view.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    private boolean isPortrait() {
        if (rotateZ != 0) {
            // Adding 360 keeps negative angles positive, e.g. -90 gives 270 % 180 = 90, true; 180
            // gives 540 % 180 = 0, false.
            if (0 != ((rotateZ + 360) % 180)) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void requestVideoLayout(boolean isVisible) {
        super.requestVideoLayout(isVisible);
        if(isVisible){
            // Skips resizing until all three views exist.
            if(mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null){
                updateOtherUI();
                RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isVisible);
                // Multiplies before dividing so integer division keeps the ratio, e.g. screen
                // height 1624 at density 2 gives 1624 * 984 / 1624 = 984 px.
                layoutParams.height = getScreenHeight() * DensityUtil.dip2px(492.0F) /DensityUtil.dip2px(812.0F);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
                mVideoView.setLayoutParams(layoutParams);
                // One LayoutParams object is shared by the video, photo and loading views, so all
                // three get the same size and place below the action bar.
                mIvCameraPhoto.setLayoutParams(layoutParams);
                mLoadingImageView.setLayoutParams(layoutParams);
                mVideoView.requestLayout();
            }
        }
    }


    /**
     * Sets fixed dp heights on the time bar, controller and month label through their current
     * layout params.
     */
    private void updateOtherUI() {
        mFLTimeBarView.getLayoutParams().height = DensityUtil.dip2px(110.0F);
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48.0F);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40.0F);

    }
}

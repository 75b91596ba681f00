/*
 * Follows the device's physical tilt and asks the activity to switch between portrait and
 * landscape, but only while the system auto-rotate setting is on. The inner listener snaps raw
 * sensor degrees into portrait or landscape bands 5 degrees either side of each right angle and
 * reports only changes of band. The activity sets the two request flags around its own orientation
 * switch, so a sensor report in the same direction does not trigger a second switch. onResume
 * creates and enables the listener, and onPause disables it.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.tuya.smart.ipc.camera.multipanel.presenter.CameraMutliPanelPresenter;

@SuppressLint("TuyaCheckDestroy")
public class MultiSensorAssist {
    private OrientationListener mOrientationListener;
    private final CameraMultiPageActivity mMultiActivity;
    private final CameraMutliPanelPresenter mPresenter;

    //横屏或竖屏请求过程中，略过传感器触发的切换
    private boolean isRequestLandscape;  //是否是横屏请求过程中
    private boolean isRequestPortrait;  //是否是竖屏请求过程中

    private final OrientationListener.OnChangedListener mOnChangedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int orientation) {
            // With auto-rotate off, sensor changes never switch the page, and the request flags
            // are left untouched.
            if (!isAutoRotateOn()) {
                return;
            }
            if (orientation == OrientationListener.ORIENTATION_PORTRAIT) {
                // The sensor has reached portrait, so a pending landscape request is dropped; the
                // switch is skipped while a portrait request is already under way.
                isRequestLandscape = false;
                if (!isRequestPortrait){
                    mMultiActivity.switchToPortrait();
                }
            } else if (orientation == OrientationListener.ORIENTATION_LANDSCAPE) {
                isRequestPortrait = false;
                if (!isRequestLandscape){
                    mMultiActivity.switchToLandscape();
                }
            }
        }
    };

    public MultiSensorAssist(CameraMultiPageActivity mActivity, CameraMutliPanelPresenter presenter) {
        this.mMultiActivity = mActivity;
        this.mPresenter = presenter;
    }

    /**
     * A missing ACCELEROMETER_ROTATION setting defaults to 0 and counts as off.
     */
    protected boolean isAutoRotateOn() {
        return Settings.System.getInt(mMultiActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }


    public void onPause(){
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    /**
     * Any earlier listener is disabled before a fresh one replaces it; the new one starts at
     * unknown, so its first reading inside a band is always reported.
     */
    public void onResume(){
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationListener(mMultiActivity, mOnChangedListener);
        mOrientationListener.enable();
    }


    /**
     * Each setter clears the other flag, so at most one request is marked as in progress at a
     * time.
     */
    public void setRequestLandscape(boolean requestLandscape){
        this.isRequestLandscape = requestLandscape;
        this.isRequestPortrait = false;
    }

    public void setRequestPortrait(boolean requestPortrait){
        this.isRequestPortrait = requestPortrait;
        this.isRequestLandscape = false;
    }


    private static class OrientationListener extends OrientationEventListener {
        public static final int ORIENTATION_UN_KNOW = 0;
        public static final int ORIENTATION_PORTRAIT = 1;
        public static final int ORIENTATION_LANDSCAPE = 2;
        /**
         * Half-width in degrees of each band around 0, 90, 180 and 270.
         */
        public static final int ACCURACY = 5;
        /**
         * Last band reported; a reading in the same band is not passed on again.
         */
        private int mOrientation = ORIENTATION_UN_KNOW;
        private final OnChangedListener onOrientationListener;

        public OrientationListener(Context context, OnChangedListener listener) {
            super(context);
            this.onOrientationListener = listener;
        }

        @Override
        public void onOrientationChanged(int rotate) {
            int newConfig = ORIENTATION_UN_KNOW;
            // Examples: 3, 357 and 178 map to portrait; 93 and 268 map to landscape; 45 matches
            // neither band.
            if (rotate >= 0 && rotate < ACCURACY || rotate <= 360 && rotate > 360 - ACCURACY || rotate > 180 - ACCURACY && rotate < 180 + ACCURACY) {
                newConfig = ORIENTATION_PORTRAIT;
            } else if (rotate > 270 - ACCURACY && rotate < 270 + ACCURACY || rotate > 90 - ACCURACY && rotate < 90 + ACCURACY) {
                newConfig = ORIENTATION_LANDSCAPE;
            }
            // Readings between bands, and the -1 the platform sends when the device lies flat, are
            // dropped, so the last band stays in force.
            if (newConfig == ORIENTATION_UN_KNOW) {
                return;
            }

            if (newConfig != mOrientation) {
                mOrientation = newConfig;
                if (this.onOrientationListener != null) {
                    this.onOrientationListener.onChanged(mOrientation);
                }
            }
        }

        public interface OnChangedListener {
            void onChanged(int newConfig);
        }
    }
}

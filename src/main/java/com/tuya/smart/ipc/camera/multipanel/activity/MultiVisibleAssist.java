/*
 * Shows or hides the multi-camera page's widgets from two facts read from the presenter at call
 * time: whether the camera list is empty and whether the page is in portrait. An empty list shows
 * the no-device tip and hides the list and every control. With devices, portrait shows the title,
 * tab and select bars, full-screen button and PTZ control, while landscape shows only the
 * full-screen operate layout. The activity passes in every view except the tip.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.tuya.smart.camera.uiview.tab.TabViewLayout;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.MultiTabSelectLayout;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.ipc.camera.multipanel.presenter.CameraMutliPanelPresenter;
import com.tuya.smart.ipc.camera.ui.R;

@SuppressLint("TuyaCheckDestroy")
public class MultiVisibleAssist {
    private TextView tvNoDeviceTip;
    private final CameraMultiPageActivity mMultiActivity;
    private final CameraMutliPanelPresenter mPresenter;
    private final TextView tvTitle;
    private final NestedScrollView nlList;
    private final MultiTabSelectLayout cameraMultiSelect;
    private final TabViewLayout cameraTabLayout;
    private final ImageView ivFullScreen;
    private final CameraFullScreenOperateLayout mFullScreenOperateLayout;
    private final CameraFullToolBar mFullToolBar;
    private final Toolbar mToolBar;
    private final NewUIPTZControlView ptzControlView;

    public MultiVisibleAssist(CameraMultiPageActivity mMultiActivity,
                              CameraMutliPanelPresenter presenter,
                              TextView tvTitle,
                              NestedScrollView nlList,
                              MultiTabSelectLayout cameraMultiSelect,
                              TabViewLayout cameraTabLayout,
                              ImageView ivFullScreen,
                              CameraFullScreenOperateLayout mFullScreenOperateLayout,
                              CameraFullToolBar mFullToolBar,
                              Toolbar mToolBar,
                              NewUIPTZControlView ptzControlView) {
        this.mMultiActivity = mMultiActivity;
        this.mPresenter = presenter;
        // Looked up by id on the activity, so the activity's layout must already be set when this
        // constructor runs.
        this.tvNoDeviceTip = mMultiActivity.findViewById(R.id.tv_no_device_tip);
        this.tvTitle = tvTitle;
        this.nlList = nlList;
        this.cameraMultiSelect = cameraMultiSelect;
        this.cameraTabLayout = cameraTabLayout;
        this.ivFullScreen = ivFullScreen;
        this.mFullScreenOperateLayout = mFullScreenOperateLayout;
        this.mFullToolBar = mFullToolBar;
        this.mToolBar = mToolBar;
        this.ptzControlView = ptzControlView;
    }

    public void updateWidgetVisible() {
        // An empty camera list switches the whole page to its no-device state, whatever the
        // orientation.
        final boolean isNoDevice = mPresenter.getCameraDevices().size() == 0;

        //是否竖屏
        boolean isShowPortBack = mPresenter.isPortrait();

        tvNoDeviceTip.setVisibility(isNoDevice ? View.VISIBLE : View.GONE);
        // Visible only when there are devices and the page is in portrait; the tab layout,
        // full-screen button and PTZ control follow the same rule.
        tvTitle.setVisibility(isNoDevice ? View.GONE : isShowPortBack ? View.VISIBLE : View.GONE);
        nlList.setVisibility(isNoDevice ? View.GONE : View.VISIBLE);
        cameraMultiSelect.setVisible(!isNoDevice && isShowPortBack);
        cameraTabLayout.setVisibility(isNoDevice ? View.GONE : isShowPortBack ? View.VISIBLE : View.GONE);
        ivFullScreen.setVisibility(isNoDevice ? View.GONE : isShowPortBack ? View.VISIBLE : View.GONE);
        // Inverse of the portrait widgets: the operate layout shows only when there are devices
        // and the page is in landscape.
        mFullScreenOperateLayout.setVisibility(isNoDevice ? View.GONE : isShowPortBack ? View.GONE : View.VISIBLE);
        ptzControlView.setVisibility(isNoDevice ? View.GONE : isShowPortBack ? View.VISIBLE : View.GONE);

        // The two toolbars depend on orientation alone, so exactly one shows even with no devices;
        // for example, no devices in landscape shows the tip and the full-screen toolbar.
        mToolBar.setVisibility(isShowPortBack ? View.VISIBLE : View.GONE);
        mFullToolBar.setVisibility(isShowPortBack ? View.GONE : View.VISIBLE);
    }
}

/*
 * Holds the camera id and the page orientation for presenters built on the playback model and
 * view. The play status is passed straight from the model, and the view is told only when the
 * camera goes offline. The session and frame hooks are left empty for subclasses to override.
 */
package com.tuya.smart.camera.panelimpl.base.panelbase;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.tuya.smart.ipc.panel.api.basemvp.BasePresenter;
import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView;

/**
 * Base of a camera panel's presenter: the camera it is for, whether the page stands upright, and
 * the camera going offline.
 */
public abstract class BaseCameraPresenter<M extends IPlayBackModel, V extends IPlayBackView> extends BasePresenter<M, V> {

    protected final String devId;
    /**
     * Starts upright; onConfigurationChanged keeps it current afterwards.
     */
    protected boolean isPortrait = true;

    public BaseCameraPresenter(String devId) {
        this.devId = devId;
    }

    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return mIModel.getPlayStatus();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        // Anything other than landscape, including an undefined orientation, counts as upright.
        isPortrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** a phone page has no configuration to pretend */
    @Override
    public void fakeConfigurationChanged(boolean before) {
    }

    public void devSessionChange(boolean devSessionChange) {
    }

    public void deviceOnlineUpdate(boolean online) {
        // Coming online sends nothing to the view, and nothing is sent while no view is attached.
        if (!online && mIView != null) {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
        }
    }

    public void videoFrameInfo(long timeStamp) {
    }

    public void videoFrameInfoChange(boolean isChange) {
    }
}

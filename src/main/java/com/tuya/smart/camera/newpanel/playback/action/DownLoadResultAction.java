/*
 * Names the download-result dialog PlayBackDownLoadResult and gives each getActionAdapter call its
 * own DownLoadResultAdapter.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class DownLoadResultAction extends BaseAction<Dialog> { //下载结果提示

    public static final String actionName = "PlayBackDownLoadResult";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        // No adapter is reused across calls.
        return new DownLoadResultAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

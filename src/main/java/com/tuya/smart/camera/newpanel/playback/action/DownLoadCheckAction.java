/*
 * Names the download-start confirmation PlayBackDownLoadCheckStart and hands out a new
 * DownLoadCheckStartAdapter per getActionAdapter call, so each adapter keeps its own dialog and
 * listener.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class DownLoadCheckAction extends BaseAction<Dialog> { //下载开始提示

    public static final String actionName = "PlayBackDownLoadCheckStart";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        return new DownLoadCheckStartAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

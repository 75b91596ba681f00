/*
 * Names the delete/download progress dialog PlayBackDeleteOrDownLoadProgress and supplies a new
 * ProgressActionAdapter per request; that adapter's call reads one of the two type constants as
 * its second argument.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class ProgressAction extends BaseAction<Dialog> { // 删除or下载进度条


    public static final String actionName = "PlayBackDeleteOrDownLoadProgress";

    public static final int TYPE_DELETE = 0;

    /**
     * Only this value makes the adapter show a cancel button; any other value behaves like
     * TYPE_DELETE.
     */
    public static final int TYPE_DOWNLOAD = 1;

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        return new ProgressActionAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }

}

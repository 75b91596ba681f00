/*
 * Names the delete-result prompt PlayBackDeleteResult and returns a new DeleteResultAdapter for
 * every getActionAdapter call, so adapters never share a dialog or listener.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class DeleteResultAction extends BaseAction<Dialog> { // 删除结果提示

    public static final String actionName = "PlayBackDeleteResult";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        return new DeleteResultAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

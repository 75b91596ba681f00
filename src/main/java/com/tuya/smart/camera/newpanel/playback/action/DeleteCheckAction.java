/*
 * Registers the delete-confirmation dialog under the name PlayBackDeleteCheck, with
 * DeleteCheckAdapter doing the dialog work.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class DeleteCheckAction extends BaseAction<Dialog> { // 二次确认 是否要删除

    public static final String actionName = "PlayBackDeleteCheck";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        // Each call returns a fresh adapter, so no two adapters share a dialog or listener.
        return new DeleteCheckAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

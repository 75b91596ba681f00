/*
 * Registers the SD-card format confirmation under the name SdCardFormatCheck; every
 * getActionAdapter call returns a new SdCardFormatCheckAdapter.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class SdCardFormatCheckAction extends BaseAction<Dialog> { //sdcard格式化

    public static final String actionName = "SdCardFormatCheck";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        return new SdCardFormatCheckAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

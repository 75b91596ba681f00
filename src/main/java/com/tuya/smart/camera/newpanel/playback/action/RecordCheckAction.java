/*
 * Names the recorded-playback prompt PlayBackRecordCheck and builds a fresh RecordCheckAdapter per
 * getActionAdapter call; that adapter decides from its first argument whether a dialog appears at
 * all.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class RecordCheckAction extends BaseAction<Dialog> { // 有无回看录像的提示

    public static final String actionName = "PlayBackRecordCheck";

    @NonNull
    @Override
    public BaseActionAdapter<Dialog> getActionAdapter() {
        return new RecordCheckAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

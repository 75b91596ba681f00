/*
 * Registers the SD card format progress action; each getActionAdapter call builds a new
 * SdCardFormatProgressAdapter.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class SdCardFormatProgressAction extends BaseAction{
    /**
     * ActionHoldHelper caches the adapter under this name.
     */
    public static final String actionName = "SdCardFormatProgress";
    @NonNull
    @Override
    public BaseActionAdapter getActionAdapter() {
        return new SdCardFormatProgressAdapter();
    }

    @NonNull
    @Override
    public String getActionName() {
        return actionName;
    }
}

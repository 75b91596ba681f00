package com.tuya.smart.camera.newpanel.playback.action;

import android.content.Context;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.uispecs.component.ProgressView;

public class SdCardFormatProgressAdapter extends BaseActionAdapter {

    public ProgressView sdcardProgressView;

    @Override
    public Object call(Object... values) {
        // Expects a Context and the tip message. While the view is shown, further calls do nothing, so
        // the first message stays.
        if (action != null && values != null && values.length > 1) {
            if (sdcardProgressView == null) {
                Context context = (Context) values[0];
                String msg = (String) values[1];
                sdcardProgressView = new ProgressView(context);
                sdcardProgressView.setDialogCannotCancel();
                sdcardProgressView.showTip(msg);
                sdcardProgressView.showDialog();
            } else if (!sdcardProgressView.isShow()) {
                sdcardProgressView.showTip((String) values[1]);
                sdcardProgressView.showDialog();
            }
        }

        return null;
    }

    @Override
    public Object cancel(Object... values) {
        // The view is hidden but kept, so a later call shows it again with the new tip.
        if (sdcardProgressView != null) {
            sdcardProgressView.hideDialog();
        }
        return null;
    }

    @Override
    public boolean isWorking() {
        return sdcardProgressView != null ? sdcardProgressView.isShow() : false;
    }

    @Override
    public void release() {
        if(sdcardProgressView != null){
            sdcardProgressView.onDestroy();
            sdcardProgressView = null;
        }
    }

    @Override
    public Object update(Object... values) {
        if (sdcardProgressView != null) {
            if (values != null && values.length > 1) {
                // Expects an Integer progress and a numeric speed. Updates sent before call are
                // dropped.
                int finalProgress = (Integer) values[0];
                long netSpeed = ((Number) values[1]).longValue();
                sdcardProgressView.showProgress(finalProgress, netSpeed);
            }
        }
        return null;
    }
}

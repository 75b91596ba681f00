// Stand-in for the camera kit's mobile-data tip (not served): a note that the video uses mobile
// data, shown for a few seconds.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class MobileNetworkTipLayout extends TextView {

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setText(R.string.ipc_mobile_network_tip);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        postDelayed(() -> setVisibility(GONE), 3000);
    }
}

// Stand-in for the camera kit's recording timer (not served): a red dot and the time a recording
// has run.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.LinearLayout;

public class ChronometerLayout extends LinearLayout {

    private final Chronometer chronometer;

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chronometer = new Chronometer(context);
        chronometer.setTextColor(Color.RED);
        addView(chronometer);
    }

    public void startRecordRefresh(Context context) {
        setVisibility(VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    public void stopRecordRefresh() {
        chronometer.stop();
    }
}

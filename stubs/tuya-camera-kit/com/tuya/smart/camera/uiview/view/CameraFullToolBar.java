// Stand-in for the camera kit's landscape toolbar (not served): back, mute and clarity buttons.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CameraFullToolBar extends LinearLayout {

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ChildViews.image(this, R.id.camera_toolbar_back, Color.parseColor("#607D8B"));
        ChildViews.image(this, R.id.camera_full_mute, Color.parseColor("#4CAF50"));
        ChildViews.text(this, R.id.camera_full_clarity, "HD");
    }

    public View getChildView(int id) {
        return findViewById(id);
    }
}

// Stand-in for the camera kit's landscape control column (not served): snapshot, record and
// talk/mute buttons, enabled by the play and record state.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CameraFullScreenOperateLayout extends LinearLayout {

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ChildViews.image(this, R.id.camera_full_snapshot_btn, Color.parseColor("#2196F3"));
        ChildViews.image(this, R.id.camera_full_record_btn, Color.parseColor("#F44336"));
        ChildViews.image(this, R.id.camera_full_talk_btn, Color.parseColor("#4CAF50"));
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void allControllerEnableByPlayState(boolean enabled) {
        ChildViews.enable(findViewById(R.id.camera_full_snapshot_btn), enabled);
        ChildViews.enable(findViewById(R.id.camera_full_record_btn), enabled);
        ChildViews.enable(findViewById(R.id.camera_full_talk_btn), enabled);
    }

    /** while recording only the record button stays usable */
    public void otherControllerEnableByRecordState(boolean enabled) {
        ChildViews.enable(findViewById(R.id.camera_full_snapshot_btn), enabled);
        ChildViews.enable(findViewById(R.id.camera_full_talk_btn), enabled);
    }

    public void recordState(boolean recording) {
        findViewById(R.id.camera_full_record_btn).setSelected(recording);
    }
}

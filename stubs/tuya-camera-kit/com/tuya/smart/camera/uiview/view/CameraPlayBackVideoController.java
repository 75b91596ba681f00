// Stand-in for the camera kit's playback control row (not served): play/pause, snapshot, record,
// delete the day, download, and the two full-screen switches; tells its page which was tapped.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CameraPlayBackVideoController extends LinearLayout {

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int id);
    }

    private OnChildClickListener listener;
    private boolean vFullScreen;

    public CameraPlayBackVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] ids = {R.id.iv_cloud_play, R.id.iv_cloud_snapshot, R.id.iv_cloud_record, R.id.iv_cloud_delete,
                R.id.iv_cloud_download, R.id.iv_full_screen, R.id.iv_vertical_full_screen};
        int[] colors = {Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"), Color.parseColor("#F44336"),
                Color.parseColor("#9E9E9E"), Color.parseColor("#FF9800"), Color.parseColor("#607D8B"),
                Color.parseColor("#795548")};
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            ChildViews.image(this, id, colors[i]).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCameraVideoControllerChildClick(id);
                }
            });
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setChildGone(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            ChildViews.enable(findViewById(id), enabled);
        }
    }

    public void setHFullScreenEnable(boolean enabled) {
        ChildViews.enable(findViewById(R.id.iv_full_screen), enabled);
    }

    public void setVFullScreenClicked(boolean vFullScreen) {
        this.vFullScreen = vFullScreen;
        findViewById(R.id.iv_vertical_full_screen).setSelected(vFullScreen);
    }

    /** the record button shows whether a recording runs */
    public void recordState(boolean recording) {
        findViewById(R.id.iv_cloud_record).setSelected(recording);
    }
}

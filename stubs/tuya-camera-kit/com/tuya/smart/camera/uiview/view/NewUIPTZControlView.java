// Stand-in for the camera kit's pan-tilt pad (not served): four direction keys and the focus keys
// (near, far); a key turns or focuses the camera while it is held down.
package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;

public class NewUIPTZControlView extends LinearLayout {

    public interface OnPTZListener {
        void onDirection(PTZDirection direction);

        void onDirectionStop();

        void onFocus(CameraFocus focus);

        void onFocusStop();
    }

    private OnPTZListener listener;

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        key(R.id.camera_ptz_up, PTZDirection.UP, null);
        key(R.id.camera_ptz_down, PTZDirection.DOWN, null);
        key(R.id.camera_ptz_left, PTZDirection.LEFT, null);
        key(R.id.camera_ptz_right, PTZDirection.RIGHT, null);
        key(R.id.camera_focus_near, null, CameraFocus.NEAR);
        key(R.id.camera_focus_far, null, CameraFocus.FAR);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void key(int id, PTZDirection direction, CameraFocus focus) {
        View key = ChildViews.image(this, id, Color.parseColor(direction != null ? "#607D8B" : "#795548"));
        key.setOnTouchListener((v, event) -> {
            if (listener == null || !isEnabled()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                if (direction != null) {
                    listener.onDirection(direction);
                } else {
                    listener.onFocus(focus);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (direction != null) {
                    listener.onDirectionStop();
                } else {
                    listener.onFocusStop();
                }
            }
            return true;
        });
    }

    public void setOnPTZListener(OnPTZListener listener) {
        this.listener = listener;
    }

    /** shows the direction keys and the focus keys as the camera has them */
    public void setSupport(boolean ptz, boolean focus) {
        int[] directions = {R.id.camera_ptz_up, R.id.camera_ptz_down, R.id.camera_ptz_left, R.id.camera_ptz_right};
        for (int id : directions) {
            findViewById(id).setVisibility(ptz ? VISIBLE : GONE);
        }
        findViewById(R.id.camera_focus_near).setVisibility(focus ? VISIBLE : GONE);
        findViewById(R.id.camera_focus_far).setVisibility(focus ? VISIBLE : GONE);
    }
}

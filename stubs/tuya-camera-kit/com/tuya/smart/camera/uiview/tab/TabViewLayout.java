// Stand-in for the camera kit's operation tab (not served): the live-view buttons under the video
// (snapshot, record, talk, sound); tells its page which was tapped.
package com.tuya.smart.camera.uiview.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TabViewLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int id);
    }

    private OnTabClickListener listener;

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int[] ids = {R.id.camera_tab_snapshot, R.id.camera_tab_record, R.id.camera_tab_talk, R.id.camera_tab_mute};
        int[] colors = {Color.parseColor("#2196F3"), Color.parseColor("#F44336"), Color.parseColor("#4CAF50"),
                Color.parseColor("#FF9800")};
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            ImageView button = new ImageView(context);
            button.setId(id);
            button.setBackgroundColor(colors[i]);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 4;
            addView(button, lp);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabClick(id);
                }
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }
}

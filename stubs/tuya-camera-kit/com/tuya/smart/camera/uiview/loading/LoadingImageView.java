// Stand-in for the camera kit's video state cover (not served): over the video, a spinner with a
// note (state 1), nothing (2: the video plays), an error note with a retry button (3, or
// setErrorState), a note alone (4), or a wake-up button (0).
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingImageView extends LinearLayout {

    private final ProgressBar spinner;
    private final TextView note;
    private final TextView error;
    private final TextView wakeUp;
    private int state = 1;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        spinner = new ProgressBar(context);
        note = new TextView(context);
        note.setId(R.id.camera_loading_text);
        note.setTextColor(Color.WHITE);
        error = new TextView(context);
        error.setId(R.id.tv_error);
        error.setTextColor(Color.parseColor("#FF9800"));
        wakeUp = new TextView(context);
        wakeUp.setId(R.id.tv_wake_up);
        wakeUp.setTextColor(Color.parseColor("#FF9800"));
        wakeUp.setText(R.string.ipc_panel_open_camera);
        addView(spinner);
        addView(note);
        addView(error);
        addView(wakeUp);
        setState(1, null);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public int getState() {
        return state;
    }

    public CharSequence getText() {
        return note.getText();
    }

    public void setState(int status, String text) {
        state = status;
        setVisibility(status == 2 ? GONE : VISIBLE);
        spinner.setVisibility(status == 1 ? VISIBLE : GONE);
        note.setText(text);
        note.setVisibility(text == null ? GONE : VISIBLE);
        error.setVisibility(status == 3 ? VISIBLE : GONE);
        wakeUp.setVisibility(status == 0 ? VISIBLE : GONE);
    }

    public void setErrorState(String text, String button) {
        setState(3, text);
        error.setText(button);
    }
}

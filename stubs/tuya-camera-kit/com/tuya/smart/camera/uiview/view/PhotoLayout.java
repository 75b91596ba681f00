// Stand-in for the camera kit's saved-picture card (not served): the thumbnail of a picture or
// video just saved, a note, and a button to the album; it goes away after a few seconds.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoLayout extends LinearLayout {

    private final ImageView thumbnail;
    private final TextView message;
    private final TextView gotoPhotos;
    private final Runnable hide = () -> setVisibility(GONE);

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        thumbnail = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(thumbnail, new LayoutParams(size, size));
        message = ChildViews.text(this, View.NO_ID, "");
        gotoPhotos = ChildViews.text(this, R.id.camera_tv_goto_photos, context.getString(R.string.ipc_goto_photos));
        setVisibility(GONE);
    }

    public View getPhotoBtn() {
        return gotoPhotos;
    }

    public void loadImage(String path, String msg) {
        thumbnail.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        message.setText(msg);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }
}

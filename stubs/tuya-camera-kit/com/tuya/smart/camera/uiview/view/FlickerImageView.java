// Stand-in for the camera kit's snapshot flash (not served): the picture just taken, flashed over
// the video or flown toward a button.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class FlickerImageView extends ImageView {

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        setVisibility(VISIBLE);
    }

    /** a white flash over the video */
    public void alphaAnimation() {
        AlphaAnimation flash = new AlphaAnimation(1f, 0f);
        flash.setDuration(300);
        startAnimation(flash);
    }

    /** shrinks to (scaleX, scaleY) while moving by (toX, toY) */
    public void setFlickerAnimation(float scaleX, float scaleY, int toX, int toY, int duration, boolean fillAfter) {
        setVisibility(VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, scaleX, 1f, scaleY));
        set.addAnimation(new TranslateAnimation(0, toX, 0, toY));
        set.setDuration(duration);
        set.setFillAfter(fillAfter);
        startAnimation(set);
    }
}

/*
 * Drives the brightness preview inside a lighting dialog, which is made of four stacked lamp icons
 * and a percentage label. Callers pass a percentage through updataPercent, which sets each icon's
 * opacity and the label text. They then call showView, which grows the icons and slides and fades
 * in the label, and springs the card once those animations end. Every method uses the view
 * references that initView finds in the inherited content view, and the constructor runs initView
 * first so they are set before any other call.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.SpringScaleInterpolator;

public class SceneCustomerLightingManager extends IContentManager {

    private CardView cvLighting;
    private TextView tvBrightPercent;
    private ImageView iconLighting1;
    private ImageView iconLighting2;
    private ImageView iconLighting3;
    private ImageView iconLighting4;

    //动画执行时间
    private int ANIMATION_DURATION = 400;
    private int SPRING_ANIMATION_DURATION = 100;

    //动画参数
    private int lighting1HeightFrom = 40;
    /**
     * Each From/To pair is in dp and is converted by dpToPx when showView runs. Icon1 is the
     * largest and icon4 the smallest at both ends (40 > 30 > 22 > 15 and 330 > 213 > 117 > 46).
     */
    private int lighting1HeightTo = 330;
    private int lighting2HeightFrom = 30;
    private int lighting2HeightTo = 213;
    private int lighting3HeightFrom = 22;
    private int lighting3HeightTo = 117;
    private int lighting4HeightFrom = 15;
    private int lighting4HeightTo = 46;
    /**
     * This is the label's top-margin range. Alpha is computed as margin divided by To, so a From
     * of 0 makes the label start fully transparent.
     */
    private int tvBrightPercentMarginFrom = 0;
    private int tvBrightPercentMarginTo = 18;

    public SceneCustomerLightingManager(Context context) {
        super(context, R.layout.scene_lighting_regulation_left_layout, null);
        initView();
    }

    /**
     * Slides v down by animating its top margin from `from` to `to` pixels, and fades it in with
     * alpha value/to. At density 2, 0..18 dp becomes 0..36 px, and alpha reaches 0.5 at 18 px. v
     * must sit in a ConstraintLayout, or the cast throws.
     */
    private void animateLocation(View v, int from, int to, int time) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                layoutParams.setMargins(0, value, 0, 0);
                v.setAlpha((float) value / (float) to);
                // A margin change on existing params only takes effect after a new layout pass.
                v.requestLayout();
            }
        });
        anim.setDuration(time);
        anim.start();
    }

    /**
     * Animates v as a square: width and height follow the same value, so an icon is square from
     * the first frame.
     */
    private void animateSiza(View v, int from, int to, int time) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                layoutParams.width = value;
                v.requestLayout();
            }
        });
        anim.setDuration(time);
        anim.start();
    }

    private void initView() {
        cvLighting = mContentView.findViewById(R.id.cv_lighting);
        tvBrightPercent = mContentView.findViewById(R.id.tv_bright_percent);
        iconLighting1 = mContentView.findViewById(R.id.icon_lighting1);
        iconLighting2 = mContentView.findViewById(R.id.icon_lighting2);
        iconLighting3 = mContentView.findViewById(R.id.icon_lighting3);
        iconLighting4 = mContentView.findViewById(R.id.icon_lighting4);
    }

    /**
     * A short bounce of the whole card from 95% to full size over SPRING_ANIMATION_DURATION.
     * showView schedules it for when the growth animations are due to end.
     */
    private void onScaleAnimation() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(cvLighting, "scaleX", 0.95f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(cvLighting, "scaleY", 0.95f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(SPRING_ANIMATION_DURATION);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    /**
     * Splits 0..100 into four bands of 25. The icon for the band that holds progress gets alpha
     * (offset within the band + 5)/100. Icons for higher bands drop to 0.05, and icons for lower
     * bands keep fixed levels. For example, 80 gives icon1 0.10, 60 gives icon2 0.15, and 30 gives
     * icon3 0.10.
     */
    private void updateProgressView(int progress) {
        float height = (float) progress - 75;
        if (height >= 0) {
            iconLighting1.setAlpha((height + 5) / 100);
            iconLighting2.setAlpha(0.3f);
            iconLighting3.setAlpha(0.3f);
            iconLighting4.setAlpha(0.8f);
        } else {
            height = (float) progress - 50;
            if (height >= 0) {
                iconLighting1.setAlpha(0.05f);
                iconLighting2.setAlpha((height + 5) / 100);
                iconLighting3.setAlpha(0.3f);
                iconLighting4.setAlpha(0.8f);
            } else {
                height = (float) progress - 25;
                if (height >= 0) {
                    iconLighting1.setAlpha(0.05f);
                    iconLighting2.setAlpha(0.05f);
                    iconLighting3.setAlpha((height + 5) / 100);
                    iconLighting4.setAlpha(0.8f);
                } else {
                    iconLighting1.setAlpha(0.05f);
                    iconLighting2.setAlpha(0.05f);
                    iconLighting3.setAlpha(0.05f);
                    // The lowest band adds 55 instead of 5, so icon4 stays at 0.55 or above for
                    // any progress from 0. For example, 10 gives 0.65.
                    iconLighting4.setAlpha((progress + 55f) / 100f);
                }
            }
        }
        tvBrightPercent.setText(progress + "%");
    }

    //dp转像素
    int dpToPx(int dp) {
        // Rounds instead of truncating, so 330 dp at density 2.75 gives 908 px rather than 907.
        DisplayMetrics displayMetrics = mContentView.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * All five animations start together with the same duration. The delayed post starts the
     * card's spring scale 400 ms later, when they are due to finish.
     */
    public void showView() {
        animateSiza(iconLighting1, dpToPx(lighting1HeightFrom), dpToPx(lighting1HeightTo), ANIMATION_DURATION);
        animateSiza(iconLighting2, dpToPx(lighting2HeightFrom), dpToPx(lighting2HeightTo), ANIMATION_DURATION);
        animateSiza(iconLighting3, dpToPx(lighting3HeightFrom), dpToPx(lighting3HeightTo), ANIMATION_DURATION);
        animateSiza(iconLighting4, dpToPx(lighting4HeightFrom), dpToPx(lighting4HeightTo), ANIMATION_DURATION);
        animateLocation(tvBrightPercent, dpToPx(tvBrightPercentMarginFrom), dpToPx(tvBrightPercentMarginTo), ANIMATION_DURATION);
        cvLighting.postDelayed(new Runnable() {
            @Override
            public void run() {
                onScaleAnimation();
            }
        }, ANIMATION_DURATION);
    }

    /**
     * Only refreshes the icons and the label, with no animation, so it can run before showView, as
     * SceneLightingDialog does.
     */
    public void updataPercent(int progress) {
        updateProgressView(progress);
    }
}

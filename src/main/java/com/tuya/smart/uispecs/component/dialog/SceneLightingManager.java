/*
 * Runs a vertical brightness slider in a lighting dialog: a card whose height grows on entry, four
 * lamp icons whose opacity tracks the level, a percentage label and a seek bar. A seek bar move
 * goes through updataPercent, which stores the value in percent and refreshes the icons, label and
 * seek bar; the same value is then forwarded to OnSceneLightingListener. A tap on the dismiss area
 * reports the last stored percent through onDismiss. setContentViewBottomLocation positions the
 * slider, and showView plays the entry animations.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.SpringScaleInterpolator;

public class SceneLightingManager extends IContentManager {

    private View viewDismiss;
    private RelativeLayout rlLightingLayout;
    private CardView cvLighting;
    private TextView tvBrightPercent;
    private ImageView iconLighting1;
    private ImageView iconLighting2;
    private ImageView iconLighting3;
    private ImageView iconLighting4;
    private AppCompatSeekBar sbLighting;

    private OnSceneLightingListener lightingListener;
    /**
     * The last level applied through updataPercent, which is what onDismiss reports. It stays 0 if
     * updataPercent was never called.
     */
    private int percent;

    //动画执行时间
    private int ANIMATION_DURATION = 250;
    private int SPRING_ANIMATION_DURATION = 100;

    //动画参数
    private int lighting1HeightFrom = 14;
    /**
     * The values are in dp and are converted by dpToPx when showView runs. The card grows from 14
     * to 122 dp, and the label's right margin goes from 0 to 18 dp.
     */
    private int lighting1HeightTo = 122;
    private int tvBrightPercentMarginFrom = 0;
    private int tvBrightPercentMarginTo = 18;
    public interface OnSceneLightingListener {
        void onDismiss(int percent);

        void updataPercent(int percent);
    }

    public SceneLightingManager(Context context, OnSceneLightingListener mListener) {
        super(context, R.layout.scene_lighting_progress_right_layout, null);
        lightingListener = mListener;
        initView();
    }

    /**
     * Animates the right margin rather than the top margin, so v must sit in a FrameLayout. Alpha
     * is value/to, so the label fades in as its margin grows.
     */
    private void animateLocation(View v, int from, int to, int time) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.setMargins(0, 0, value, 0);
                v.setAlpha((float) value / (float) to);
                v.requestLayout();
            }
        });
        anim.setDuration(time);
        anim.start();
    }

    /**
     * Animates height only, so the card keeps its width.
     */
    private void animateSiza(View v, int from, int to, int time) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.requestLayout();
            }
        });
        anim.setDuration(time);
        anim.start();
    }

    private void initView() {
        viewDismiss = mContentView.findViewById(R.id.view_dismiss);
        rlLightingLayout = mContentView.findViewById(R.id.rl_lighting_layout);
        cvLighting = mContentView.findViewById(R.id.cv_lighting);
        tvBrightPercent = mContentView.findViewById(R.id.tv_bright_percent);
        iconLighting1 = mContentView.findViewById(R.id.icon_lighting1);
        iconLighting2 = mContentView.findViewById(R.id.icon_lighting2);
        iconLighting3 = mContentView.findViewById(R.id.icon_lighting3);
        iconLighting4 = mContentView.findViewById(R.id.icon_lighting4);
        sbLighting = mContentView.findViewById(R.id.sb_lighting);

        viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lightingListener != null) {
                    lightingListener.onDismiss(percent);
                }
            }
        });

        // Fires for user drags and for calls to setProgress alike. The boolean is not checked, so
        // both paths report to the listener.
        sbLighting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A level of 0 is raised to 1, so the reported brightness is never 0.
                // updataPercent then calls setProgress(1), which comes back here once with 1 and
                // stops, because SeekBar fires no change for a value it already holds.
                if (i == 0) {
                    i = 1;
                }
                updataPercent(i);
                if (lightingListener != null) {
                    lightingListener.updataPercent(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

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
     * Uses the same four-band opacity mapping as SceneCustomerLightingManager (for example, 80
     * gives icon1 alpha 0.10). It also moves the seek bar, so calls from outside update the thumb
     * too.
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
                    iconLighting4.setAlpha((progress + 55f) / 100f);
                }
            }
        }
        tvBrightPercent.setText(progress + "%");
        // When progress already equals the seek bar's value, this raises no listener callback,
        // which stops updates driven by the seek bar from looping.
        sbLighting.setProgress(progress);
    }

    //dp转像素
    int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContentView.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * bottom is in pixels. The slider's top margin is set to the R.dimen.dp_122 size above it: for
     * example, bottom 1000 with that size at 366 px gives topMargin 634. The activity reference
     * must still be alive, since its resources are read here.
     */
    public void setContentViewBottomLocation(int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLightingLayout.getLayoutParams();
        layoutParams.topMargin = bottom - activityWeakReference.get().getResources().getDimensionPixelSize(R.dimen.dp_122);
        rlLightingLayout.setLayoutParams(layoutParams);
    }

    /**
     * The card growth and the label slide start together over 250 ms. The spring scale is posted
     * to begin when they are due to finish.
     */
    public void showView() {
        animateSiza(cvLighting, dpToPx(lighting1HeightFrom), dpToPx(lighting1HeightTo), ANIMATION_DURATION);
        animateLocation(tvBrightPercent, dpToPx(tvBrightPercentMarginFrom), dpToPx(tvBrightPercentMarginTo), ANIMATION_DURATION);
        cvLighting.postDelayed(new Runnable() {
            @Override
            public void run() {
                onScaleAnimation();
            }
        }, ANIMATION_DURATION);
    }

    /**
     * Stores the level before redrawing, so a later dismiss tap reports the last value shown.
     */
    public void updataPercent(int progress) {
        percent = progress;
        updateProgressView(progress);
    }
}

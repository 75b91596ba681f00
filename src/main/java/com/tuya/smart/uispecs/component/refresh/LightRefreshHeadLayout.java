/*
 * Drives a pull-to-refresh header that swaps between three Lottie animation assets as the swipe
 * layout reports pulling, release, completion and movement. onFinishInflate binds the animation
 * and text views and recolours themed strokes once a composition loads; every callback here uses
 * those views, so it must have run first. While dragging, onMove maps the pull distance onto a
 * thin slice of the animation's progress. onPrepare, onRelease and onComplete restart the view
 * with a new asset through startAni. mStatus lets the done animation play only after onPrepare has
 * started a cycle.
 */
package com.tuya.smart.uispecs.component.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import java.util.List;

/**
 * Custom header
 */
public class LightRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public static final String TAG = "UISPECS_CUSTOM_REFRESH";
    private static final String ANI_PULL = "light_ani_refresh_pull.json";
    private static final String ANI_REFRESH = "light_ani_refresh_refresh.json";
    private static final String ANI_DONE = "light_ani_refresh_done.json";
    private LottieAnimationView ivRefresh;
    private TextView tvRefresh;


    /**
     * Pull distance in pixels at which onMove switches to the "release to refresh" state; it is
     * also the divisor that turns distance into animation progress.
     */
    private int mHeaderHeight;
    private static final int STATUS_INIT = 0; //Init
    private static final int STATUS_START = 1; //Started
    private static final int STATUS_CONMPLETE = 2;//Compeleted
    /**
     * Set to STATUS_START by onPrepare and to STATUS_CONMPLETE by onComplete, so a completion
     * without a preceding prepare is ignored.
     */
    private int mStatus = STATUS_INIT;


    public LightRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public LightRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The dimension is read as a pixel offset, so fractional values are truncated.
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    // Trigger refresh
    @Override
    public void onRefresh() {
        tvRefresh.setText(R.string.ty_home_tip_refreshing);
    }


    // Pull to Refresh
    @Override
    public void onPrepare() {
        // The pull asset plays once without looping; marking the cycle started is what allows
        // onComplete to respond.
        startAni(ANI_PULL, false);
        mStatus = STATUS_START;
    }

    // Release to Refresh
    @Override
    public void onRelease() {
        // The refreshing asset loops until onComplete replaces it.
        startAni(ANI_REFRESH, true);
    }

    @Override
    public void onComplete() {
        // A repeated completion, or one that arrives before any prepare, changes nothing.
        if (mStatus == STATUS_START) {
            tvRefresh.setText(R.string.ty_home_tip_refresh_over);
            startAni(ANI_DONE, false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRefresh = findViewById(com.tuya.smart.uispecs.R.id.iv_load);
        tvRefresh = findViewById(com.tuya.smart.uispecs.R.id.tvRefresh);
        ivRefresh.setAnimation(ANI_PULL);
        ivRefresh.loop(true);
        // The colour is resolved once per inflation and captured by the value callback below.
        int color = ContextCompat.getColor(getContext(), R.color.primary_button_bg_color);

        ivRefresh.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // The "**" wildcard resolves every key path in the composition. Each path whose
                // element at depth 2 matches the theme layer name gets its stroke colour
                // overridden.
                List<KeyPath> keyPaths = ivRefresh.resolveKeyPath(new KeyPath("**"));
                for (KeyPath keyPath : keyPaths) {
                    if (keyPath.matches("Tuya Theme Stroke 1", 2))
                        ivRefresh.addValueCallback(keyPath, LottieProperty.STROKE_COLOR
                                , new SimpleLottieValueCallback<Integer>() {
                                    @Override
                                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                        return color;
                                    }
                                });
                }
            }
        });
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // When the layout reports the refresh as complete, movement leaves the header untouched.
        if (isComplete) {
            // Refreshing. There is no operation
        } else if (y >= mHeaderHeight) {  // when triggering angle
            tvRefresh.setText(R.string.ty_home_tip_refresh_start);
            // The full 0–1 range lets the pull animation run to its end once the trigger distance
            // is passed.
            ivRefresh.setMinAndMaxProgress(0f, 1f);
        } else if (y < mHeaderHeight) {  // without triggering angle
            tvRefresh.setText(R.string.ty_home_tip_refreshing);
            // Progress is clamped to a one-pixel-wide window ending at y. For example, with
            // mHeaderHeight 200 and y 100, the window is 0.495 to 0.5, so resuming the animation
            // shows the frame that matches the finger position.
            ivRefresh.setMinAndMaxProgress((float) (y - 1) / mHeaderHeight, (float) y / mHeaderHeight);
            ivRefresh.resumeAnimation();
        }
    }

    private void startAni(String animation, boolean isRepeat) {
        // Playback is cancelled before the asset is swapped, so the old animation stops before the
        // new one and its loop flag take effect.
        ivRefresh.cancelAnimation();
        ivRefresh.setAnimation(animation);
        ivRefresh.loop(isRepeat);
        ivRefresh.playAnimation();
    }
}

/*
 * Shows one seek bar for a single light attribute, plus a saturation bar that is shown in colour
 * mode, and reports both values together to a listener. showWorkMode stores the mode in mEditMode
 * and sets the main bar's style and maximum. The main bar's callbacks read that mode to clamp
 * brightness and to tint the saturation bar by hue. Each report carries the pair (attribute
 * progress, saturation progress), whichever bar moved, and the close animation hides the panel
 * when it finishes.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.seekbar.LightSingleSlideSeekBar;
import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

public class LightSingleSlidePanel extends FrameLayout {

    private Context context;
    private ImageView ivShadow;
    private ImageView ivBack;
    private LightSingleSlideSeekBar attributeSingleSeekBar, saturationSingleSeekBar;

    private OnLightSingleSlidePanelListener onLightSingleSlidePanelListener;
    /**
     * Read by the main bar's callbacks; it stays BRIGHT until showWorkMode is called.
     */
    private LightSceneEditMode mEditMode = LightSceneEditMode.BRIGHT;
    private Animation openAnim = null;
    private Animation closeAnim = null;

    public LightSingleSlidePanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LightSingleSlidePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LightSingleSlidePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * onClose is sent before the close animation starts, and neither happens without a listener.
     */
    private void onBackClicked(View view) {
        if (onLightSingleSlidePanelListener != null) {
            onLightSingleSlidePanelListener.onClose();
            startAnimation(closeAnim);
        }
    }

    private void initView(Context context) {
        this.context = context;
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.light_scene_layout_single_slide_panel, this);
        ivShadow = findViewById(R.id.ivShadow);
        ivBack = findViewById(R.id.iv_back);
        attributeSingleSeekBar = findViewById(R.id.attribute_single_seek_bar);
        saturationSingleSeekBar = findViewById(R.id.saturation_single_seek_bar);
        if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
            ivShadow.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            ivBack.setImageResource(R.drawable.light_scene_icon_back_dark);
        }
        attributeSingleSeekBar.setOnLightSeekBarChangeListener(new LightSingleSlideSeekBar.OnLightSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Brightness may not drop below 1: a value of 0 is pushed back to 1 on the bar and
                // reported as 1, matching the 1..100 brightness bounds that LightRangePanel sets.
                if (mEditMode == LightSceneEditMode.BRIGHT && progress < 1) {
                    attributeSingleSeekBar.setProgress(1);
                    progress = 1;
                }
                // In colour mode the main bar holds a hue, so the saturation bar's tint follows it
                // while the user drags.
                if (mEditMode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(progress);
                }
                if (onLightSingleSlidePanelListener != null) {
                    onLightSingleSlidePanelListener.onProgressChanged(progress, saturationSingleSeekBar.getProgress());
                }
            }

            @Override
            public void onProgressStop(int progress) {
                if (mEditMode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(progress);
                }
                if(onLightSingleSlidePanelListener!=null){
                    onLightSingleSlidePanelListener.onStopTrackingTouch(progress,saturationSingleSeekBar.getProgress());
                }
            }
        });
        saturationSingleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onLightSingleSlidePanelListener != null) {
                    // Only user drags are reported, so calling setSaturation from code does not
                    // echo back to the listener.
                    if (fromUser) {
                        onLightSingleSlidePanelListener.onProgressChanged(attributeSingleSeekBar.getProgress(), saturationSingleSeekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onLightSingleSlidePanelListener != null) {
                    onLightSingleSlidePanelListener.onStopTrackingTouch(attributeSingleSeekBar.getProgress(), saturationSingleSeekBar.getProgress());
                }
            }
        });

        ivBack.setOnClickListener(view -> {
            onBackClicked(view);
        });

        openAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_open);
        closeAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_close);
        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void close() {
        startAnimation(closeAnim);
    }

    public void hideSaturation() {
        saturationSingleSeekBar.setVisibility(GONE);
    }

    public void open() {
        this.setVisibility(View.VISIBLE);
        startAnimation(openAnim);
    }

    public void setOnLightFunctionPanelListener(OnLightSingleSlidePanelListener onLightFunctionPanelListener) {
        this.onLightSingleSlidePanelListener = onLightFunctionPanelListener;
    }

    /**
     * Also recolours the saturation bar from this value, whatever the current mode.
     */
    public void setProgress(int progress) {
        attributeSingleSeekBar.setProgress(progress);
        setSaturationColor(progress);
    }

    public void setSaturation(int progress) {
        saturationSingleSeekBar.setProgress(progress);
    }

    /**
     * Builds a colour with hue = progress degrees and full saturation and value, e.g. 120 gives
     * HSV (120, 1, 1), and uses it to style the saturation bar. Progress is expected in the 0..360
     * colour range.
     */
    public void setSaturationColor(int progress) {
        float[] hsv = new float[]{progress * 1f, 1f, 1f};
        int color = Color.HSVToColor(hsv);
        saturationSingleSeekBar.setSaturationStyle(color);
    }

    public void showSaturation() {
        saturationSingleSeekBar.setVisibility(VISIBLE);
    }


    public void showWorkMode(LightSceneEditMode workMode) {
        mEditMode = workMode;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The maximum is 100 for brightness and temperature and 360 for colour hue, and only
        // colour shows the saturation bar. Other modes keep the previous style and maximum but
        // still update mEditMode.
        switch (workMode) {
            case BRIGHT:
                attributeSingleSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                attributeSingleSeekBar.setMax(100);
                hideSaturation();
                break;
            case TEMP:
                attributeSingleSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                attributeSingleSeekBar.setMax(100);
                hideSaturation();
                break;
            case COLOUR:
                attributeSingleSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                attributeSingleSeekBar.setMax(360);
                showSaturation();
                break;
        }
        // Re-applying the same params requests a new layout, since the saturation bar's visibility
        // may have changed.
        setLayoutParams(params);
    }


    /**
     * onProgressChanged fires while either bar is dragged, and onStopTrackingTouch on release.
     * Both carry the attribute progress first, then the saturation progress.
     */
    public interface OnLightSingleSlidePanelListener {
        void onClose();

        void onProgressChanged(int progress, int saturation);

        void onStopTrackingTouch(int progress, int saturation);
    }
}

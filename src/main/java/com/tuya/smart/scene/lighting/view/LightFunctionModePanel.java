/*
 * Shows a row of four icon buttons, one per light edit mode, and forwards each tap to a single
 * registered listener. initView inflates the layout, connects each icon's click to a private
 * handler and loads the open and close animations. The end listener on the close animation is what
 * hides the panel, so open and close both act on that shared visibility state. showWorkMode
 * decides which icons appear.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.theme.TyTheme;

import java.util.List;

public class LightFunctionModePanel extends FrameLayout {
    private ImageView ivShadow;
    private ImageView ivLightBright;     //亮度
    private ImageView ivLightTemp;       //色温
    private ImageView ivLightColour;     //颜色
    private ImageView ivLightScene;      //情景

    /**
     * Single receiver for all four taps. It is null until setOnLightFunctionPanelListener is
     * called, and each click handler checks for null, so taps made before registration are
     * dropped.
     */
    private OnLightFunctionPanelListener onLightFunctionPanelListener;

    private Animation openAnim = null;
    private Animation closeAnim = null;

    public LightFunctionModePanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LightFunctionModePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LightFunctionModePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onBrightClicked(View view) {
        if (onLightFunctionPanelListener != null) {
            onLightFunctionPanelListener.onBight();
        }
    }

    private void onTempClicked(View view) {
        if (onLightFunctionPanelListener != null) {
            onLightFunctionPanelListener.onTemp();
        }
    }

    private void onColourClicked(View view) {
        if (onLightFunctionPanelListener != null) {
            onLightFunctionPanelListener.onColour();
        }
    }

    private void onSceneClicked(View view) {
        if (onLightFunctionPanelListener != null) {
            onLightFunctionPanelListener.onScene();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.light_scene_layout_attribute_func_panel, this);
        ivShadow = findViewById(R.id.ivShadow);
        ivLightBright = findViewById(R.id.iv_light_bright);
        ivLightTemp = findViewById(R.id.iv_light_temp);
        ivLightColour = findViewById(R.id.iv_light_colour);
        ivLightScene = findViewById(R.id.iv_light_scene);
        // When the B1 theme colour is dark, the shadow switches to the dark drawable; otherwise
        // the background set by the layout stays.
        if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
            ivShadow.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
        }
        ivLightBright.setOnClickListener(view -> {
            onBrightClicked(view);
        });
        ivLightTemp.setOnClickListener(view -> {
            onTempClicked(view);
        });
        ivLightColour.setOnClickListener(view -> {
            onColourClicked(view);
        });
        ivLightScene.setOnClickListener(view -> {
            onSceneClicked(view);
        });

        openAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_open);
        closeAnim = AnimationUtils.loadAnimation(context, R.anim.light_panel_close);
        // The panel is hidden only when the close animation finishes, so it stays visible while
        // the animation plays.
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
        // Skips the animation when the panel is already GONE or INVISIBLE, so repeated close calls
        // do not replay it on a hidden panel.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        startAnimation(closeAnim);
    }

    public void open() {
        // Cancelling first stops a running close animation, whose end listener would otherwise
        // hide the reopened panel. VISIBLE is set after the animation calls, so it is the final
        // state.
        closeAnim.cancel();
        startAnimation(openAnim);
        this.setVisibility(View.VISIBLE);
    }

    public void setOnLightFunctionPanelListener(OnLightFunctionPanelListener onLightFunctionPanelListener) {
        this.onLightFunctionPanelListener = onLightFunctionPanelListener;
    }


    /**
     * 显示使用的模式
     */
    public void showWorkMode(List<LightSceneEditMode> workModes) {
        // Each icon is shown only if its mode is in the list. For example, [BRIGHT, COLOUR] leaves
        // the temperature and scene icons GONE, and an empty list hides all four.
        ivLightBright.setVisibility(workModes.contains(LightSceneEditMode.BRIGHT) ? VISIBLE : GONE);
        ivLightTemp.setVisibility(workModes.contains(LightSceneEditMode.TEMP) ? VISIBLE : GONE);
        ivLightColour.setVisibility(workModes.contains(LightSceneEditMode.COLOUR) ? VISIBLE : GONE);
        ivLightScene.setVisibility(workModes.contains(LightSceneEditMode.SCENE) ? VISIBLE : GONE);
    }

    /**
     * One callback per icon. Each is invoked from that icon's click listener, so it runs on the UI
     * thread.
     */
    public interface OnLightFunctionPanelListener {
        void onBight();

        void onTemp();

        void onColour();

        void onScene();
    }

}

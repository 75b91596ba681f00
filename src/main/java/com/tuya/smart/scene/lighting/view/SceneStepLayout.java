/*
 * Three-step progress indicator built from three numbered circles joined by two connector views.
 * showStep repaints every circle and connector on each call, so the result depends only on the
 * step passed and not on earlier calls. Steps before the current one show the finished drawable
 * with no number, and their connector takes the main lighting color. The current step uses the
 * selector drawable, and later steps show a plain circle with their number in the n4 theme color.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tuya.smart.scene.lighting.R;

/**
 * 灯控情景的步骤引导
 */
public class SceneStepLayout extends LinearLayout {

    private TextView tvOneStep;
    private TextView tvTwoStep;
    private TextView tvThreeStep;
    private View vStepOne;
    private View vStepTwo;

    public SceneStepLayout(Context context) {
        super(context);
        init(context);
    }

    public SceneStepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SceneStepLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the step layout into this view; showStep relies on all five lookups below finding
     * their views.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.scene_lighting_layout_step, this);
        tvOneStep = findViewById(R.id.tv_one_step);
        tvTwoStep = findViewById(R.id.tv_two_step);
        tvThreeStep = findViewById(R.id.tv_three_step);
        vStepOne = findViewById(R.id.v_step_one);
        vStepTwo = findViewById(R.id.v_step_two);
    }

    /**
     * 设置灯控的情景步骤
     * @param step 当前步骤
     */
    public void showStep(int step) {
        // Step 1 makes the first circle current and leaves both connectors and the later circles
        // in their inactive colors. The first circle's text color is never set in any branch, so
        // it keeps the layout's color.
        if(step == 1) {
            tvOneStep.setText("1");
            tvOneStep.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
            vStepOne.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
            tvTwoStep.setText("2");
            tvTwoStep.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
            tvTwoStep.setBackgroundResource(R.drawable.scene_lighting_circle);
            vStepTwo.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
            tvThreeStep.setText("3");
            tvThreeStep.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
            tvThreeStep.setBackgroundResource(R.drawable.scene_lighting_circle);
        }else if(step == 2) {
            // Step 2 marks step one finished with a filled connector, makes step two current with
            // white text and leaves step three pending.
            tvOneStep.setText("");
            tvOneStep.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            vStepOne.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
            tvTwoStep.setText("2");
            tvTwoStep.setTextColor(Color.WHITE);
            tvTwoStep.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
            vStepTwo.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
            tvThreeStep.setText("3");
            tvThreeStep.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
            tvThreeStep.setBackgroundResource(R.drawable.scene_lighting_circle);
        }else {
            // Any other value lands here, including 0, negatives and anything above 3. Steps one
            // and two show as finished with filled connectors, and step three is current. For
            // example, showStep(5) looks the same as showStep(3).
            tvOneStep.setText("");
            tvOneStep.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            vStepOne.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
            tvTwoStep.setText("");
            tvTwoStep.setTextColor(Color.WHITE);
            tvTwoStep.setBackgroundResource(R.drawable.scene_lighting_step_finished);
            vStepTwo.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
            tvThreeStep.setText("3");
            tvThreeStep.setTextColor(Color.WHITE);
            tvThreeStep.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        }
    }
}

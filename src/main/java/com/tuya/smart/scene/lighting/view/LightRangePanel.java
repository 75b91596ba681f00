/*
 * Shows a two-thumb range seek bar that moves a group of light values together while keeping their
 * relative spacing. setProgressList and setSingleProgress load values and give each entry a weight
 * in 0..1 from its position between the current minimum and maximum. Dragging the bar then maps
 * each weight back into the new range in optValue and hands the same list to the listener.
 * minProgress, maxProgress and the weights are shared state across these methods, so weights must
 * exist before a drag is useful. showWorkMode sets the bar's style and bounds, and open and close
 * animate the panel.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.light.scene.view.data.LightProgressData;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.seekbar.LightRangeSeekBar;
import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LightRangePanel extends FrameLayout {
    private Context context;
    private ImageView ivShadow;
    private ImageView ivBack;
    private LightRangeSeekBar lightRangeSeekBar;

    /**
     * The panel owns this list and every method mutates it in place. Its order is sorted or
     * shuffled on load, and this same instance is what listeners receive and getProgressList
     * returns.
     */
    private List<LightProgressData> progressDataList = new ArrayList<>();
    private OnLightRangePanelListener onLightRangePanelListener;

    private Animation openAnim = null;
    private Animation closeAnim = null;

    /**
     * Current lower and upper bounds of the loaded values, both -1 until a list is loaded.
     */
    float minProgress = -1f;
    float maxProgress = -1f;

    public LightRangePanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LightRangePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LightRangePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The close animation and onClose run only when a listener is registered.
     */
    private void onBackClicked(View view) {
        if (onLightRangePanelListener != null) {
            startAnimation(closeAnim);
            onLightRangePanelListener.onClose();
        }
    }

    /**
     * Recomputes min and max from the list, ignoring their previous values, then sets weight =
     * (progress - min) / (max - min). For progresses 20, 50, 80: min is 20, diff is 60, and the
     * weights are 0, 0.5, 1. Reading index 1 requires at least two entries. If every value is
     * equal, all weights become 0.
     */
    private void calculateWeight() {
        minProgress = progressDataList.get(0).getProgress();
        maxProgress = progressDataList.get(1).getProgress();
        for (int i =0;i<progressDataList.size();i++){
            LightProgressData data=progressDataList.get(i);
            if(data.getProgress()>maxProgress){
                maxProgress=data.getProgress();
            }
            if(data.getProgress()<minProgress){
                minProgress=data.getProgress();
            }
        }
        float diff = maxProgress - minProgress;
        if (diff == 0) {
            for (LightProgressData data : progressDataList) {
                data.weight = 0;
            }
        } else {
            for (LightProgressData data : progressDataList) {
                float weight=(data.getProgress() - minProgress) / diff;
                data.weight = weight;
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Clickable so that touches on the panel are consumed rather than reaching views
        // underneath.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.light_scene_layout_range_panel, this);
        ivShadow = findViewById(R.id.ivShadow);
        ivBack = findViewById(R.id.iv_back);
        lightRangeSeekBar = findViewById(R.id.light_range_seek_bar);
        if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
            ivShadow.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            ivBack.setImageResource(R.drawable.light_scene_icon_back_dark);
        }
        lightRangeSeekBar.setOnRangeChangedListener(new LightRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(LightRangeSeekBar view, float leftValue, float rightValue) {
                // Values are rewritten before the callback, so the listener receives the list
                // already mapped to the new thumb positions.
                optValue(leftValue, rightValue);
                if (onLightRangePanelListener != null) {
                    onLightRangePanelListener.onRangeChanged(progressDataList);
                }

            }

            @Override
            public void onRangeStop(LightRangeSeekBar view, float leftValue, float rightValue) {
                optValue(leftValue, rightValue);
                if (onLightRangePanelListener != null) {
                    onLightRangePanelListener.onRangeStop(progressDataList);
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

    /**
     * Returns the owned list itself, not a copy, so changes made by the caller alter the panel's
     * state.
     */
    public List<LightProgressData> getProgressList() {
        return progressDataList;
    }

    public void open() {
        setVisibility(View.VISIBLE);
        startAnimation(openAnim);
    }

    public void setOnLightRangePanelListener(OnLightRangePanelListener onLightRangePanelListener) {
        this.onLightRangePanelListener = onLightRangePanelListener;
    }

    /**
     * Maps each stored weight into the new range. With weights 0, 0.5, 1 and thumbs at 10 and 30,
     * the range is 20 and the values become 10, 20, 30. When both thumbs meet, every value
     * collapses to that point and the weights are reassigned evenly in a new random order, so
     * separating the thumbs again spreads the entries out instead of leaving them stacked.
     */
    private void optValue(float leftValue, float rightValue) {
        minProgress = leftValue;
        maxProgress = rightValue;
        int count=progressDataList.size();
        if(leftValue==rightValue){
            Collections.shuffle(progressDataList);
            for (int i=0;i<count;i++){
                progressDataList.get(i).setProgress(leftValue);
                progressDataList.get(i).weight = i*(1f/(count-1));
            }
        }else{
            float range=rightValue-leftValue;
            for (LightProgressData data : progressDataList) {
                float newValue=data.weight*range+leftValue;
                data.setProgress(newValue);
            }
        }

    }

    private void sortProgress(List<LightProgressData> progressDataList) {
        Collections.sort(progressDataList, new Comparator<LightProgressData>() {
            @Override
            public int compare(LightProgressData data1, LightProgressData data2) {
                return Float.compare(data1.getProgress(), data2.getProgress());
            }
        });
    }

    /**
     * Copies the entries into the owned list, so later changes to the caller's list container do
     * not affect the panel, although the entry objects themselves are shared. Needs at least two
     * entries because index 1 is read.
     */
    public void setProgressList(List<LightProgressData> progressDataList) {
        this.progressDataList.clear();
        this.progressDataList.addAll(progressDataList);
        minProgress = progressDataList.get(0).getProgress();
        maxProgress = progressDataList.get(1).getProgress();
        for (int i =0;i<progressDataList.size();i++){
            LightProgressData data=progressDataList.get(i);
            if(data.getProgress()>maxProgress){
                maxProgress=data.getProgress();
            }
            if(data.getProgress()<minProgress){
                minProgress=data.getProgress();
            }
        }
        //所有值相同时打乱顺序并平均分配权重
        if(minProgress==maxProgress){
            // For example, four entries all at 40 get weights 0, 1/3, 2/3, 1 in random order. With
            // all weights at 0, a later drag would keep every value on the left thumb.
            Collections.shuffle(this.progressDataList);
            for(int i=0;i<this.progressDataList.size();i++){
                this.progressDataList.get(i).setProgress(minProgress);
                this.progressDataList.get(i).weight = i*(1f/(this.progressDataList.size()-1));
            }
        }else{
            // Sorting leaves the list in ascending progress order before the weights are derived.
            // The weights themselves depend only on the values.
            sortProgress(this.progressDataList);
            calculateWeight();
        }

        // Thumbs are placed at the lowest and highest value, so the bar spans every entry.
        updateRangeUI(minProgress, maxProgress);
    }

    /**
     * Updates each entry whose device id matches and whose secondary flag equals isSecondary; a
     * null id does nothing. The min and max widening done here is superseded by calculateWeight,
     * which recomputes both from the whole list before the bar is updated.
     */
    public void setSingleProgress(String devId, int progress, boolean isSecondary) {
        if (devId == null) return;
        for (int i = 0; i < progressDataList.size(); i++) {
            LightProgressData data = progressDataList.get(i);
            if (!isSecondary && !data.isSecondary() && data.getDeviceId().equals(devId)) {
                if (progress < minProgress) {
                    minProgress = progress;
                }
                if (progress > maxProgress) {
                    maxProgress = progress;
                }
                data.setProgress(progress);
            }
            if (isSecondary && data.isSecondary() && data.getDeviceId().equals(devId)) {
                if (progress < minProgress) {
                    minProgress = progress;
                }
                if (progress > maxProgress) {
                    maxProgress = progress;
                }
                data.setProgress(progress);
            }
        }
        calculateWeight();
        updateRangeUI(minProgress, maxProgress);
    }

    /**
     * Sets the bar's style and allowed bounds for each mode: brightness 1..100, temperature
     * 0..100, colour hue 0..360. Any other mode leaves the bar unchanged. Re-applying the same
     * layout params requests a new layout pass.
     */
    public void showWorkMode(LightSceneEditMode workMode) {
        ViewGroup.LayoutParams params = getLayoutParams();
        switch (workMode) {
            case BRIGHT:
                lightRangeSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                lightRangeSeekBar.setRules(1f, 100f);
                break;
            case TEMP:
                lightRangeSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                lightRangeSeekBar.setRules(0f, 100f);
                break;
            case COLOUR:
                lightRangeSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                lightRangeSeekBar.setRules(0f, 360f);
                break;
        }
        setLayoutParams(params);
    }

    public void updateRangeUI(float minProgress, float maxProgress) {
        lightRangeSeekBar.setValue(minProgress, maxProgress);
    }

    /**
     * onRangeChanged fires during a drag and onRangeStop on release. Both receive the owned list
     * after it has been remapped.
     */
    public interface OnLightRangePanelListener {
        void onClose();

        void onRangeChanged(List<LightProgressData> progressList);

        void onRangeStop(List<LightProgressData> progressList);
    }

}

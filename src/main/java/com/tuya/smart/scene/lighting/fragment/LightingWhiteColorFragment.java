/*
 * Builds a lighting-scene action from one of three panels shown in a ViewPager: a white panel
 * (brightness, optionally colour temperature), a colour-picker panel, or a mixed RGBCW panel with
 * white and colour sections. onCreateView inflates every panel and wires its listeners, then
 * initData reads the fragment arguments and setFunctionsData derives the value ranges and a pass
 * number that decides which panels appear. Each listener writes device values into one of three
 * executor maps plus a shared map of preview colours, points mData at the right map, and
 * sendCommand posts mData as an unsaved preview. Callers restore a saved action with setCurrentDa,
 * read the result with getFunction and return controls to defaults with reset.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionDpBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.sdk.scene.utils.LightSceneTransformBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.utils.LightColorTempUtils;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSelectAdapter;
import com.tuya.smart.scene.lighting.model.LightingPreviewModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.lightview.ColorPickRectangleView;
import com.tuya.smart.uispecs.component.lightview.ColorPickView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingWhiteColorFragment extends Fragment {
    /**
     * Function code that, when found in the function list, turns on mixed mode (isMixLight), so
     * that only the RGBCW panel is placed in the pager.
     */
    public static final String FUNCTION_CODE_RGBCW = "mix_light";
    /**
     * Activity-scoped view model shared with other fragments of the same activity; it stays null
     * when no activity is present at attach time, and sendCommand then only posts on the event
     * bus.
     */
    private LightSceneCreateVM viewModel;
    private ColorPickRectangleView mCpvRgbcwMain;
    private ColorPickRectangleView mCpvRgbcwSecondary;
    private SeekBar mSbRgbcwMainBrightness;
    private TextView mTvRgbcwMainBrightness;
    private LinearLayout mLlRgbcwMain;
    private RelativeLayout mRlRgbcwSecondaryBrightness;
    private RelativeLayout mRlRgbcwMainBrightness;
    private TextView mTvRgbcwSecondaryBrightness;
    private SeekBar mSbRgbcwSecondaryBrightness;
    private LinearLayout mLlRgbcwSecondary;

    /**
     * The three RGBCW section switches all start on; they feed every getMixRgbcwData call and the
     * on/off flag, and getFunction returns null when all three are off and no direct edit has
     * happened.
     */
    private boolean isRgbcwMainChecked = true;
    private SwitchButton mSbRgbcwMain;
    private SwitchButton mSbRgbcwSecondary;

    private LinearLayout mLlRgbcwBright;
    private RelativeLayout mRlRgbcwBrightness;
    private SeekBar mSbRgbcwBrightness;
    private TextView mTvRgbcwBrightness;

    /**
     * State of the brightness-only white section of the RGBCW panel, the one shown for pass 4 in
     * mixed mode.
     */
    private boolean isRgbcwBightChecked = true;
    private SwitchButton mSbRgbcwBight;
    private boolean isRgbcwSecondaryChecked = true;

    /**
     * Device brightness range used by every percent-to-value conversion; setFunctionsData resets
     * it for old or new lights and a bright_value schema can override it afterwards.
     */
    private int maxBright = 1000;
    private int minBright = 10;

    /**
     * Scale for saturation and colour temperature: a picker saturation of 0.5 becomes 500 with
     * maxSat 1000, or 127 with the old-light value 255 (127.5 truncated).
     */
    private int maxSat = 1000;
    private int maxTemp = 1000;

    /**
     * Set by any edit on the white, colour or single-brightness panels (the RGBCW listeners leave
     * it alone); once true, getFunction hands back mData itself.
     */
    private boolean isOperate = false;
    private boolean isMixLight = false;
    /**
     * Key under which each executor map stores the on/off boolean; replaced from the fragment
     * arguments in initData before setFunctionsData fills the maps.
     */
    private String switchLedType = LightSceneTransformBean.SWITCH_CODE;
    /**
     * Value type of the colour_data data point; "color1" selects the hsvToRGBHSV encoding,
     * anything else, including null, selects hsvToString.
     */
    private String colorValueType;
    /**
     * Chooses the 255-based ranges over the 1000-based ones in setFunctionsData, so it has to be
     * read from the arguments before that call.
     */
    private boolean isOldLight = false;

    /**
     * Current white brightness, temperature and colour string that every getMixRgbcwData call
     * combines into the mix_rgbcw value; rgbcwColor stays null until a reset or setWhiteColorData
     * in mixed mode assigns it.
     */
    private int rgbcwBright = 1;
    private int rgbcwTemp = 1;
    private String rgbcwColor;

    /**
     * One executor map per mode; mData refers to only one of them at a time, and switching page or
     * restoring an action swaps which one.
     */
    private Map<String, Object> whiteExecutor = new HashMap<>();
    private Map<String, Object> colorExecutor = new HashMap<>();
    private Map<String, Object> rgbcwExecutor = new HashMap<>();
    /**
     * Shared by all three modes: holds the preview colours under rgba, white_rgba and color_rgba,
     * the brightness range and the scene name, and is set as mData's extra property on most edits.
     */
    private Map<String, Object> extraProperty = new HashMap<>();
    /**
     * Sum computed by setFunctionsData: 1 or 2 for white only, 3 for colour only, 4 or 5 for both,
     * and 0 when no recognised function is present.
     */
    private int mPass;
    /**
     * Pages shown by the pager; setWhiteColorData rebuilds it and ColorPagerAdapter reads it
     * directly.
     */
    private List<View> views;
    private View mViewColor;
    private View mViewWhite;
    private View mViewRgbcw;
    private View mRl_sigleBright;
    private TextView mTv_percent;
    private SeekBar mSb_brightness;
    private ColorPickView mCpv;
    private SeekBar mSb_brightness_white;
    private ColorPickView mCpv_white;
    private ColorPagerAdapter mAdapter;
    private ViewPager mVp_situation;
    private VerticalSeekBar mVsb;
    private View mLl_bottom_pointer;
    private View mIv_white;
    private View mIv_color;
    private View mInflate;
    /**
     * The action being edited; listeners keep pointing its executor and extra properties at the
     * maps above, and reset replaces it with an empty instance.
     */
    private FunctionData mData = new FunctionData();

    /**
     * Returns the action to save: mData itself after a direct edit, otherwise a fresh FunctionData
     * carrying mData's name and maps.
     */
    public FunctionData getFunction() {
        if (isOperate) {
            return mData;
        } else {
            FunctionData data = new FunctionData();
            data.setName(mData.getName());
            Map<String, Object> executorProperty = new HashMap<>();
            Map<String, Object> extraProperty = new HashMap<>();
            // The maps are taken by reference, not copied, so the returned data shares its
            // executor and extra maps with mData.
            if (mData.getExecutorProperty() != null) {
                executorProperty = mData.getExecutorProperty();
            }
            if (mData.getExtraProperty() != null) {
                extraProperty = mData.getExtraProperty();
            }

            // With all three RGBCW sections switched off there is nothing to execute, so null is
            // returned in place of an action.
            if (!isRgbcwMainChecked && !isRgbcwBightChecked && !isRgbcwSecondaryChecked) {
                return null;
            } else {
                data.setExecutorProperty(executorProperty);
                data.setExtraProperty(extraProperty);
                return data;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The view model is keyed to the activity, so every fragment in it sees the same
            // instance and its previewFunctions receiver.
            viewModel = new ViewModelProvider(getActivity()).get(LightSceneCreateVM.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned as the fragment view, and the three
        // panel views are inflated separately by initVew.
        mInflate = View.inflate(getActivity(), R.layout.scene_lighting_fragment_white_color_situation, null);
        views = new ArrayList<>();
        // initVew must run first: initData ends in setWhiteColorData, which needs the panel views,
        // the pager and its adapter to exist.
        initVew();
        initData();
        return mInflate;
    }


    /**
     * Wires the RGBCW panel's three sections: main (temperature picker plus brightness), bright
     * (brightness only) and secondary (colour picker plus brightness). Every handler updates the
     * cached rgbcwBright, rgbcwTemp or rgbcwColor, rebuilds mix_rgbcw from all three switch flags
     * and sets the result on mData.
     */
    private void initRgbcw(View mViewRgbcw) {
        mLlRgbcwMain = mViewRgbcw.findViewById(R.id.ll_rgbcw_main);
        mSbRgbcwMain = mViewRgbcw.findViewById(R.id.sb_rgbcw_main);
        mCpvRgbcwMain = mViewRgbcw.findViewById(R.id.cpv_rgbcw_main);
        mRlRgbcwMainBrightness = mViewRgbcw.findViewById(R.id.rl_rgbcw_main_brightness);
        mSbRgbcwMainBrightness = mViewRgbcw.findViewById(R.id.sb_rgbcw_main_brightness);
        mTvRgbcwMainBrightness = mViewRgbcw.findViewById(R.id.tv_rgbcw_main_brightness);

        // Turning the main switch on recomputes temperature and brightness from the current picker
        // and slider; turning it off rebuilds the mix value and clears the white part through
        // deleteRgbcwMainAction. Either way a preview is sent.
        mSbRgbcwMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRgbcwMainChecked = isChecked;
                mCpvRgbcwMain.setAlpha(isChecked ? 1.0f : 0.3f);
                mRlRgbcwMainBrightness.setAlpha(isChecked ? 1.0f : 0.3f);
                if (isChecked) {
                    float[] point = mCpvRgbcwMain.getHSB();
                    // The picker hue maps linearly to temperature: hue 288 with maxTemp 1000 gives
                    // 288 / 360 × 1000 = 800.
                    rgbcwTemp = (int) (point[0] / 360f * maxTemp);
                    float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                    hsv[2] = mSbRgbcwMainBrightness.getProgress() / 100.0f;
                    // The slider runs 0 to 100 and is converted into the device range [minBright,
                    // maxBright].
                    rgbcwBright = PercentUtils.percentToValueFromOne(mSbRgbcwMainBrightness.getProgress(), minBright, maxBright);
                    String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                    extraProperty.put("white_rgba", rgba);
                    L.d("Progress", "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));
                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    // The lamp stays on while any of the three sections is enabled.
                    rgbcwExecutor.put(switchLedType, isRgbcwMainChecked || isRgbcwBightChecked || isRgbcwSecondaryChecked);
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    // Only the executor side is refreshed here; deleteRgbcwMainAction then removes
                    // white_rgba and writes the white-off state into mix_rgbcw.
                    deleteRgbcwMainAction(mData);
                }
                sendCommand();
            }
        });
        // Defaults are applied before the picker and slider listeners are attached, so resetting
        // does not run those callbacks or send a preview.
        resetCpvRgbcwMain();
        mSbRgbcwMainBrightness.setMax(100);
        mCpvRgbcwMain.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChange(float[] hsb, boolean reqUpdate, double length) {
                rgbcwTemp = (int) (hsb[0] / 360f * maxTemp);
                float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                hsv[2] = 1.0f;
                mCpvRgbcwMain.setCenterColor(LightColorTempUtils.HSVToColorWithBright(hsv));
                hsv[2] = mSbRgbcwMainBrightness.getProgress() / 100.0f;
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("white_rgba", rgba);
                L.d("Progress", "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwMain.setChecked(true);
                if (reqUpdate) {
                    sendCommand();
                }
            }
        });

        mSbRgbcwMainBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero percent is not allowed: the bar is pushed back to 1, which calls this
                // method again with 1, and this call then carries on with 1 as well.
                if (progress == 0) {
                    progress = 1;
                    mSbRgbcwMainBrightness.setProgress(progress);
                }
                mTvRgbcwMainBrightness.setText(progress + "%");
                float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                hsv[2] = progress / 100.0f;
                rgbcwBright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("white_rgba", rgba);
                L.d("Progress", "Rgbcw white Progress:" + progress + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                // Dragging updates state without sending; the preview is sent on release in
                // onStopTrackingTouch, or by the switch listener if setChecked flips the switch.
                mSbRgbcwMain.setChecked(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the final position is clamped the same way, all derived values are
                // recomputed and a preview is sent.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                hsv[2] = progress / 100.0f;
                rgbcwBright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("white_rgba", rgba);
                L.d("Progress", "Rgbcw white Progress:" + mSbRgbcwMainBrightness.getProgress() + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwMain.setChecked(true);
                sendCommand();
            }
        });

        mLlRgbcwBright = mViewRgbcw.findViewById(R.id.ll_rgbcw_bright);
        mSbRgbcwBight = mViewRgbcw.findViewById(R.id.sb_rgbcw_bright);
        mRlRgbcwBrightness = mViewRgbcw.findViewById(R.id.rl_rgbcw_brightness);
        mSbRgbcwBrightness = mViewRgbcw.findViewById(R.id.sb_rgbcw_brightness);
        mTvRgbcwBrightness = mViewRgbcw.findViewById(R.id.tv_rgbcw_brightness);

        // Brightness-only white section: its preview colour uses the fixed temperature argument
        // 1000 rather than rgbcwTemp because this section has no temperature control, while the
        // mix value still receives rgbcwTemp.
        mSbRgbcwBight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRgbcwBightChecked = isChecked;
                mRlRgbcwBrightness.setAlpha(isChecked ? 1.0f : 0.3f);
                if (isChecked) {
                    rgbcwBright = PercentUtils.percentToValueFromOne(mSbRgbcwBrightness.getProgress(), minBright, maxBright);
                    float[] hsv = LightColorTempUtils.tempToHSV(1000);
                    hsv[2] = mSbRgbcwBrightness.getProgress() / 100.0f;
                    String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                    extraProperty.put("white_rgba", rgba);
                    L.d("Progress", "Rgbcw white Progress:" + mSbRgbcwBrightness.getProgress() + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));

                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    rgbcwExecutor.put(switchLedType, isRgbcwMainChecked || isRgbcwBightChecked || isRgbcwSecondaryChecked);
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    // This section shares the white part of mix_rgbcw with the main section, so
                    // switching it off uses the same white-removal helper.
                    deleteRgbcwMainAction(mData);
                }
                sendCommand();
            }
        });
        // Sets the 80% default before the slider listener is attached.
        resetRgbcwBright();
        mSbRgbcwBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    progress = 1;
                    mSbRgbcwBrightness.setProgress(progress);
                }
                mTvRgbcwBrightness.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                rgbcwBright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                float[] hsv = LightColorTempUtils.tempToHSV(1000);
                hsv[2] = progress / 100.0f;
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("white_rgba", rgba);
                L.d("Progress", "Rgbcw white Progress:" + mSbRgbcwBrightness.getProgress() + "  bright:" + rgbcwBright + "  RGBA_WHITE:" + extraProperty.get("white_rgba"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                // Releasing the slider turns the section back on; if that changes the switch, its
                // listener also sends a preview.
                mSbRgbcwBight.setChecked(true);
                sendCommand();
            }
        });

        mLlRgbcwSecondary = mViewRgbcw.findViewById(R.id.ll_rgbcw_secondary);
        mSbRgbcwSecondary = mViewRgbcw.findViewById(R.id.sb_rgbcw_secondary);
        mCpvRgbcwSecondary = mViewRgbcw.findViewById(R.id.cpv_rgbcw_secondary);
        mRlRgbcwSecondaryBrightness = mViewRgbcw.findViewById(R.id.rl_rgbcw_secondary_brightness);
        mSbRgbcwSecondaryBrightness = mViewRgbcw.findViewById(R.id.sb_rgbcw_secondary_brightness);
        mTvRgbcwSecondaryBrightness = mViewRgbcw.findViewById(R.id.tv_rgbcw_secondary_brightness);

        // Colour section switch: on rebuilds rgbcwColor from the picker position and slider, off
        // clears the colour part through deleteRgbcwSecondaryAction.
        mSbRgbcwSecondary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRgbcwSecondaryChecked = isChecked;
                mCpvRgbcwSecondary.setAlpha(isChecked ? 1.0f : 0.3f);
                mRlRgbcwSecondaryBrightness.setAlpha(isChecked ? 1.0f : 0.3f);
                if (isChecked) {
                    float[] point = mCpvRgbcwSecondary.getHSB();
                    double mLenght = mCpvRgbcwSecondary.getLengthPercent();
                    float[] mHsv = new float[]{point[0], (float) mLenght, (float) mSbRgbcwSecondaryBrightness.getProgress() / 100.0f};
                    // Device triple of hue, saturation scaled by maxSat and device brightness: hue
                    // 288 at half distance with maxSat 1000 gives 288 and 500.
                    int[] mHsvInt = new int[]{(int) mHsv[0],
                            (int) (maxSat * mHsv[1]),
                            PercentUtils.percentToValueFromOne(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                    rgbcwColor = LightColorTempUtils.hsvToString(mHsvInt);
                    String rgba = LightColorTempUtils.hsvToHexArgb(mHsv);
                    extraProperty.put("color_rgba", rgba);
                    L.d("Progress", "Rgbcw color Progress:" + mSbRgbcwSecondaryBrightness.getProgress() + "  bright:" + mHsvInt[2] + "  RGBA_COLOR:" + extraProperty.get("color_rgba") + "DP_CODE_COLOR" + rgbcwExecutor.get("colour_data"));

                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    rgbcwExecutor.put(switchLedType, isRgbcwMainChecked || isRgbcwBightChecked || isRgbcwSecondaryChecked);
                    mData.setExecutorProperty(rgbcwExecutor);
                    mData.setExtraProperty(extraProperty);
                } else {
                    rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                    mData.setExecutorProperty(rgbcwExecutor);
                    deleteRgbcwSecondaryAction(mData);
                }
                sendCommand();
            }
        });
        // Applies the default colour and 80% brightness before the picker and slider listeners are
        // attached.
        resetCpvRgbcwSecondary();


        mCpvRgbcwSecondary.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChange(float[] mHsv, boolean reqUpdate, double length) {
                // Picker hue with the touch distance as saturation; the swatch uses full
                // brightness, then the slider brightness replaces it for the device values and the
                // preview.
                float[] hsv = new float[]{mHsv[0], (float) length, 1.0f};
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpvRgbcwSecondary.setCenterColor(color);
                hsv[2] = mSbRgbcwSecondaryBrightness.getProgress() / 100.0f;
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = LightColorTempUtils.hsvToString(mHsvInt);
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("color_rgba", rgba);
                L.d("Progress", "Rgbcw color Progress:" + mSbRgbcwSecondaryBrightness.getProgress() + "  bright:" + mHsvInt[2] + "  RGBA_COLOR:" + extraProperty.get("color_rgba") + "DP_CODE_COLOR" + rgbcwExecutor.get("colour_data"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
                if (reqUpdate) {
                    sendCommand();
                }
            }
        });
        mSbRgbcwSecondaryBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    progress = 1;
                    mSbRgbcwSecondaryBrightness.setProgress(progress);
                }
                mTvRgbcwSecondaryBrightness.setText(progress + "%");
                // setBright returns the picker's HSV at the new brightness; its saturation is then
                // overwritten with the picker's distance percentage so it matches the colour
                // handler.
                float[] hsv = mCpvRgbcwSecondary.setBright(progress / 100.0f);
                double mLengthPercent = mCpvRgbcwSecondary.getLengthPercent();
                hsv[1] = (float) mLengthPercent;
                // The brightness element reads the bar itself, which the clamp above has already
                // moved to at least 1.
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = LightColorTempUtils.hsvToString(mHsvInt);
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("color_rgba", rgba);
                L.d("Progress", "Rgbcw color Progress:" + progress + "  bright:" + mHsvInt[2] + "  RGBA_COLOR:" + extraProperty.get("color_rgba") + "DP_CODE_COLOR" + rgbcwExecutor.get("colour_data"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                // Same computation as while dragging, applied to the released position and
                // followed by a preview.
                float[] hsv = mCpvRgbcwSecondary.setBright(progress / 100.0f);
                double mLengthPercent = mCpvRgbcwSecondary.getLengthPercent();
                hsv[1] = (float) mLengthPercent;
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(mSbRgbcwSecondaryBrightness.getProgress(), minBright, maxBright)};
                rgbcwColor = LightColorTempUtils.hsvToString(mHsvInt);
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                extraProperty.put("color_rgba", rgba);
                L.d("Progress", "Rgbcw color Progress:" + progress + "  bright:" + mHsvInt[2] + "  RGBA_COLOR:" + extraProperty.get("color_rgba") + "DP_CODE_COLOR" + rgbcwExecutor.get("colour_data"));
                rgbcwExecutor.put("mix_rgbcw", LightMathUtil.getMixRgbcwData(isRgbcwMainChecked, isRgbcwBightChecked, isRgbcwSecondaryChecked, rgbcwBright, rgbcwTemp, rgbcwColor));
                mData.setExecutorProperty(rgbcwExecutor);
                mData.setExtraProperty(extraProperty);
                mSbRgbcwSecondary.setChecked(true);
                sendCommand();
            }
        });
    }

    /**
     * Moves the brightness-only slider to 80% and derives rgbcwBright from it; the label is set
     * explicitly because the slider listener may not be attached yet.
     */
    private void resetRgbcwBright() {
        mSbRgbcwBrightness.setProgress(80);
        mTvRgbcwBrightness.setText("80%");
        rgbcwBright = PercentUtils.percentToValueFromOne(mSbRgbcwBrightness.getProgress(), minBright, maxBright);
    }

    /**
     * Default temperature is 0.8 × maxTemp, and the marker hue 288 maps back through hue / 360 ×
     * maxTemp to the same 800 when maxTemp is 1000.
     */
    private void resetCpvRgbcwMain() {
        rgbcwTemp = (int) (maxTemp * 0.8f);
        float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
        hsv[2] = 1.0f;
        int centerColor = LightColorTempUtils.HSVToColorWithBright(hsv);
        mCpvRgbcwMain.setCenterColor(centerColor);
        hsv = new float[]{288.0f, 0.5f, 1.0f};
        mCpvRgbcwMain.setPoint(hsv);
        if (mSbRgbcwMainBrightness != null) {
            mSbRgbcwMainBrightness.setProgress(80);
        }
        if (mTvRgbcwMainBrightness != null) {
            mTvRgbcwMainBrightness.setText("80%");
        }
        // rgbcwBright is recomputed from the slider so it matches the 80% just set.
        rgbcwBright = PercentUtils.percentToValueFromOne(mSbRgbcwMainBrightness.getProgress(), minBright, maxBright);
    }

    /**
     * Default colour is hue 288, saturation 0.5; rgbcwColor gets its brightness from 80%, while
     * rgbcwBright is left unchanged.
     */
    private void resetCpvRgbcwSecondary() {
        float[] ColorHsv = new float[]{288.0f, 0.50f, 1.0f};
        int centerColor = LightColorTempUtils.HSVToColorWithBright(ColorHsv);
        rgbcwColor = LightColorTempUtils.hsvToString(new int[]{(int) ColorHsv[0],
                (int) (maxSat * ColorHsv[1]),
                PercentUtils.percentToValueFromOne(80, minBright, maxBright)});
        mCpvRgbcwSecondary.setCenterColor(centerColor);
        mCpvRgbcwSecondary.setPoint(ColorHsv);
        if (mSbRgbcwSecondaryBrightness != null) {
            mSbRgbcwSecondaryBrightness.setProgress(80);
        }
        if (mTvRgbcwSecondaryBrightness != null) {
            mTvRgbcwSecondaryBrightness.setText("80%");
        }
    }

    /**
     * Attaches the adapter, the page listener and the bottom indicator, then applies the fragment
     * arguments.
     */
    private void initData() {
        mAdapter = new ColorPagerAdapter();
        mVp_situation.setAdapter(mAdapter);
        mVp_situation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator for the inactive page is dimmed to 0.2.
                if (position == 0) {
                    mIv_white.setAlpha(1.0f);
                    mIv_color.setAlpha(0.2f);
                } else {
                    mIv_white.setAlpha(0.2f);
                    mIv_color.setAlpha(1.0f);
                }
                // Only pass 4 and 5 have two pages, so only there does a page change decide which
                // map mData carries; in mixed mode the RGBCW map is kept whichever page is
                // selected.
                if (mPass > 3) {
                    if (isMixLight) {
                        mData.setExecutorProperty(rgbcwExecutor);
                    } else {
                        if (position == 0) {
                            mData.setExecutorProperty(whiteExecutor);
                        } else {
                            mData.setExecutorProperty(colorExecutor);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // views is still empty at this point, so this hides the indicator; setWhiteColorData sets
        // the visibility again for the chosen pass.
        mLl_bottom_pointer.setVisibility(views.size() > 1 ? View.VISIBLE : View.GONE);

        // The list, the switch key and the old-light flag come from the arguments; the last two
        // are read first because setFunctionsData uses both.
        List<TuyaLightSceneFunctionBean> mFunction = (List<TuyaLightSceneFunctionBean>) getArguments().get("functionList");
        switchLedType = getArguments().getString(LightingSceneSelectAdapter.SWITCHLED_TYPE, LightSceneTransformBean.SWITCH_CODE);
        isOldLight = getArguments().getBoolean(LightingSceneSelectAdapter.DEVICE_DP_STATUS, false);
        // Without a function list no pass is applied and the pager stays empty until
        // setFunctionsData is called from outside.
        if (mFunction != null) {
            setFunctionsData(mFunction);
        }
    }

    /**
     * All three panels are inflated whatever the device supports, so setWhiteColorData can place
     * any of them in the pager later.
     */
    private void initVew() {
        mVp_situation = mInflate.findViewById(R.id.vp_situation);
        mLl_bottom_pointer = mInflate.findViewById(R.id.ll_bottom_pointer);
        mIv_white = mInflate.findViewById(R.id.iv_white);
        mIv_color = mInflate.findViewById(R.id.iv_color);
        mViewColor = View.inflate(getContext(), R.layout.scene_lighting_view_color, null);
        mViewWhite = View.inflate(getContext(), R.layout.scene_lighting_view_white, null);
        mViewRgbcw = View.inflate(getContext(), R.layout.scene_lighting_view_color_rgbcw, null);
        initColorView(mViewColor);
        initWhite(mViewWhite);
        initRgbcw(mViewRgbcw);
    }


    /**
     * Colour page: the round picker sets hue and saturation, the horizontal slider sets
     * brightness, and both write work_mode colour plus colour_data into colorExecutor.
     */
    private void initColorView(View mViewColor) {
        mCpv = mViewColor.findViewById(R.id.cpv);
        // The swatch starts with saturation 0 and brightness 0.8.
        float[] hsv = new float[]{0.0f, 0.0f, 0.8f};
        int centerColor = LightColorTempUtils.HSVToColorWithBright(hsv);
        mCpv.setCenterColor(centerColor);
        mCpv.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(float[] mHsv, boolean reqUpdate, double length) {
                float[] hsv = new float[]{mHsv[0], (float) length, mSb_brightness.getProgress() / 100.0f};
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv.setCenterColor(color);
                // For example, hue 120 at distance 0.4 with maxSat 1000 gives the triple 120, 400
                // and the device brightness for the slider percent.
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(mSb_brightness.getProgress(), minBright, maxBright)};
                colorExecutor.put("work_mode", "colour");
                // The colour_data encoding follows the data point's value type read in
                // setFunctionsData.
                if ("color1".equals(colorValueType)) {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsv, mHsvInt));
                } else {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToString(mHsvInt));
                }
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                L.d("Progress", "color Progress:" + mSb_brightness.getProgress() + "  bright:" + mHsvInt[2] + "  RGBA:" + extraProperty.get("rgba") + " DP_CODE_COLOR" + colorExecutor.get("colour_data"));
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                // Marks the action as edited so getFunction returns mData directly.
                isOperate = true;
                if (reqUpdate) {
                    sendCommand();
                }
            }
        });
        ImageView iv_left = mViewColor.findViewById(R.id.iv_left);
        ImageView iv_right = mViewColor.findViewById(R.id.iv_right);
        iv_left.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        iv_right.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        mSb_brightness = ((SeekBar) mViewColor.findViewById(R.id.sb_brightness));
        // SeekBar.setMin exists only from API 26; below that the zero clamp in onProgressChanged
        // keeps brightness at 1 or more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSb_brightness.setMin(1);
        }
        mSb_brightness.setProgress(80);
        mSb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    progress = 1;
                    mSb_brightness.setProgress(progress);
                }
                // The picker is updated to the new brightness first, so the swatch and the device
                // values come from the same HSV.
                float[] hsv = mCpv.setBright(progress / 100.0f);
                double mLengthPercent = mCpv.getLengthPercent();
                hsv[1] = (float) mLengthPercent;
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv.setCenterColor(color);
                L.d("HHHHHHHHH", "cpv onProgress invalidate");
                // Forces the picker to redraw with the new brightness.
                mCpv.invalidate();
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(progress, minBright, maxBright)};
                colorExecutor.put("work_mode", "colour");
                if ("color1".equals(colorValueType)) {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsv, mHsvInt));
                } else {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToString(mHsvInt));
                }
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                L.d("Progress", "color Progress:" + progress + "  bright:" + mHsvInt[2] + "  RGBA:" + extraProperty.get("rgba") + "  DP_CODE_COLOR" + colorExecutor.get("colour_data"));
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the same values are rebuilt from the final position and a preview is
                // sent.
                int progress = seekBar.getProgress();
                float[] hsv = mCpv.setBright(progress / 100.0f);
                double mLengthPercent = mCpv.getLengthPercent();
                hsv[1] = (float) mLengthPercent;
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv.setCenterColor(color);
                L.d("HHHHHHHHH", "cpv onProgress invalidate");
                mCpv.invalidate();
                int[] mHsvInt = new int[]{(int) hsv[0],
                        (int) (maxSat * hsv[1]),
                        PercentUtils.percentToValueFromOne(progress, minBright, maxBright)};
                colorExecutor.put("work_mode", "colour");
                if ("color1".equals(colorValueType)) {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsv, mHsvInt));
                } else {
                    colorExecutor.put("colour_data", LightColorTempUtils.hsvToString(mHsvInt));
                }
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                L.d("Progress", "color Progress:" + progress + "  bright:" + mHsvInt[2] + "  RGBA:" + extraProperty.get("rgba") + "  DP_CODE_COLOR" + colorExecutor.get("colour_data"));
                mData.setExecutorProperty(colorExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }
        });
    }

    /**
     * White page: the rectangular picker's horizontal touch position sets temperature, the slider
     * sets brightness, and both write into whiteExecutor.
     */
    private void initWhite(View mViewWhite) {
        initSingleBright(mViewWhite);
        mCpv_white = mViewWhite.findViewById(R.id.cpv_white);
        mCpv_white.setOnTouchPositionListener(new ColorPickView.OnTouchPositionListener() {
            @Override
            public void onTouchXPosition(float xPercent, boolean reqUpdate) {
                // Temperature is linear in the touch position: x = 0.25 with maxTemp 1000 gives
                // 250.
                int temp = (int) (maxTemp * xPercent);
                float[] hsv = LightColorTempUtils.tempToHSV(temp);
                hsv[2] = mSb_brightness_white.getProgress() / 100.0f;
                int centerColor = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv_white.setCenterColor(centerColor);
                whiteExecutor.put("work_mode", "white");
                whiteExecutor.put("temp_value", temp);
                int bright = PercentUtils.percentToValueFromOne(mSb_brightness_white.getProgress(), minBright, maxBright);
                whiteExecutor.put("bright_value", bright);
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                L.d("Progress", "white Progress:" + mSb_brightness_white.getProgress() + "  bright:" + bright + "  RGBA:" + extraProperty.get("rgba"));
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                if (reqUpdate) {
                    sendCommand();
                }
            }
        });
        ImageView iv_left = mViewWhite.findViewById(R.id.iv_left_white);
        ImageView iv_right = mViewWhite.findViewById(R.id.iv_right_white);
        iv_left.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        iv_right.setColorFilter(getContext().getResources().getColor(R.color.primary_button_bg_color));
        mSb_brightness_white = ((SeekBar) mViewWhite.findViewById(R.id.sb_brightness_white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSb_brightness_white.setMin(1);
        }
        mSb_brightness_white.setProgress(80);
        mSb_brightness_white.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    progress = 1;
                    mSb_brightness_white.setProgress(progress);
                }
                // Uses the temperature stored by the picker; when it is not an Integer, including
                // when absent, 500 is used, and only for the preview colour.
                Object temp = whiteExecutor.get("temp_value");
                int mTemp = -1;
                if (temp instanceof Integer) {
                    mTemp = (int) temp;
                }
                float[] hsv = LightColorTempUtils.tempToHSV(mTemp < 0 ? 500 : mTemp);
                hsv[2] = (float) progress / 100.0f;
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv_white.setCenterColor(color);
                mCpv_white.invalidate();
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                whiteExecutor.put("work_mode", "white");
                int bright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                whiteExecutor.put("bright_value", bright);
                L.d("Progress", "white Progress:" + progress + "  bright:" + bright + "  RGBA:" + extraProperty.get("rgba"));
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                Object temp = whiteExecutor.get("temp_value");
                int mTemp = -1;
                if (temp instanceof Integer) {
                    mTemp = (int) temp;
                }
                float[] hsv = LightColorTempUtils.tempToHSV(mTemp < 0 ? 500 : mTemp);
                hsv[2] = (float) progress / 100.0f;
                int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                mCpv_white.setCenterColor(color);
                mCpv_white.invalidate();
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                whiteExecutor.put("work_mode", "white");
                int bright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                whiteExecutor.put("bright_value", bright);
                L.d("Progress", "white Progress:" + progress + "  bright:" + bright + "  RGBA:" + extraProperty.get("rgba"));
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }
        });
    }

    /**
     * Vertical single-brightness control shown for passes 1 and 4 when the device has no
     * temperature.
     */
    private void initSingleBright(View mViewWhite) {
        mRl_sigleBright = mViewWhite.findViewById(R.id.rl_sigleBright);
        mVsb = mViewWhite.findViewById(R.id.vsb);
        mTv_percent = mViewWhite.findViewById(R.id.tv_percent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVsb.setMin(1);
        }
        mVsb.setMax(100);
        mVsb.setProgress(80);
        mTv_percent.setText("80%");
        mVsb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag here; values are written and sent on release
                // through the UpListener.
                if (progress == 0) {
                    mVsb.setProgress(1);
                    mTv_percent.setText("1%");
                } else {
                    mTv_percent.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Called with the final position when the user lifts off; this is the only place this
        // control writes state and sends a preview.
        mVsb.setUpListener(new VerticalSeekBar.UpListener() {
            @Override
            @SuppressLint("JavaChineseString")
            public void onProgress(int progress) {
                if (progress == 0) {
                    progress = 1;
                }
                int bright = PercentUtils.percentToValueFromOne(progress, minBright, maxBright);
                // The preview colour uses a fixed temperature argument of 307 with the chosen
                // brightness.
                float[] hsv = LightColorTempUtils.tempToHSV(307);
                hsv[2] = (float) progress / 100.0f;
                String rgba = LightColorTempUtils.hsvToHexArgb(hsv);
                L.d("Progress", "singleBright Progress:" + mSb_brightness.getProgress() + "  bright:" + bright + "  RGBA:" + rgba);
                extraProperty.put("rgba", rgba);
                whiteExecutor.put("work_mode", "white");
                // Dropping temp_value leaves a brightness-only white action; the white slider
                // handler then falls back to 500 for its preview.
                whiteExecutor.remove("temp_value");
                whiteExecutor.put("bright_value", bright);
                mData.setExecutorProperty(whiteExecutor);
                mData.setExtraProperty(extraProperty);
                isOperate = true;
                sendCommand();
            }
        });
    }

    /**
     * Returns the controls of the current mode to their defaults and starts a fresh mData; the
     * executor maps keep their entries.
     */
    public void reset() {
        if (isMixLight) {
            if (mCpvRgbcwMain != null) {
                resetCpvRgbcwMain();
                mCpvRgbcwMain.invalidate();
            }
            if (mCpvRgbcwSecondary != null) {
                resetCpvRgbcwSecondary();
                mCpvRgbcwSecondary.invalidate();
            }
            if (mSbRgbcwBrightness != null) {
                // Only the slider moves here; its listener updates just the label, so rgbcwBright
                // keeps its value until the next release.
                mSbRgbcwBrightness.setProgress(80);
            }
        } else {
            // Saturation 0 and brightness 0.8 serve as the default for both non-mixed pickers.
            float[] hsv = new float[]{0.0f, 0.0f, 0.8f};
            if (mCpv != null) {
                mCpv.setCenterColor(LightColorTempUtils.HSVToColorWithBright(hsv));
                mCpv.setPoint(hsv);
                mCpv.invalidate();
            }
            if (mCpv_white != null) {
                mCpv_white.setCenterColor(0);
                mCpv_white.setPoint(hsv);
                mCpv_white.invalidate();
                // temp_value is zeroed only when the key already holds a value, so a
                // brightness-only action stays without a temperature.
                if (whiteExecutor != null && whiteExecutor.get("temp_value") != null) {
                    whiteExecutor.put("temp_value", 0);
                }
            }
            if (mVsb != null) {
                mVsb.setProgress(80);
            }
            if (mSb_brightness != null) {
                mSb_brightness.setProgress(80);
            }
            if (mSb_brightness_white != null) {
                mSb_brightness_white.setProgress(80);
            }
        }
        // Later edits set the executor and extra maps onto this new instance again.
        this.mData = new FunctionData();
    }

    /**
     * Derives ranges, default executor values, mixed mode and the pass number from the device's
     * functions, then rebuilds the pages.
     */
    public void setFunctionsData(List<TuyaLightSceneFunctionBean> functionList) {
        // Iterates a private copy of the caller's list.
        List<TuyaLightSceneFunctionBean> mFunction = new ArrayList<>();
        mFunction.addAll(functionList);
        int DEF_MAX = 0;
        // Range defaults first; a bright_value or temp_value schema found in the loop overrides
        // them.
        if (isOldLight) {
            maxSat = 255;
            maxBright = 255;
            minBright = 25;
            maxTemp = 1000;
        } else {
            maxSat = 1000;
            maxBright = 1000;
            minBright = 10;
            maxTemp = 1000;
        }
        // Each mode starts switched on under the configured switch key.
        whiteExecutor.put(switchLedType, true);
        colorExecutor.put(switchLedType, true);
        rgbcwExecutor.put(switchLedType, true);
        // Recomputed on every call, so a list without mix_light returns the fragment to non-mixed
        // mode.
        isMixLight = false;
        for (TuyaLightSceneFunctionBean function : mFunction) {
            if (TextUtils.equals("white_light", function.getFunctionCode())) {
                boolean isOpenTemp = false;
                for (TuyaLightSceneActionDpBean dP : function.getDataPoints()) {
                    // Data points the user cannot edit are copied with their default value into
                    // the matching executor map.
                    if (!dP.isEditable()) {
                        whiteExecutor.put(dP.getDpCode(), dP.getDefaultValue());
                    }
                    if (TextUtils.equals(dP.getDpCode(), "bright_value")) {
                        // The schema bounds become the brightness range, and the schema maximum is
                        // stored as the initial bright_value.
                        maxBright = (int) dP.getValueSceheamData().getMax();
                        minBright = (int) dP.getValueSceheamData().getMin();
                        whiteExecutor.put(dP.getDpCode(), dP.getValueSceheamData().getMax());
                    }
                    if (TextUtils.equals(dP.getDpCode(), "temp_value")) {
                        maxTemp = (int) dP.getValueSceheamData().getMax();
                        whiteExecutor.put(dP.getDpCode(), dP.getValueSceheamData().getMax());
                        isOpenTemp = true;
                    }
                }
                // Weights are white 1, white with temperature 2 and colour 3, while mix_light adds
                // nothing, so white plus colour yields 4 or 5.
                if (isOpenTemp) {
                    DEF_MAX += 2;
                } else {
                    DEF_MAX += 1;
                }
            } else if (TextUtils.equals("color_light", function.getFunctionCode())) {
                DEF_MAX += 3;
                for (TuyaLightSceneActionDpBean dP : function.getDataPoints()) {
                    if (!dP.isEditable()) {
                        colorExecutor.put(dP.getDpCode(), dP.getDefaultValue());
                    }
                    if (TextUtils.equals(dP.getDpCode(), "colour_data")) {
                        colorValueType = dP.getValueType();
                        // The default colour_data uses saturation 0 and 80% brightness, computed
                        // with the ranges as they stand at this point of the loop.
                        float[] hsv = new float[]{0.0f, 0.0f, 0.8f};
                        int[] mHsvInt = new int[]{(int) hsv[0],
                                (int) (maxSat * hsv[1]),
                                PercentUtils.percentToValueFromOne((int) (hsv[2] * 100), minBright, maxBright)};
                        String colorData;
                        if ("color1".equals(colorValueType)) {
                            colorData = LightColorTempUtils.hsvToRGBHSV(hsv, mHsvInt);
                        } else {
                            colorData = LightColorTempUtils.hsvToString(mHsvInt);
                        }
                        colorExecutor.put(dP.getDpCode(), colorData);
                    }
                }
            } else if (TextUtils.equals(FUNCTION_CODE_RGBCW, function.getFunctionCode())) {
                // Mixed mode keeps only the non-editable defaults; its mix_rgbcw value is built
                // later from the section controls.
                isMixLight = true;
                for (TuyaLightSceneActionDpBean dP : function.getDataPoints()) {
                    if (!dP.isEditable()) {
                        rgbcwExecutor.put(dP.getDpCode(), dP.getDefaultValue());
                    }
                }
            }
        }
        // The final range is published in the extra map for whoever consumes the action.
        extraProperty.put("bright_max", maxBright);
        extraProperty.put("bright_min", minBright);
        mPass = DEF_MAX;
        setWhiteColorData(mPass);
    }

    /**
     * pass=1 white with brightness only
     * pass=2 white with brightness and temperature
     * pass=3 color only
     * pass=4 brightness-only white and color
     * pass=5 white with temperature and color
     */
    public void setWhiteColorData(int pass) {
        // The page list is rebuilt from scratch for the given pass; the adapter is notified at the
        // end.
        views.clear();
        // Default preview colours: white from temperature 0, colour from hue 0 at full saturation
        // and brightness.
        float[] hsvWhite = LightColorTempUtils.tempToHSV(0);
        float[] hsvColor = new float[]{0.0f, 1.0f, 1.0f};
        mData.setName(MicroContext.getApplication().getString(R.string.ty_light_scene_custom));
        extraProperty.put("sceneName", MicroContext.getApplication().getString(R.string.ty_light_scene_custom));
        // Mixed mode always shows the single RGBCW page: pass 4 shows the brightness-only white
        // section, pass 5 the temperature section, and other passes leave the section visibility
        // unchanged.
        if (isMixLight) {
            if (pass == 4) {
                isRgbcwMainChecked = false;
                isRgbcwBightChecked = true;
                mLlRgbcwMain.setVisibility(View.GONE);
                mLlRgbcwBright.setVisibility(View.VISIBLE);
                float[] hsv = LightColorTempUtils.tempToHSV(1000);
                hsv[2] = 0.8f;
                extraProperty.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsv));
                // 80% is converted into the current device range as the starting white brightness.
                rgbcwBright = PercentUtils.percentToValueFromOne(80, minBright, maxBright);
            } else if (pass == 5) {
                isRgbcwMainChecked = true;
                isRgbcwBightChecked = false;
                mLlRgbcwMain.setVisibility(View.VISIBLE);
                mLlRgbcwBright.setVisibility(View.GONE);
                rgbcwTemp = (int) (maxTemp * 0.8f);
                float[] hsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                hsv[2] = 0.8f;
                rgbcwBright = PercentUtils.percentToValueFromOne((int) (hsv[2] * 100), minBright, maxBright);
                extraProperty.put("white_rgba", LightColorTempUtils.hsvToHexArgb(hsv));
            }
            // Colour section defaults of hue 288, saturation 0.5 and brightness 0.8 give both the
            // preview colour and rgbcwColor.
            float[] hsv = new float[]{288.0f, 0.5f, 0.8f};
            extraProperty.put("color_rgba", LightColorTempUtils.hsvToHexArgb(hsv));
            rgbcwColor = LightColorTempUtils.hsvToString(new int[]{(int) hsv[0],
                    (int) (maxSat * hsv[1]),
                    PercentUtils.percentToValueFromOne((int) (hsv[2] * 100), minBright, maxBright)});
            mData.setExecutorProperty(rgbcwExecutor);
            mData.setExtraProperty(extraProperty);
            views.add(mViewRgbcw);
        } else {
            // Non-mixed mode starts with the white map; only pass 3 swaps in the colour map.
            mData.setExtraProperty(extraProperty);
            mData.setExecutorProperty(whiteExecutor);
            if (pass == 1) {
                mRl_sigleBright.setVisibility(View.VISIBLE);
                mLl_bottom_pointer.setVisibility(View.GONE);
                // Brightness-only white gets a fixed white preview colour.
                extraProperty.put("rgba", "ffffff");
                views.add(mViewWhite);
            } else if (pass == 2) {
                mRl_sigleBright.setVisibility(View.GONE);
                mLl_bottom_pointer.setVisibility(View.GONE);
                views.add(mViewWhite);
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvWhite));

            } else if (pass == 3) {
                mLl_bottom_pointer.setVisibility(View.GONE);
                views.add(mViewColor);
                mData.setExecutorProperty(colorExecutor);
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvColor));
            } else if (pass == 4) {
                mLl_bottom_pointer.setVisibility(View.VISIBLE);
                mRl_sigleBright.setVisibility(View.VISIBLE);
                views.add(mViewWhite);
                views.add(mViewColor);
                extraProperty.put("rgba", "ffffff");
            } else {
                mLl_bottom_pointer.setVisibility(View.VISIBLE);
                mRl_sigleBright.setVisibility(View.GONE);
                views.add(mViewWhite);
                views.add(mViewColor);
                extraProperty.put("rgba", LightColorTempUtils.hsvToHexArgb(hsvWhite));
            }
        }
        // The pager then jumps to the first page without animation.
        mAdapter.notifyDataSetChanged();
        mVp_situation.setCurrentItem(0, false);
    }

    /**
     * Restores the controls and executor maps from a saved action; which fields are read depends
     * on mPass, and a null model rebuilds the defaults instead.
     */
    public void setCurrentDa(FunctionData model) {
        int version = Build.VERSION.SDK_INT;
        if (model == null) {
            setWhiteColorData(mPass);
        } else {
            FunctionData data = model;
            Map<String, Object> executorProperty = data.getExecutorProperty();
            if (executorProperty != null) {
                // Each field is read once with a cast; the mPass branch decides which of them is
                // used.
                Integer bright_value = (Integer) executorProperty.get("bright_value");
                Integer temp_value = (Integer) executorProperty.get("temp_value");
                String colour_data = (String) executorProperty.get("colour_data");
                String work_mode = (String) executorProperty.get("work_mode");
                String mix_rgbcw = (String) executorProperty.get("mix_rgbcw");
                // The saved preview colours and extras are merged into the shared extra map.
                extraProperty.putAll(data.getExtraProperty());
                mData.setExtraProperty(extraProperty);
                if (mPass == 1) {
                    if (bright_value != null) {
                        whiteExecutor.put("work_mode", "white");
                        whiteExecutor.put("bright_value", bright_value);
                        // The stored device brightness is converted back to a slider percent
                        // within [minBright, maxBright].
                        int i = PercentUtils.valueToPercentFromOne(bright_value, minBright, maxBright);
                        mVsb.setProgress(i);
                        mTv_percent.setText(mVsb.getProgress() + "%");
                        // Below API 26 the vertical bar has no minimum of 1, so a restored 1 is
                        // moved to 0 after the label has already been written from 1.
                        if (version < Build.VERSION_CODES.O && (mVsb.getProgress() == 1)) {
                            mVsb.setProgress(0);
                        }
                        mData.setExecutorProperty(whiteExecutor);
                    }
                } else if (mPass == 2) {
                    if (bright_value != null && temp_value != null) {
                        whiteExecutor.put("work_mode", "white");
                        whiteExecutor.put("bright_value", bright_value);
                        whiteExecutor.put("temp_value", temp_value);
                        // A temperature is mapped to a picker point: at or below half of maxTemp
                        // it uses hue 0 with saturation (half − t) / half, above it hue 180 with
                        // (t − half) / half; with maxTemp 1000, 300 gives hue 0 and 0.4, and 800
                        // gives hue 180 and 0.6.
                        float[] hsv = LightColorTempUtils.tempToHSV(temp_value);
                        float[] mHsv = new float[3];
                        mHsv[1] = temp_value / 1.0f / maxTemp;
                        if (mHsv[1] <= 0.5) {
                            mHsv[0] = 0;
                            mHsv[1] = (maxTemp / 2.0f - temp_value) / (maxTemp / 2.0f);
                        } else {
                            mHsv[0] = 180;
                            mHsv[1] = (temp_value - maxTemp / 2.0f) / (maxTemp / 2.0f);
                        }
                        // The swatch brightness comes from the slider's current position, read
                        // before the slider is moved to the restored value.
                        mHsv[2] = mSb_brightness_white.getProgress() / 100.0f;
                        hsv[2] = mHsv[2];
                        int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                        mCpv_white.setCenterColor(color);
                        mCpv_white.setPointX(mHsv);
                        int i = PercentUtils.valueToPercentFromOne(bright_value, minBright, maxBright);
                        mSb_brightness_white.setProgress(i);
                        mData.setExecutorProperty(whiteExecutor);
                    }
                } else if (mPass == 3) {
                    if (colour_data != null) {
                        colorExecutor.put("work_mode", "colour");
                        colorExecutor.put("colour_data", colour_data);
                        float[] mHsv;
                        if ("color1".equals(colorValueType)) {
                            mHsv = LightColorTempUtils.rgbHSVToHSV(colour_data);
                        } else {
                            mHsv = LightColorTempUtils.stringToHSV(colour_data);
                        }
                        // The decoded saturation is divided by maxSat (500 / 1000 = 0.5), and the
                        // device brightness is converted to a 0–1 picker value and to a slider
                        // percent.
                        float mb = mHsv[2];
                        mHsv[1] = mHsv[1] / (maxSat * 1.0f);
                        mHsv[2] = PercentUtils.valueToPoint((int) mb, minBright, maxBright);
                        int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                        mCpv.setCenterColor(centerColor);
                        mCpv.setPoint(mHsv);
                        int i = PercentUtils.valueToPercentFromOne((int) mb, minBright, maxBright);
                        mSb_brightness.setProgress(i);
                        mData.setExecutorProperty(colorExecutor);
                    }
                } else if (mPass == 4) {
                    // A mix_rgbcw value takes precedence over colour_data, which takes precedence
                    // over the plain white fields.
                    if (!TextUtils.isEmpty(mix_rgbcw)) {
                        boolean whiteChecked = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw);
                        mSbRgbcwBight.setChecked(whiteChecked);
                        if (whiteChecked) {
                            rgbcwBright = LightMathUtil.mixRgbcwToBright(mix_rgbcw);
                            int i = PercentUtils.valueToPercentFromOne(rgbcwBright, minBright, maxBright);
                            mSbRgbcwBrightness.setProgress(i);
                            mTvRgbcwBrightness.setText(mSbRgbcwBrightness.getProgress() + "%");
                        } else {
                            // When the white part is off, the slider returns to 80% and that
                            // brightness is written into the mix value.
                            resetRgbcwBright();
                            mix_rgbcw = LightMathUtil.changeMixRgbcwBright(rgbcwBright, mix_rgbcw);
                        }
                        // The colour string is taken after the white part has been adjusted, from
                        // the possibly rewritten mix value.
                        rgbcwColor = LightMathUtil.mixRgbcwToColorData(mix_rgbcw);
                        boolean colorChecked = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw);
                        mSbRgbcwSecondary.setChecked(colorChecked);
                        if (colorChecked) {
                            float[] mHsv = LightMathUtil.mixRgbcwToHsv(mix_rgbcw);
                            float mb = mHsv[2];
                            // The swatch uses normalised saturation at full brightness, while the
                            // slider gets the stored colour brightness.
                            mHsv[1] = mHsv[1] / (maxSat * 1.0f);
                            mHsv[2] = 1.0f;
                            int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                            mCpvRgbcwSecondary.setCenterColor(centerColor);
                            mCpvRgbcwSecondary.setPoint(mHsv);
                            int i = PercentUtils.valueToPercentFromOne((int) mb, minBright, maxBright);
                            mSbRgbcwSecondaryBrightness.setProgress(i);
                        } else {
                            resetCpvRgbcwSecondary();
                            // When the colour part is off, the default colour is restored and
                            // written into the mix value.
                            mix_rgbcw = LightMathUtil.changeMixRgbcwHsv(rgbcwColor, mix_rgbcw);
                        }
                        // These writes go into the saved model's own executor map; rgbcwExecutor
                        // is then replaced with its full contents.
                        executorProperty.put(switchLedType, whiteChecked || colorChecked);
                        executorProperty.put("mix_rgbcw", mix_rgbcw);
                        rgbcwExecutor.clear();
                        rgbcwExecutor.putAll(executorProperty);
                        mData.setExecutorProperty(rgbcwExecutor);
                    } else if (colour_data != null) {
                        colorExecutor.put("work_mode", "colour");
                        colorExecutor.put("colour_data", colour_data);
                        // A saved colour action opens the colour page.
                        mVp_situation.setCurrentItem(1);
                        float[] mHsv;
                        if ("color1".equals(colorValueType)) {
                            mHsv = LightColorTempUtils.rgbHSVToHSV(colour_data);
                        } else {
                            mHsv = LightColorTempUtils.stringToHSV(colour_data);
                        }
                        float mb = mHsv[2];
                        mHsv[1] = mHsv[1] / (maxSat * 1.0f);
                        mHsv[2] = PercentUtils.valueToPoint((int) mb, minBright, maxBright);
                        int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                        mCpv.setCenterColor(centerColor);
                        mCpv.setPoint(mHsv);
                        int i = PercentUtils.valueToPercentFromOne((int) mb, minBright, maxBright);
                        mSb_brightness.setProgress(i);
                        mData.setExecutorProperty(colorExecutor);
                    } else {
                        // Otherwise the white page is shown and restored from bright_value alone.
                        mVp_situation.setCurrentItem(0);
                        if (bright_value != null) {
                            whiteExecutor.put("work_mode", "white");
                            whiteExecutor.put("bright_value", bright_value);
                            int i = PercentUtils.valueToPercentFromOne(bright_value, minBright, maxBright);
                            mVsb.setProgress(i);
                            mTv_percent.setText(mVsb.getProgress() + "%");
                            if (version < Build.VERSION_CODES.O && (mVsb.getProgress() == 1)) {
                                mVsb.setProgress(0);
                            }
                            mData.setExecutorProperty(whiteExecutor);
                        }
                    }
                } else {
                    // Mixed mode with temperature: the white part restores temperature and
                    // brightness, the colour part works as in pass 4.
                    if (!TextUtils.isEmpty(mix_rgbcw)) {
                        boolean whiteChecked = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw);
                        mSbRgbcwMain.setChecked(whiteChecked);
                        if (whiteChecked) {
                            rgbcwTemp = LightMathUtil.mixRgbcwToTemp(mix_rgbcw);
                            float[] mHsv = LightColorTempUtils.tempToHSV(rgbcwTemp);
                            mHsv[2] = 1.0f;
                            int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                            mCpvRgbcwMain.setCenterColor(centerColor);
                            // The marker hue is the inverse of the listener mapping: temperature
                            // 800 with maxTemp 1000 gives 288, at a fixed saturation of 0.5.
                            mHsv = new float[]{rgbcwTemp / (maxTemp * 1.0f) * 360, 0.5f, 1.0f};
                            mCpvRgbcwMain.setPoint(mHsv);
                            rgbcwBright = LightMathUtil.mixRgbcwToBright(mix_rgbcw);
                            int i = PercentUtils.valueToPercentFromOne(rgbcwBright, minBright, maxBright);
                            mSbRgbcwMainBrightness.setProgress(i);
                            mTvRgbcwMainBrightness.setText(mSbRgbcwMainBrightness.getProgress() + "%");
                        } else {
                            resetCpvRgbcwMain();
                            // With white off, both the default brightness and the default
                            // temperature from resetCpvRgbcwMain are written into the mix value.
                            mix_rgbcw = LightMathUtil.changeMixRgbcwBright(rgbcwBright, mix_rgbcw);
                            mix_rgbcw = LightMathUtil.changeMixRgbcwTemp(rgbcwTemp, mix_rgbcw);
                        }
                        rgbcwColor = LightMathUtil.mixRgbcwToColorData(mix_rgbcw);
                        boolean colorChecked = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw);
                        mSbRgbcwSecondary.setChecked(colorChecked);
                        if (colorChecked) {
                            float[] mHsv = LightMathUtil.mixRgbcwToHsv(mix_rgbcw);
                            float mb = mHsv[2];
                            mHsv[1] = mHsv[1] / (maxSat * 1.0f);
                            mHsv[2] = 1.0f;
                            int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                            mCpvRgbcwSecondary.setCenterColor(centerColor);
                            mCpvRgbcwSecondary.setPoint(mHsv);
                            int i = PercentUtils.valueToPercentFromOne((int) mb, minBright, maxBright);
                            mSbRgbcwSecondaryBrightness.setProgress(i);
                        } else {
                            resetCpvRgbcwSecondary();
                            mix_rgbcw = LightMathUtil.changeMixRgbcwHsv(rgbcwColor, mix_rgbcw);
                        }
                        executorProperty.put(switchLedType, whiteChecked || colorChecked);
                        executorProperty.put("mix_rgbcw", mix_rgbcw);
                        rgbcwExecutor.clear();
                        rgbcwExecutor.putAll(executorProperty);
                        mData.setExecutorProperty(rgbcwExecutor);
                    } else if (colour_data != null) {
                        mVp_situation.setCurrentItem(1);
                        colorExecutor.put("work_mode", "colour");
                        colorExecutor.put("colour_data", colour_data);
                        float[] mHsv;
                        if ("color1".equals(colorValueType)) {
                            mHsv = LightColorTempUtils.rgbHSVToHSV(colour_data);
                        } else {
                            mHsv = LightColorTempUtils.stringToHSV(colour_data);
                        }
                        float mb = mHsv[2];
                        mHsv[1] = mHsv[1] / (maxSat * 1.0f);
                        mHsv[2] = PercentUtils.valueToPoint((int) mb, minBright, maxBright);
                        int centerColor = LightColorTempUtils.HSVToColorWithBright(mHsv);
                        mCpv.setCenterColor(centerColor);
                        mCpv.setPoint(mHsv);
                        int i = PercentUtils.valueToPercentFromOne((int) mb, minBright, maxBright);
                        mSb_brightness.setProgress(i);
                        mData.setExecutorProperty(colorExecutor);
                    } else {
                        mVp_situation.setCurrentItem(0);
                        // Restoring white with temperature needs both values; if either is
                        // missing, the white map is left as it was.
                        if (bright_value != null && temp_value != null) {
                            whiteExecutor.put("work_mode", "white");
                            whiteExecutor.put("bright_value", bright_value);
                            whiteExecutor.put("temp_value", temp_value);
                            float[] mHsv;
                            mHsv = new float[3];
                            mHsv[1] = temp_value / 1.0f / maxTemp;
                            if (mHsv[1] <= 0.5) {
                                mHsv[0] = 0;
                                mHsv[1] = (maxTemp / 2.0f - temp_value) / (maxTemp / 2.0f);
                            } else {
                                mHsv[0] = 180;
                                mHsv[1] = (temp_value - maxTemp / 2.0f) / (maxTemp / 2.0f);
                            }
                            // Unlike the pass 2 branch, the swatch brightness here comes from the
                            // stored bright_value.
                            mHsv[2] = PercentUtils.valueToPoint(bright_value, minBright, maxBright);
                            float[] hsv = LightColorTempUtils.tempToHSV(temp_value);
                            hsv[2] = mHsv[2];
                            int color = LightColorTempUtils.HSVToColorWithBright(hsv);
                            mCpv_white.setCenterColor(color);
                            mCpv_white.setPointX(mHsv);
                            int i = PercentUtils.valueToPercentFromOne(bright_value, minBright, maxBright);
                            mSb_brightness_white.setProgress(i);
                            mData.setExecutorProperty(whiteExecutor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the colour preview and rewrites mix_rgbcw with the colour part off, then recomputes
     * the switch flag from the remaining states; it changes and returns the same model and does
     * nothing to the executor unless mix_rgbcw is present and non-empty as text.
     */
    private FunctionData deleteRgbcwSecondaryAction(FunctionData model) {
        model.getExtraProperty().remove("color_rgba");
        if (model.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(model.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw = LightMathUtil.changeMixRgbcwColorState(false, String.valueOf(model.getExecutorProperty().get("mix_rgbcw")));
            model.getExecutorProperty().put("mix_rgbcw", mix_rgbcw);
            boolean whiteChecked = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw);
            boolean colorChecked = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw);
            model.getExecutorProperty().put(switchLedType, whiteChecked || colorChecked);
        }
        return model;
    }

    /**
     * Counterpart for the white part: it drops white_rgba, writes the white-off state into
     * mix_rgbcw and recomputes the switch flag from what is still enabled.
     */
    private FunctionData deleteRgbcwMainAction(FunctionData model) {
        model.getExtraProperty().remove("white_rgba");
        if (model.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(model.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw = LightMathUtil.changeMixRgbcwWhiteState(false, String.valueOf(model.getExecutorProperty().get("mix_rgbcw")));
            model.getExecutorProperty().put("mix_rgbcw", mix_rgbcw);
            boolean whiteChecked = LightMathUtil.mixRgbcwToWhiteCheck(mix_rgbcw);
            boolean colorChecked = LightMathUtil.mixRgbcwToColorCheck(mix_rgbcw);
            model.getExecutorProperty().put(switchLedType, whiteChecked || colorChecked);
        }
        return model;
    }

    /**
     * Wraps the current mData, not a copy, in a preview model marked not to be saved, posts it on
     * the SDK event bus and passes it to the shared view model when one exists.
     */
    private void sendCommand() {
        LightingPreviewModel model = new LightingPreviewModel();
        model.setFunctionData(mData);
        model.setNeedSave(false);
        TuyaSdk.getEventBus().post(model);
        if (viewModel != null) {
            viewModel.previewFunctions(model);
        }
    }

    /**
     * Serves the views list as pages; each page object is the View itself, which isViewFromObject
     * compares by identity.
     */
    public class ColorPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view at that position of the current list from the pager container.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same View instances are added again each time a page is created, since the
            // panels are inflated only once.
            View v = views.get(position);
            container.addView(v);
            return v;
        }
    }


}

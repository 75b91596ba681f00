/*
 * Runs a RecyclerView of lighting-scene rows: each row shows one device or device group, the
 * action it will run (a preset situation or a function with a brightness), and a brightness slider
 * that edits that action in place. An optional header at position 0 (tip text, a name-and-icon
 * step, or an edit form) shifts every item index by one, and the adapter calls that change the
 * header or list all end with a full refresh. Dragging a slider rewrites the item's FunctionData
 * maps and the backing list, recolors the row and reports to OnItemAddClickListener; releasing the
 * thumb posts a preview model on the SDK event bus. updataLightingPercent rescales the brightness
 * of every row when an overall percent changes, using getNewProgress for each value.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.light.scene.view.utils.LightColorTempUtils;
import com.tuya.smart.light.scene.view.utils.LightFunctionUtil;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.model.LightingPreviewModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.util.PercentUtils;
import com.tuya.smart.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SceneDeviceViewHolder is an inner class so its listeners can reach items, mHeaderType, mContext
 * and the shared isAnimating flag directly. HeaderViewHolder is static and gets everything it
 * needs through its constructor and update.
 */
public class LightingSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows owned by the adapter. setData copies entries into it, the slider listeners
     * overwrite entries in place, and getData hands out this same list.
     */
    private List<LightSceneActionItem> items;
    private Context mContext;
    /**
     * Receives row clicks, slider changes and previews. Each device holder keeps the value that
     * was set when the holder was created, while sendCommand reads this field at call time, so it
     * should be set before the first layout.
     */
    private OnItemAddClickListener onItemAddClickListener;
    /**
     * Duration in milliseconds of the slider grow and shrink animation, passed to
     * ValueAnimator.setDuration.
     */
    private static final int ANIMATE_SEEKBAR_HEIGHT_MOVE = 150;

    /**
     * Which header, if any, sits at position 0. getItemViewType also returns it as that position's
     * view type, so the header constants other than NONE must stay nonzero to avoid clashing with
     * the default row type 0.
     */
    private int mHeaderType = TYPE_HEADER_NONE;
    public static final int TYPE_HEADER_NONE = 0;
    public static final int TYPE_HEADER_TIP = 1;
    public static final int TYPE_HEADER_STEP = 2;
    public static final int TYPE_HEADER_EDIT = 3;
    /**
     * Icon URL shown in the header; only setEditIcon changes it.
     */
    private String mIconUrl;
    /**
     * Scene name shown in the header's edit field; set through setEditName and returned by
     * getEditName.
     */
    private String mIconName;
    private OnHeaderListener mOnHeaderListener;

    /**
     * Starts with an empty list and no header, so getItemCount is 0 until setData or showHeader is
     * called.
     */
    public LightingSceneDeviceAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // TIP and EDIT add the header as one extra row, while STEP shows only the header and hides
        // all items. With 5 items this gives 6, 1 and 6 rows, and 5 with no header.
        if (mHeaderType == TYPE_HEADER_TIP) {
            return items.size() + 1;
        } else if (mHeaderType == TYPE_HEADER_STEP) {
            return 1;
        } else if (mHeaderType == TYPE_HEADER_EDIT) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports the header type (1, 2 or 3); every other position falls back to the
        // default type 0, which onCreateViewHolder turns into a device row.
        if (position == 0 && mHeaderType != TYPE_HEADER_NONE) {
            return mHeaderType;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 inflates a device row; any other type is treated as a header.
        if (viewType == 0) {
            return new SceneDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_lighting_item_add_action, viewGroup, false), onItemAddClickListener);
        }
        return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_lighting_item_icon_name, viewGroup, false), mOnHeaderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are filled from adapter fields rather than from items.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).update(mHeaderType, mIconName, mIconUrl);
        }
        if (holder instanceof SceneDeviceViewHolder) {
            // A header shifts items down by one, so position 1 shows items.get(0) whenever a
            // header is present.
            LightSceneActionItem deviceBean = mHeaderType == TYPE_HEADER_NONE ? items.get(position) : items.get(position - 1);
            ((SceneDeviceViewHolder) holder).update(deviceBean);
        }
    }

    /**
     * Binds one action item to a row that has a main panel and an rgbcw panel. Each panel pairs a
     * display seek bar, kept disabled and recolored, with an overlay bar (the _trans one) that
     * takes the touch; moving the overlay mirrors its progress into the display bar.
     */
    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_selected_bg, sdv_device, sdv_selected_bg_rgbcw;
        ImageView img_sdv_device, iv_device_warn, img_scene_tip_arrow, iv_device_add_action, iv_device_add_action_rgbcw;
        TextView tv_device_name, tv_scene_mode, tv_scene_mode_rgbcw;
        LinearLayout ll_scene_mode;
        RelativeLayout rl_center_content, rl_rgbcw, rl_center_content_rgbcw;
        FrameLayout flRoot;
        SeekBar sb_lighting, sb_lighting_rgbcw, sb_lighting_trans, sb_lighting_trans_rgbcw;
        private View sdv_selected_bg_mask;
        /**
         * Copy of the adapter listener taken at construction; the click, touch and change
         * listeners in this holder use this copy.
         */
        OnItemAddClickListener onItemAddClickListener;
        View v_main_mask;
        View v_rgbcw_mask;


        public SceneDeviceViewHolder(@NonNull View itemView, OnItemAddClickListener itemAddListener) {
            super(itemView);
            onItemAddClickListener = itemAddListener;
            flRoot = itemView.findViewById(R.id.flRoot);
            sdv_selected_bg = itemView.findViewById(R.id.sdv_selected_bg);
            sdv_selected_bg_mask = itemView.findViewById(R.id.sdv_selected_bg_mask);
            rl_center_content = itemView.findViewById(R.id.rl_center_content);
            rl_center_content.setOnClickListener(mClickListener);

            sdv_device = itemView.findViewById(R.id.sdv_device);
            img_sdv_device = itemView.findViewById(R.id.img_sdv_device);

            iv_device_warn = itemView.findViewById(R.id.iv_device_warn);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            ll_scene_mode = itemView.findViewById(R.id.ll_scene_mode);
            tv_scene_mode = itemView.findViewById(R.id.tv_scene_mode);
            img_scene_tip_arrow = itemView.findViewById(R.id.img_scene_tip_arrow);

            iv_device_add_action = itemView.findViewById(R.id.iv_device_add_action);
            iv_device_add_action.setOnClickListener(mClickListener);

            sb_lighting = itemView.findViewById(R.id.sb_lighting);
            sb_lighting_trans = itemView.findViewById(R.id.sb_lighting_trans);


            // Each display bar gets its own mutated copy of the progress drawable because
            // updateSeekBarProgressDrawable recolors its gradient layer; with a shared constant
            // state one row's color would show up in every other row.
            LayerDrawable background = (LayerDrawable) ContextCompat.getDrawable(mContext, R.drawable
                    .scene_lighting_seekbar_progress_drawable_white_alpha).getConstantState().newDrawable().mutate();
            sb_lighting.setProgressDrawable(background);
            // Only the overlay bar listens: touch drives the height animation and the focus
            // callback, and progress changes rewrite the item.
            sb_lighting_trans.setOnTouchListener(sbTouchListener);
            sb_lighting_trans.setOnSeekBarChangeListener(seekBarChangeListener);


            rl_rgbcw = itemView.findViewById(R.id.rl_rgbcw);
            sdv_selected_bg_rgbcw = itemView.findViewById(R.id.sdv_selected_bg_rgbcw);
            rl_center_content_rgbcw = itemView.findViewById(R.id.rl_center_content_rgbcw);
            rl_center_content_rgbcw.setOnClickListener(mClickListener);
            tv_scene_mode_rgbcw = itemView.findViewById(R.id.tv_scene_mode_rgbcw);

            iv_device_add_action_rgbcw = itemView.findViewById(R.id.iv_device_add_action_rgbcw);
            iv_device_add_action_rgbcw.setOnClickListener(mClickListener);

            sb_lighting_rgbcw = itemView.findViewById(R.id.sb_lighting_rgbcw);
            sb_lighting_trans_rgbcw = itemView.findViewById(R.id.sb_lighting_trans_rgbcw);
            v_main_mask = itemView.findViewById(R.id.v_main_mask);
            v_rgbcw_mask = itemView.findViewById(R.id.v_rgbcw_mask);
            LayerDrawable background_rgbcw = (LayerDrawable) ContextCompat.getDrawable(mContext, R.drawable
                    .scene_lighting_seekbar_progress_drawable_white_alpha).getConstantState().newDrawable().mutate();
            sb_lighting_rgbcw.setProgressDrawable(background_rgbcw);
            sb_lighting_trans_rgbcw.setOnTouchListener(sbTouchRgbcwListener);
            sb_lighting_trans_rgbcw.setOnSeekBarChangeListener(seekBarChangeRgbcwListener);

            // On a dark B1 theme color both mask views are hidden for the life of this holder;
            // update changes their background but never their visibility.
            if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
                v_main_mask.setVisibility(View.GONE);
                v_rgbcw_mask.setVisibility(View.GONE);
            }
        }

        /**
         * Rebinds the whole row from one item in a fixed order: bar heights, device or group
         * status, view tags, then one of four layouts (situation, rgbcw function, plain function,
         * nothing selected). Branches set visibility, icons and margins explicitly because a
         * recycled holder keeps whatever the previous item left.
         */
        public void update(LightSceneActionItem sceneDeviceBean) {
            // Puts both display bars back at the resting dp_14 height, since a recycled row can
            // still carry the dp_24 height left by animateSeekBar.
            sb_lighting.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
            sb_lighting.requestLayout();
            sb_lighting_rgbcw.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
            sb_lighting_rgbcw.requestLayout();

            GroupBean groupBean = sceneDeviceBean.getGroupBean();
            // A group counts as online when it contains at least one device; a null or empty
            // device list dims the row to half alpha, shows the warning icon and disables both
            // overlay bars.
            if (groupBean != null) {
                GroupBean groupModel = sceneDeviceBean.getGroupBean();

                Boolean isOnline;
                if (groupModel.getDeviceBeans() != null && !groupModel.getDeviceBeans().isEmpty()) {
                    isOnline = true;
                } else {
                    isOnline = false;
                }
                tv_device_name.setText(groupModel.getName());
                String iconUrl = groupModel.getIconUrl();
                String uri = TextUtils.isEmpty(iconUrl) ? "res:///" + R.drawable.scene_lighting_lamp_item_on
                        : iconUrl;
                sdv_device.setImageURI(Uri.parse(uri));

                if (isOnline) {
                    itemView.setAlpha(1.0f);
                } else {
                    itemView.setAlpha(0.5f);
                }
                iv_device_warn.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);
                sb_lighting_trans.setEnabled(isOnline);
                sb_lighting_trans_rgbcw.setEnabled(isOnline);
            } else if (sceneDeviceBean.getDeviceBean() != null) {
                DeviceBean devBean = sceneDeviceBean.getDeviceBean();
                Boolean isOnline = devBean.getIsOnline();
                boolean isStandLight = LightFunctionUtil.isLightStandard(devBean);
                tv_device_name.setText(devBean.getName());
                String iconUrl = devBean.getIconUrl();
                String uri = TextUtils.isEmpty(devBean.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on
                        : iconUrl;
                sdv_device.setImageURI(Uri.parse(uri));

                // Sig and BLE mesh devices also need a reachable parent gateway; meshJudgeNoTip
                // checks that without a toast, so binding a row stays silent.
                boolean isMeshAvaible = true;
                if (devBean.isSigMesh() || devBean.isBleMesh()) {
                    isMeshAvaible = meshJudgeNoTip(devBean);
                }

                // Full alpha needs the device online, a standard light and, for mesh, a usable
                // gateway; any other combination dims the row to 0.5.
                if (isOnline && isStandLight) {
                    if (isMeshAvaible) {
                        itemView.setAlpha(1.0f);
                    } else {
                        itemView.setAlpha(0.5f);
                    }
                } else {
                    itemView.setAlpha(0.5f);
                }
                // The warning icon does not look at isStandLight, so an online non-standard light
                // is dimmed but shows no warning.
                iv_device_warn.setVisibility(isOnline && isMeshAvaible ? View.INVISIBLE : View.VISIBLE);

                // The overlay bars use the same conditions as the alpha, so a dimmed device row
                // cannot be dragged.
                if (devBean.isSigMesh() || devBean.isBleMesh()) {
                    sb_lighting_trans.setEnabled(isOnline && isStandLight && meshJudgeNoTip(devBean));
                    sb_lighting_trans_rgbcw.setEnabled(isOnline && isStandLight && meshJudgeNoTip(devBean));
                } else {
                    sb_lighting_trans.setEnabled(isOnline && isStandLight);
                    sb_lighting_trans_rgbcw.setEnabled(isOnline && isStandLight);
                }
            }
            // Each clickable or draggable view carries the item as its tag; the listeners are
            // created once per holder and read the current item back from the tag instead of from
            // a position.
            sb_lighting_trans.setTag(sceneDeviceBean);
            sb_lighting_trans_rgbcw.setTag(sceneDeviceBean);
            iv_device_add_action.setTag(sceneDeviceBean);
            iv_device_add_action_rgbcw.setTag(sceneDeviceBean);
            rl_center_content.setTag(sceneDeviceBean);
            rl_center_content_rgbcw.setTag(sceneDeviceBean);


            TuyaLightSceneSituationDataBean situationDataBean = sceneDeviceBean.getSituationDataBean();
            FunctionData functionData = sceneDeviceBean.getFunctionData();
            // Resets the main mask to the full-card background; only the rgbcw branch swaps in the
            // top-half version.
            v_main_mask.setBackgroundResource(R.drawable.scene_lighting_bg_item_device);
            // Situation branch: shows the preset's image and name, hides both bars and the rgbcw
            // panel, and offers a minus icon to remove the action.
            if (situationDataBean != null) {
                sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                rl_rgbcw.setVisibility(View.GONE);
                sdv_selected_bg.setVisibility(View.VISIBLE);
                sdv_selected_bg.setImageURI(Uri.parse(situationDataBean.getSelectCellBackground()));
                sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                sb_lighting.setVisibility(View.GONE);
                sb_lighting_trans.setVisibility(View.GONE);
                iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_on);

                String name = situationDataBean.getName();
                // An empty situation name hides the mode label and its arrow instead of showing a
                // blank line.
                if (TextUtils.isEmpty(name)) {
                    tv_scene_mode.setText("");
                    ll_scene_mode.setVisibility(View.GONE);
                    img_scene_tip_arrow.setVisibility(View.GONE);
                } else {
                    tv_scene_mode.setText(name);
                    ll_scene_mode.setVisibility(View.VISIBLE);
                    img_scene_tip_arrow.setVisibility(View.VISIBLE);
                }
            } else if (functionData != null) {
                // Default brightness range in device units is 25..255 for old lights and 10..1000
                // otherwise; nonzero bright_max and bright_min in the extra map replace them.
                // Those values must be Integer, since they are unboxed by a cast.
                boolean oldLight = sceneDeviceBean.isOldLight();
                int brightMin = oldLight ? 25 : 10;
                int brightMax = oldLight ? 255 : 1000;

                if (functionData.getExtraProperty().containsKey("bright_max") && (int)functionData.getExtraProperty().get("bright_max") != 0){
                    brightMax = (int)functionData.getExtraProperty().get("bright_max");
                }
                if (functionData.getExtraProperty().containsKey("bright_min") && (int)functionData.getExtraProperty().get("bright_min") != 0){
                    brightMin = (int)functionData.getExtraProperty().get("bright_min");
                }

                // A non-empty mix_rgbcw value selects the two-panel layout: the main panel shows
                // the white part of the mix and the rgbcw panel the color part, each shown or
                // hidden on its own.
                if (functionData.getExecutorProperty().containsKey("mix_rgbcw")
                        && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {

                    String mixRgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                    sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_rgbcw_bg_main));
                    rl_rgbcw.setVisibility(View.VISIBLE);
                    v_main_mask.setBackgroundResource(R.drawable.scene_lighting_bg_item_device_top);
                    sdv_selected_bg_rgbcw.setVisibility(View.VISIBLE);
                    sdv_selected_bg_rgbcw.setImageURI("");

                    // The white part is shown only when the mix passes mixRgbcwToWhiteCheck and a
                    // white_rgba color is stored; otherwise the main panel returns to the
                    // unselected plus-icon state.
                    if (LightMathUtil.mixRgbcwToWhiteCheck(mixRgbcw)
                            && functionData.getExtraProperty().containsKey("white_rgba")
                            && !TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("white_rgba")))) {
                        updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                        iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                        sdv_selected_bg.setVisibility(View.VISIBLE);
                        sdv_selected_bg.setImageURI("");
                        sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                        sb_lighting.setEnabled(false);
                        sb_lighting.setVisibility(View.VISIBLE);
                        sb_lighting_trans.setVisibility(View.VISIBLE);
                        img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_on);
                        ll_scene_mode.setVisibility(View.VISIBLE);
                        img_scene_tip_arrow.setVisibility(View.GONE);


                        String whiteRgba = String.valueOf(functionData.getExtraProperty().get("white_rgba"));
                        Drawable bgDrawable = sdv_selected_bg.getBackground();
                        // An empty color gives a bar ending in transparent and a plain white card;
                        // otherwise the color becomes both the bar gradient's end and the card's
                        // tint.
                        if (TextUtils.isEmpty(whiteRgba)) {
                            updateSeekBarProgressDrawable(sb_lighting, 0);
                            bgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                        } else {
                            int color = LightColorTempUtils.hexStringToColor(whiteRgba);
                            updateSeekBarProgressDrawable(sb_lighting, color);
                            bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
                        }
                        // Turns the white brightness from device units into a slider percent
                        // within brightMin..brightMax and uses that one number for both bars and
                        // the label.
                        int bright = LightMathUtil.mixRgbcwToBright(mixRgbcw);
                        int progress = PercentUtils.valueToPercentFromOne(bright, brightMin, brightMax);
                        L.d("progress rgbcw", "bright:" + bright + "  progress:" + progress);
                        sb_lighting.setProgress(progress);
                        sb_lighting_trans.setProgress(progress);
                        tv_scene_mode.setText(getNewFunctionName(functionData.getName(), progress));
                    } else {
                        updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                        iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_plus);
                        sdv_selected_bg.setVisibility(View.GONE);
                        sdv_selected_bg.setImageURI("");
                        sdv_selected_bg_mask.setVisibility(View.GONE);
                        sb_lighting.setEnabled(false);
                        sb_lighting.setVisibility(View.GONE);
                        sb_lighting_trans.setVisibility(View.GONE);
                        img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_off);
                        ll_scene_mode.setVisibility(View.GONE);
                    }

                    // The color part follows the same pattern with mixRgbcwToColorCheck and
                    // color_rgba, and uses its own panel's margin, bars and label.
                    if (LightMathUtil.mixRgbcwToColorCheck(mixRgbcw)
                            && functionData.getExtraProperty().containsKey("color_rgba")
                            && !TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("color_rgba")))) {
                        updateCenterContentMargin(rl_center_content_rgbcw, mContext.getResources().getDimensionPixelSize(R.dimen.dp_12));
                        iv_device_add_action_rgbcw.setImageResource(R.drawable.scene_lighting_sight_minus);
                        sdv_selected_bg_rgbcw.setVisibility(View.VISIBLE);
                        sdv_selected_bg_rgbcw.setImageURI("");
                        sb_lighting_rgbcw.setEnabled(false);
                        sb_lighting_rgbcw.setVisibility(View.VISIBLE);
                        sb_lighting_trans_rgbcw.setVisibility(View.VISIBLE);

                        String colorRgba = String.valueOf(functionData.getExtraProperty().get("color_rgba"));

                        Drawable colorBgDrawable = sdv_selected_bg_rgbcw.getBackground();
                        if (TextUtils.isEmpty(colorRgba)) {
                            updateSeekBarProgressDrawable(sb_lighting_rgbcw, 0);
                            colorBgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                        } else {
                            int color = LightColorTempUtils.hexStringToColor(colorRgba);
                            updateSeekBarProgressDrawable(sb_lighting_rgbcw, color);
                            colorBgDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
                        }
                        // The color brightness is the third HSV component read from the mix,
                        // truncated to int before it becomes a percent.
                        float[] hsv = LightMathUtil.mixRgbcwToHsv(mixRgbcw);
                        float bright = hsv[2];
                        int progress = PercentUtils.valueToPercentFromOne((int) bright, brightMin, brightMax);
                        L.d("progress rgbcw", "color progress:" + progress);
                        sb_lighting_rgbcw.setProgress(progress);
                        sb_lighting_trans_rgbcw.setProgress(progress);
                        tv_scene_mode_rgbcw.setVisibility(View.VISIBLE);
                        tv_scene_mode_rgbcw.setText(getNewFunctionName(functionData.getName(), progress));
                    } else {
                        updateCenterContentMargin(rl_center_content_rgbcw, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                        iv_device_add_action_rgbcw.setImageResource(R.drawable.scene_lighting_sight_plus);
                        sdv_selected_bg_rgbcw.setVisibility(View.GONE);
                        sdv_selected_bg_rgbcw.setImageURI("");
                        sb_lighting_rgbcw.setEnabled(false);
                        sb_lighting_rgbcw.setVisibility(View.GONE);
                        sb_lighting_trans_rgbcw.setVisibility(View.GONE);
                        tv_scene_mode_rgbcw.setVisibility(View.GONE);
                    }
                } else {
                    // Single-channel function: brightness comes from the HSV value of colour_data
                    // when that key exists, otherwise from bright_value, which must then be
                    // present as an Integer.
                    int colorProgress = 1;
                    int progress;
                    if (functionData.getExecutorProperty().containsKey("colour_data")) {
                        String colourData = (String) functionData.getExecutorProperty().get("colour_data");
                        // Length 14 picks the parser here, and the same test picks the writer in
                        // the slider listener and in updataLightingPercent, so a stored value
                        // keeps its format when rewritten.
                        boolean isHsvFormat = colourData.length() == 14;
                        float[] hsv = isHsvFormat ? LightColorTempUtils.rgbHSVToHSV(colourData) : LightColorTempUtils.stringToHSV(colourData);
                        // Both sources are clamped to 1..100 by checkProgress before display, so a
                        // computed 0 shows as 1 and 130 as 100.
                        colorProgress = checkProgress(PercentUtils.valueToPercentFromOne((int) hsv[2], brightMin, brightMax));
                        progress = colorProgress;
                    } else {
                        int bright_value = (int) functionData.getExecutorProperty().get("bright_value");
                        colorProgress = PercentUtils.valueToPercentFromOne(bright_value, brightMin, brightMax);
                        progress = checkProgress(colorProgress);
                    }
                    sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                    rl_rgbcw.setVisibility(View.GONE);
                    sdv_selected_bg.setVisibility(View.VISIBLE);
                    sdv_selected_bg.setImageURI("");
                    sdv_selected_bg_mask.setVisibility(View.VISIBLE);
                    updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_18));
                    sb_lighting.setEnabled(false);
                    sb_lighting.setVisibility(View.VISIBLE);
                    sb_lighting_trans.setVisibility(View.VISIBLE);

                    String rgba = String.valueOf(functionData.getExtraProperty().get("rgba"));
                    Drawable bgDrawable = sdv_selected_bg.getBackground();
                    if (TextUtils.isEmpty(rgba)) {
                        updateSeekBarProgressDrawable(sb_lighting, 0);
                        bgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int color = LightColorTempUtils.hexStringToColor(rgba);

                        updateSeekBarProgressDrawable(sb_lighting, color);
                        bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
                    }
                    // Both branches leave the clamped value in progress, so the bars and label
                    // below use it.
                    progress = functionData.getExecutorProperty().containsKey("colour_data") ? colorProgress : progress;
                    sb_lighting.setProgress(progress);
                    L.d("progress", "not mix sb_lighting.setProgress:" + progress);
                    sb_lighting_trans.setProgress(progress);
                    iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_minus);
                    img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_on);
                    ll_scene_mode.setVisibility(View.VISIBLE);
                    img_scene_tip_arrow.setVisibility(View.GONE);
                    tv_scene_mode.setText(getNewFunctionName(functionData.getName(), progress));
                }
            } else {
                sdv_selected_bg.setImageURI("");
                sdv_selected_bg.setVisibility(View.GONE);
                sdv_selected_bg_mask.setVisibility(View.GONE);
                ll_scene_mode.setVisibility(View.GONE);
                updateCenterContentMargin(rl_center_content, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));
                sb_lighting.setVisibility(View.GONE);
                sb_lighting_trans.setVisibility(View.GONE);
                iv_device_add_action.setImageResource(R.drawable.scene_lighting_sight_plus);
                img_sdv_device.setImageResource(R.drawable.scene_lighting_device_circle_off);
                sdv_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.scene_item_room_bg_12));
                rl_rgbcw.setVisibility(View.GONE);
            }
        }

        /**
         * Shared by both center areas and both add icons; it routes by view id and reads the item
         * from the tag set in update. For groups the only requirement is a non-empty device list,
         * and failing it shows the empty-group toast instead of a callback.
         */
        private View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightSceneActionItem tag = (LightSceneActionItem) v.getTag();
                if (tag.getGroupBean() != null) {
                    GroupBean groupBean = tag.getGroupBean();
                    Boolean isOnline;
                    boolean isDeviceNotEmpry;
                    if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                        isDeviceNotEmpry = true;
                        isOnline = true;
                    } else {
                        isDeviceNotEmpry = false;
                        isOnline = false;
                    }
                    if (v.getId() == R.id.iv_device_add_action) {
                        if (((isOnline && isDeviceNotEmpry))) {
                            if (onItemAddClickListener != null) {
                                // The main add icon reports an item with a non-empty mix_rgbcw as
                                // onItemRgbcwMainAddClick and any other item as onItemAddClick.
                                FunctionData functionData = tag.getFunctionData();
                                if (functionData != null
                                        && functionData.getExecutorProperty().containsKey("mix_rgbcw")
                                        && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                    onItemAddClickListener.onItemRgbcwMainAddClick(tag);
                                } else {
                                    onItemAddClickListener.onItemAddClick(tag);
                                }
                            }
                        } else {
                            ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        }
                    } else if (v.getId() == R.id.rl_center_content || v.getId() == R.id.rl_center_content_rgbcw) {
                        if (((isOnline && isDeviceNotEmpry))) {
                            if (onItemAddClickListener != null) {
                                onItemAddClickListener.onItemClick(tag);
                            }
                        } else {
                            ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        }
                    } else if (v.getId() == R.id.iv_device_add_action_rgbcw) {
                        if (((isOnline && isDeviceNotEmpry))) {
                            if (onItemAddClickListener != null) {
                                onItemAddClickListener.onItemRgbcwSecondaryAddClick(tag);
                            }
                        } else {
                            ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
                        }
                    }
                } else {
                    // Device path: mesh devices go through meshJudge, which shows its own toast
                    // when it fails; other devices must be online and a standard light, or the
                    // offline toast is shown.
                    DeviceBean deviceBean = tag.getDeviceBean();
                    if (v.getId() == R.id.iv_device_add_action) {
                        if (deviceBean.isSigMesh() || deviceBean.isBleMesh()) {
                            if (meshJudge(deviceBean)) {
                                if (onItemAddClickListener != null) {

                                    FunctionData functionData = tag.getFunctionData();
                                    if (functionData != null
                                            && functionData.getExecutorProperty().containsKey("mix_rgbcw")
                                            && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                        onItemAddClickListener.onItemRgbcwMainAddClick(tag);
                                    } else {
                                        onItemAddClickListener.onItemAddClick(tag);
                                    }
                                }
                            }
                        } else {
                            if (deviceBean.getIsOnline() && LightFunctionUtil.isLightStandard(deviceBean)) {
                                if (onItemAddClickListener != null) {
                                    FunctionData functionData = tag.getFunctionData();
                                    if (functionData != null
                                            && functionData.getExecutorProperty().containsKey("mix_rgbcw")
                                            && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                                        onItemAddClickListener.onItemRgbcwMainAddClick(tag);
                                    } else {
                                        onItemAddClickListener.onItemAddClick(tag);
                                    }
                                }
                            } else {
                                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            }
                        }
                    } else if (v.getId() == R.id.rl_center_content || v.getId() == R.id.rl_center_content_rgbcw) {
                        if (deviceBean.isSigMesh() || deviceBean.isBleMesh()) {
                            if (meshJudge(deviceBean)) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemClick(tag);
                                }
                            }
                        } else {
                            if (deviceBean.getIsOnline() && LightFunctionUtil.isLightStandard(deviceBean)) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemClick(tag);
                                }
                            } else {
                                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            }
                        }
                    } else if (v.getId() == R.id.iv_device_add_action_rgbcw) {
                        if (deviceBean.isSigMesh() || deviceBean.isBleMesh()) {
                            if (meshJudge(deviceBean)) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemRgbcwSecondaryAddClick(tag);
                                }
                            }
                        } else {
                            if (deviceBean.getIsOnline() && LightFunctionUtil.isLightStandard(deviceBean)) {
                                if (onItemAddClickListener != null) {
                                    onItemAddClickListener.onItemRgbcwSecondaryAddClick(tag);
                                }
                            } else {
                                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            }
                        }
                    }
                }
            }
        };

        /**
         * Same test as meshJudgeNoTip but explains a failure with a toast: the missing-gateway
         * text when the parent id is empty or the parent device is not found, the offline text
         * when the parent is offline or the device is not cloud-online. A missing plugin service
         * returns false with no toast.
         */
        private boolean meshJudge(DeviceBean deviceBean) {
            if (deviceBean.isSigMesh() || deviceBean.isBleMesh()) {
                String parentId = deviceBean.getParentId();
                if (!TextUtils.isEmpty(parentId)) {
                    ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
                    if (service != null) {
                        DeviceBean dev = service.getSyteNoDeviceInstance().getDev(parentId);
                        if (dev != null) {
                            if (dev.getIsOnline() && deviceBean.isCloudOnline()) {
                                return true;
                            } else {
                                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
                            }
                        } else {
                            ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                        }
                    }
                } else {
                    ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
                }
            }
            return false;
        }

        /**
         * Recolors a bar's fill. Layer 1 of the progress drawable must be a ScaleDrawable wrapping
         * a GradientDrawable, or the casts throw. The gradient runs from white to seekBarColor,
         * and a color of 0 ends in fully transparent.
         */
        private void updateSeekBarProgressDrawable(final SeekBar seekBar, final int seekBarColor) {
            LayerDrawable myLayerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
            ScaleDrawable scaleDrawable = (ScaleDrawable) myLayerDrawable.getDrawable(1);
            Drawable drawable = scaleDrawable.getDrawable();
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            int whiteColor = mContext.getResources().getColor(R.color.white);
            int transparentColor = mContext.getResources().getColor(R.color.transparent);
            int[] mColors = new int[]{whiteColor, transparentColor};
            // The second slot is overwritten here, so the gradient's end color is always
            // seekBarColor.
            mColors[1] = seekBarColor;
            gradientDrawable.setColors(mColors);
            // Corner radii go top-left, top-right, bottom-right, bottom-left as x/y pairs, so only
            // the right end is rounded (dp_7) and at progress 100 it is square (dp_0). The radius
            // uses the bar's progress at the moment of this call.
            float round = mContext.getResources().getDimension(seekBar.getProgress() == 100 ? R.dimen.dp_0 : R.dimen.dp_7);
            gradientDrawable.setCornerRadii(new float[]{0, 0, round, round, round, round, 0, 0});
            // Setting the same drawable back and invalidating makes the bar redraw with the new
            // colors and corners.
            seekBar.setProgressDrawable(myLayerDrawable);
            seekBar.invalidate();
        }

        /**
         * Grows the main display bar on press and shrinks it on release, telling the listener
         * about focus each time. It returns false so the seek bar still handles the touch and
         * moves its thumb.
         */
        private View.OnTouchListener sbTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer-index bits, so multi-touch events still compare
                // equal to ACTION_DOWN and ACTION_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: // 当屏幕检测到第一个触点按下之后触发
                        // Without a listener nothing animates, because the animation is tied to
                        // the focus callback.
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting, true);
                            onItemAddClickListener.onSeekBarFocusChange(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 当触点松开时被触发
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting, false);
                            onItemAddClickListener.onSeekBarFocusChange(false);
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * Applies a main-bar change to the item: clamps it to at least 1, mirrors it into the
         * display bar, rewrites the FunctionData maps for whichever control the item uses, stores
         * the item back in items, recolors and relabels the row, then calls onItemSeekBarChange.
         * It also runs when update sets the overlay's progress to a different value, since
         * fromUser is not checked.
         */
        private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A drag to 0 is pushed back to 1; the nested setProgress(1) re-enters this method
                // with 1, and this call then carries on with 1 as well.
                if (progress < 1) {
                    seekBar.setProgress(1);
                    progress = 1;
                }
                sb_lighting.setProgress(progress);
                L.d("progress", "OnSeekBarChangeListener sb_lighting.setProgress:" + progress);
                LightSceneActionItem tag = (LightSceneActionItem) seekBar.getTag();
                boolean oldLight = tag.isOldLight();
                FunctionData functionData = tag.getFunctionData();
                if (functionData != null) {
                    // hsScale is the device range for saturation (1000, or 255 for old lights),
                    // used to scale saturation to 0..1 and back.
                    int hsScale = 1000;
                    int brightMin = 10;
                    int brightMax = 1000;

                    if (oldLight) {
                        hsScale = 255;
                        brightMin = 25;
                        brightMax = 255;
                    }

                    if (functionData.getExtraProperty().containsKey("bright_max") && (int)functionData.getExtraProperty().get("bright_max") != 0){
                        brightMax = (int)functionData.getExtraProperty().get("bright_max");
                    }
                    if (functionData.getExtraProperty().containsKey("bright_min") && (int)functionData.getExtraProperty().get("bright_min") != 0){
                        brightMin = (int)functionData.getExtraProperty().get("bright_min");
                    }

                    String color;
                    if (functionData.getExecutorProperty().containsKey("mix_rgbcw")
                            && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
                        String mixRgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                        // White part of a mix: builds the preview color from the mix's color
                        // temperature with value progress/100, stores it as white_rgba, and writes
                        // the new brightness back into mix_rgbcw in device units.
                        int temp = LightMathUtil.mixRgbcwToTemp(mixRgbcw);

                        float[] tempToHSV = LightColorTempUtils.tempToHSV(temp);
                        float hsvBright =   (float) progress / 100;
                        tempToHSV[2] = hsvBright;
                        color = LightColorTempUtils.hsvToHexArgb(tempToHSV);
                        functionData.getExtraProperty().put("white_rgba", color);
                        int bright = PercentUtils.percentToValueFromOne(progress, brightMin, brightMax);
                        String newMixRgbcw = LightMathUtil.changeMixRgbcwBright(bright, mixRgbcw);
                        functionData.getExecutorProperty().put("mix_rgbcw", newMixRgbcw);

                    } else if (functionData.getExecutorProperty().containsKey("colour_data")) {
                        String colourData = (String) functionData.getExecutorProperty().get("colour_data");
                        // Saturation is scaled to 0..1 for the preview color, so 500 on a 1000
                        // scale becomes 0.5, while hsv1 holds hue, saturation back in device units
                        // (0.5 × 1000 = 500) and the new brightness for the stored colour_data.
                        boolean isHsvFormat = colourData.length() == 14;
                        float[] hsv = isHsvFormat ? LightColorTempUtils.rgbHSVToHSV(colourData) : LightColorTempUtils.stringToHSV(colourData);
                        hsv[1] = hsv[1] / ((1.0f) * hsScale);
                        hsv[2] = (float) progress / 100;
                        int[] hsv1 = new int[]{(int) hsv[0], (int) (hsv[1] * hsScale), PercentUtils.percentToValueFromOne(progress, brightMin, brightMax)};
                        Map<String, Object> excuteMap = functionData.getExecutorProperty();
                        Map<String, Object> extraMap = functionData.getExtraProperty();
                        if (isHsvFormat) {
                            excuteMap.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsv, hsv1));
                        } else {
                            excuteMap.put("colour_data", LightColorTempUtils.hsvToString(hsv1));
                        }
                        color = LightColorTempUtils.hsvToHexArgb(hsv);
                        extraMap.put("rgba", color);

                        L.d("Progress", "color Progress:" + progress + "  bright:" + hsv1[2] + "  RGBA:" + extraMap.get("rgba")
                                + "DP_CODE_COLOR" + excuteMap.get("colour_data"));

                        functionData.setExecutorProperty(excuteMap);
                        functionData.setExtraProperty(extraMap);
                    } else if (functionData.getExecutorProperty().containsKey("temp_value")) {
                        Object temp = functionData.getExecutorProperty().get("temp_value");
                        float[] hsv = LightColorTempUtils.tempToHSV(temp instanceof Integer ? (int) temp : 0);
                        hsv[2] = (float) progress / 100;
                        Map<String, Object> excuteMap = functionData.getExecutorProperty();
                        Map<String, Object> extraMap = functionData.getExtraProperty();
                        color = LightColorTempUtils.hsvToHexArgb(hsv);
                        extraMap.put("rgba", color);

                        int bright = PercentUtils.percentToValueFromOne(progress, brightMin, brightMax);
                        excuteMap.put("bright_value", bright);
                        L.d("Progress", "temp Progress:" + progress + "  bright:" + bright +
                                "  RGBA:" + extraMap.get("rgba"));

                        functionData.setExecutorProperty(excuteMap);
                        functionData.setExtraProperty(extraMap);
                    } else {
                        int bright = PercentUtils.percentToValueFromOne(progress, brightMin, brightMax);
                        float[] hsv = LightColorTempUtils.tempToHSV(307);
                        hsv[2] = (float) progress / 100;
                        Map<String, Object> excuteMap = functionData.getExecutorProperty();
                        Map<String, Object> extraMap = functionData.getExtraProperty();
                        color = LightColorTempUtils.hsvToHexArgb(hsv);
                        extraMap.put("rgba", color);

                        excuteMap.remove("temp_value");
                        excuteMap.put("bright_value", bright);
                        L.d("Progress", "color Progress:" + progress + "  bright:" + bright +
                                "  RGBA:" + extraMap.get("rgba"));

                        functionData.setExecutorProperty(excuteMap);
                        functionData.setExtraProperty(extraMap);
                    }
                    tag.setFunctionData(functionData);

                    // Writes the item back at its list index, one lower when a header sits at
                    // position 0, so getData reflects the drag without a rebind.
                    if (mHeaderType != TYPE_HEADER_NONE) {
                        items.set(getAdapterPosition() - 1, tag);
                    } else {
                        items.set(getAdapterPosition(), tag);
                    }
                    Drawable bgDrawable = sdv_selected_bg.getBackground();
                    // Repaints the bar gradient and card with the new preview color; an empty
                    // color falls back to white.
                    if (TextUtils.isEmpty(color)) {
                        updateSeekBarProgressDrawable(sb_lighting, 0);
                        bgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int colorInt = LightColorTempUtils.hexStringToColor(color);

                        updateSeekBarProgressDrawable(sb_lighting, colorInt);
                        bgDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC);
                    }
                    tv_scene_mode.setText(getNewFunctionName(functionData.getName(), progress));
                    if (onItemAddClickListener != null) {
                        onItemAddClickListener.onItemSeekBarChange(tag);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The device preview is sent once, when the thumb is released, not on every progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightSceneActionItem tag = (LightSceneActionItem) seekBar.getTag();
                sendCommand(tag.getFunctionData());
            }
        };


        /**
         * Same press and release handling as sbTouchListener, applied to the rgbcw display bar.
         */
        private View.OnTouchListener sbTouchRgbcwListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: // 当屏幕检测到第一个触点按下之后触发
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting_rgbcw, true);
                            onItemAddClickListener.onSeekBarFocusChange(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 当触点松开时被触发
                        if (onItemAddClickListener != null) {
                            animateSeekBar(sb_lighting_rgbcw, false);
                            onItemAddClickListener.onSeekBarFocusChange(false);
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * Color-part change: uses 10..1000 as the default range and a saturation scale of 1000
         * whatever isOldLight says, and edits only mix_rgbcw and color_rgba before storing the
         * item back and reporting it.
         */
        private SeekBar.OnSeekBarChangeListener seekBarChangeRgbcwListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 1) {
                    seekBar.setProgress(1);
                    progress = 1;
                }
                sb_lighting_rgbcw.setProgress(progress);
                LightSceneActionItem tag = (LightSceneActionItem) seekBar.getTag();
                FunctionData functionData = tag.getFunctionData();
                if (functionData != null) {
                    int brightMin = 10;
                    int brightMax = 1000;

                    if (functionData.getExtraProperty().containsKey("bright_max") && (int)functionData.getExtraProperty().get("bright_max") != 0){
                        brightMax = (int)functionData.getExtraProperty().get("bright_max");
                    }
                    if (functionData.getExtraProperty().containsKey("bright_min") && (int)functionData.getExtraProperty().get("bright_min") != 0){
                        brightMin = (int)functionData.getExtraProperty().get("bright_min");
                    }

                    String mixRgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                    // The HSV value first carries the brightness in device units for
                    // changeMixRgbcwHsv; afterwards the same array is reused with saturation
                    // scaled to 0..1 and value set to progress/100 to build the preview color. The
                    // mix must be written before the array is rescaled, or the device would get
                    // the display values.
                    float[] hsv = LightMathUtil.mixRgbcwToHsv(mixRgbcw);
                    int bright = PercentUtils.percentToValueFromOne(progress, brightMin, brightMax);
                    hsv[2] = bright;
                    String newMixRgbcw = LightMathUtil.changeMixRgbcwHsv(hsv, mixRgbcw);
                    functionData.getExecutorProperty().put("mix_rgbcw", newMixRgbcw);

                    hsv[1] = hsv[1] / ((1.0f) * 1000);
                    hsv[2] = (float) progress / 100;
                    L.d("progress", "seekBarChangeRgbcwListener progress:" + progress +
                            " hsv[0]:" + hsv[0] + " hsv[1]:" + hsv[1]);
                    String color = LightColorTempUtils.hsvToHexArgb(hsv);
                    functionData.getExtraProperty().put("color_rgba", color);

                    tag.setFunctionData(functionData);
                    if (mHeaderType != TYPE_HEADER_NONE) {
                        items.set(getAdapterPosition() - 1, tag);
                    } else {
                        items.set(getAdapterPosition(), tag);
                    }

                    Drawable bgDrawable = sdv_selected_bg_rgbcw.getBackground();
                    if (TextUtils.isEmpty(color)) {
                        updateSeekBarProgressDrawable(sb_lighting_rgbcw, 0);
                        bgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        int colorInt = LightColorTempUtils.hexStringToColor(color);

                        updateSeekBarProgressDrawable(sb_lighting_rgbcw, colorInt);
                        bgDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC);
                    }
                    tv_scene_mode_rgbcw.setText(getNewFunctionName(functionData.getName(), progress));
                    if (onItemAddClickListener != null) {
                        onItemAddClickListener.onItemSeekBarChange(tag);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Besides sending the preview, rebinds every row, so both panels redraw from the
            // updated item.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightSceneActionItem tag = (LightSceneActionItem) seekBar.getTag();
                sendCommand(tag.getFunctionData());
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Static, so it holds no adapter reference; the listener passed in at creation handles icon
     * taps and name edits.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_set_scene_name;
        private FrameLayout fl_add_scene_icon;
        private SimpleDraweeView iv_scene_icon;
        private LinearLayout ll_scene_name;
        private EditText et_scene_name;
        public HeaderViewHolder(@NonNull View itemView, OnHeaderListener listener) {
            super(itemView);
            tv_set_scene_name = itemView.findViewById(R.id.tv_set_scene_name);
            fl_add_scene_icon = itemView.findViewById(R.id.fl_add_scene_icon);

            iv_scene_icon = itemView.findViewById(R.id.iv_scene_icon);
            ll_scene_name = itemView.findViewById(R.id.ll_scene_name);
            et_scene_name = itemView.findViewById(R.id.et_scene_name);

            // Picks the icon frame background to match a dark or light B1 theme color.
            if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
                fl_add_scene_icon.setBackgroundResource(R.drawable.dev_icon_bg_dark);
            } else {
                fl_add_scene_icon.setBackgroundResource(R.drawable.dev_icon_bg_light);
            }

            iv_scene_icon.setOnClickListener(v-> {
                if (listener != null) {
                    listener.onIconClick();
                }
            });
            // Reports each change once it has happened, including the setText done in update, so
            // binding echoes the bound name back to onNameChanged.
            et_scene_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null){
                        listener.onNameChanged(s.toString());
                    }
                }
            });
        }

        /**
         * Fills icon and name, moves the cursor to the end and drops focus, then shows parts by
         * type: TIP shows only the tip text, STEP shows tip, icon and name, and EDIT shows icon
         * and name without the tip.
         */
        public void update(int type, String name, String iconUrl){
            if (iv_scene_icon != null) {
                iv_scene_icon.setImageURI(iconUrl);
            }
            if (et_scene_name != null) {
                et_scene_name.setText(name);
                et_scene_name.setSelection(et_scene_name.getText().length());
                et_scene_name.clearFocus();
            }

            if (type == TYPE_HEADER_TIP){
                tv_set_scene_name.setVisibility(View.VISIBLE);
                fl_add_scene_icon.setVisibility(View.GONE);
                ll_scene_name.setVisibility(View.GONE);
            }
            if (type == TYPE_HEADER_STEP){
                tv_set_scene_name.setVisibility(View.VISIBLE);
                fl_add_scene_icon.setVisibility(View.VISIBLE);
                ll_scene_name.setVisibility(View.VISIBLE);
            }
            if (type == TYPE_HEADER_EDIT){
                tv_set_scene_name.setVisibility(View.GONE);
                fl_add_scene_icon.setVisibility(View.VISIBLE);
                ll_scene_name.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a label such as "Reading · 60%" from the function name and percent, using the
     * custom-scene string when the name is null or empty.
     */
    private String getNewFunctionName(String oldName, int progress) {
        StringBuilder functionName = new StringBuilder();
        if (TextUtils.isEmpty(oldName)) {
            functionName.append(MicroContext.getApplication().getString(R.string.ty_light_scene_custom));
        } else {
            functionName.append(oldName);
        }
        return functionName.append(" · ").append(progress).append("%").toString();
    }

    /**
     * A new header type changes the item count and the index offset, so the whole list is
     * refreshed.
     */
    public void showHeader(int type) {
        this.mHeaderType = type;
        notifyDataSetChanged();
    }

    /**
     * Adds the same bottom gap under every row, the last one included.
     */
    public static class LightingSceneDeviceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public LightingSceneDeviceDecoration(Context mContext, int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }


    }

    //-------------------- data methods--------------------------

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    /**
     * Returns the live list rather than a copy, so slider edits written into items are visible to
     * the caller.
     */
    public List<LightSceneActionItem> getData() {
        return items;
    }

    /**
     * Returns the name last given to setEditName; typing in the header only reaches the listener
     * and does not change this value.
     */
    public String getEditName() {
        return mIconName;
    }

    /**
     * 触摸时拉高 seekBar，松开时还原
     */
    private void animateSeekBar(View seekBar, boolean isAppearShow) {
        if (isAnimating && isAppearShow) {
            return;
        }
        int start = isAppearShow ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_14) :
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_24);
        int end = isAppearShow ? mContext.getResources().getDimensionPixelSize(R.dimen.dp_24) :
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
        animateSeekBarHeight(isAppearShow, seekBar, start, end, ANIMATE_SEEKBAR_HEIGHT_MOVE);
    }

    /**
     * Adapter-wide, so a running animation on one row also blocks a grow on another row.
     */
    private boolean isAnimating = false;

    /**
     * 高度变化动画
     */
    private void animateSeekBarHeight(final boolean isAppearShow, final View view, final int from, int to, int duration) {
        final ValueAnimator anim = ValueAnimator.ofInt(from, to);
        final ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int mCurrentHeight = (Integer) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = mCurrentHeight;
                view.requestLayout();
            }
        };
        anim.addUpdateListener(listener);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing both listeners on end drops the animator's hold on the view; a finished
                // shrink then refreshes the whole list, so update runs and resets the layout
                // height to dp_14.
                anim.removeUpdateListener(listener);
                anim.removeListener(this);
                if (!isAppearShow) {
                    notifyDataSetChanged();
                }
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Must be set before the header holder is created, since the holder captures the listener in
     * its constructor.
     */
    public void setOnEditListener(OnHeaderListener onEditListener) {
        this.mOnHeaderListener = onEditListener;
    }

    /**
     * Refreshes all rows so the header's edit field shows the new name.
     */
    public void setEditName(String name) {
        mIconName = name;
        notifyDataSetChanged();
    }

    /**
     * Refreshes all rows so the header shows the new icon.
     */
    public void setEditIcon(String iconUrl) {
        mIconUrl = iconUrl;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again; a null list throws in addAll.
     */
    public void setData(List<LightSceneActionItem> dev) {
        items.clear();
        items.addAll(dev);
        notifyDataSetChanged();
    }

    /**
     * Header callbacks: taps on the scene icon and every change to the name field.
     */
    public interface OnHeaderListener {
        void onIconClick();

        void onNameChanged(String iconName);
    }

    /**
     * Row callbacks. Add clicks come from the plus or minus icons (main, rgbcw main or rgbcw
     * secondary), onItemClick from the center areas, onItemSeekBarChange on each progress step,
     * onSeekBarFocusChange on press and release, and onPreview after each release.
     */
    public interface OnItemAddClickListener {

        void onItemAddClick(LightSceneActionItem actionEntity);

        void onItemClick(LightSceneActionItem actionEntity);

        void onItemSeekBarChange(LightSceneActionItem actionEntity);

        void onPreview(LightingPreviewModel previewModel);

        void onSeekBarFocusChange(boolean focused);

        void onItemRgbcwSecondaryAddClick(LightSceneActionItem sceneDeviceBean);

        void onItemRgbcwMainAddClick(LightSceneActionItem sceneDeviceBean);
    }


    //--------------------data methods--------------------------------

    private int checkProgress(int progress) {
        if (progress <= 1) {
            return 1;
        }
        return progress >= 100 ? 100 : progress;
    }

    /**
     * Wraps the function data in a preview model flagged for saving, posts it on the SDK's event
     * bus, then also hands the same model to the listener.
     */
    private void sendCommand(FunctionData mData) {
        LightingPreviewModel lightingPreviewModel = new LightingPreviewModel();
        lightingPreviewModel.setFunctionData(mData);
        lightingPreviewModel.setNeedSave(true);
        TuyaSdk.getEventBus().post(lightingPreviewModel);
        if (onItemAddClickListener != null) {
            onItemAddClickListener.onPreview(lightingPreviewModel);
        }
    }

    /**
     * Replaces all four margins with a top margin only.
     */
    private void updateCenterContentMargin(RelativeLayout centerContent, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerContent.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        centerContent.setLayoutParams(layoutParams);
    }

    /**
     * Mesh availability without toasts: true only with a non-empty parent id, an available device
     * plugin, a parent device that is found and online, and the device itself cloud-online.
     */
    private boolean meshJudgeNoTip(DeviceBean deviceBean) {
        String parentId = deviceBean.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
            if (service != null) {
                DeviceBean dev = service.getSyteNoDeviceInstance().getDev(parentId);
                if (dev != null) {
                    if (dev.getIsOnline() && deviceBean.isCloudOnline()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

//--------------------颜色的百分比调整--------------------------

    /***
     * @param originSceneProPercent 原情景所在区间总范围百分比
     * @param originAllPercent  原总范围的百分比
     * @param newAllPercent 新总范围的百分比
     * 颜色的百分比调整
     */
    private int getNewProgress(int originSceneProPercent, int originAllPercent, int newAllPercent) {
        int newProgress = originSceneProPercent;
        // A new overall percent at or past an end pins the result to that end whatever the scene
        // value; an unchanged overall percent leaves the scene value as it is.
        if (newAllPercent >= 100) {
            newProgress = 100;
        } else if (newAllPercent <= 1) {
            newProgress = 1;
        } else {
            int compareValue = newAllPercent - originAllPercent;
            if (0 == compareValue) {
                newProgress = originSceneProPercent;
            } else {
                // Increase: for scene 40, overall 50 → 75, the gain 25 over the remaining 50 gives
                // 0.50, times the scene's remaining 60 gives 30, so the result is 70.
                if (compareValue > 0) {
                    if (originSceneProPercent >= 100 || originAllPercent >= 100) {
                        newProgress = 100;
                    } else {
                        BigDecimal childPercent1 = new BigDecimal(originSceneProPercent);
                        BigDecimal childPercent2 = getRoundedScaleTwoUp(new BigDecimal(compareValue));
                        BigDecimal parentRemainPercent1 = getRoundedScaleTwoUp(new BigDecimal(100 - originAllPercent));
                        BigDecimal parentRemainPercent2 = getRoundedScaleTwoUp(new BigDecimal(100 - originSceneProPercent));
                        BigDecimal newPercent = childPercent2.divide(parentRemainPercent1, 2, BigDecimal.ROUND_HALF_UP).multiply(parentRemainPercent2);
                        newProgress = getRoundedIntNum(childPercent1.add(newPercent));
                    }
                } else {
                    // Decrease: for scene 40, overall 50 → 25, (25−1)/(50−1) rounds to 0.49, times
                    // (40−1) gives 19.11, plus 1 is 20.11, rounded to 20. A value already at 1
                    // stays 1, and the denominator cannot be zero here.
                    if (originSceneProPercent <= 1 || originAllPercent <= 1 || newAllPercent <= 1) {
                        newProgress = 1;
                    } else {
                        BigDecimal childPercent1 = getRoundedScaleTwoUp(new BigDecimal(newAllPercent - 1));
                        BigDecimal childPercent2 = getRoundedScaleTwoUp(new BigDecimal(originAllPercent - 1));
                        BigDecimal parentRemainPercent1 = getRoundedScaleTwoUp(new BigDecimal(originSceneProPercent - 1));
                        BigDecimal newPercent = childPercent1.divide(childPercent2, 2, BigDecimal.ROUND_HALF_UP).multiply(parentRemainPercent1);
                        newProgress = getRoundedIntNum(BigDecimal.ONE.add(newPercent));
                    }
                }
            }
            // Final clamp keeps rounding results inside 1..100.
            if (newProgress <= 1) {
                newProgress = 1;
            }
            if (newProgress >= 100) {
                newProgress = 100;
            }
        }
        return newProgress;
    }

    /**
     * Rounds half up to a whole number, so 20.5 becomes 21 and 20.11 becomes 20.
     */
    public static int getRoundedIntNum(BigDecimal d) {
        return d.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Rounds half up to two decimals; getNewProgress applies it to whole numbers, which just gives
     * them scale 2 before division.
     */
    public static BigDecimal getRoundedScaleTwoUp(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 更新所有情景中颜色效果
     *
     * @param dataList
     */
    public void updataLightingPercent(List<LightSceneActionItem> dataList, int originAllPercent, int newAllPercent) {
        // Works on a copy of the input list, and the rebuilt items go into a separate list.
        List<LightSceneActionItem> oldDataList = new ArrayList<>(dataList);
        List<LightSceneActionItem> lightSceneActionItemList = new ArrayList<>();
        for (LightSceneActionItem oldActionEntity : oldDataList) {
            if (oldActionEntity.getFunctionData() != null) {
                FunctionData entity = new FunctionData();
                entity.setName(oldActionEntity.getFunctionData().getName());
                Map<String, Object> executorValues = new HashMap<>(oldActionEntity.getFunctionData().getExecutorProperty());
                entity.setExecutorProperty(executorValues);
                entity.setExtraProperty(new HashMap<>(oldActionEntity.getFunctionData().getExtraProperty()));
                boolean oldLight = oldActionEntity.isOldLight();
                // Same default ranges and override rules as the binding code, plus the saturation
                // scale used for the color conversion below.
                int brightMin = oldLight ? 25 : 10;
                int brightMax = oldLight ? 255 : 1000;
                int hsScale = oldLight ? 255 : 1000;

                if (entity.getExtraProperty().containsKey("bright_max") && (int)entity.getExtraProperty().get("bright_max") != 0){
                    brightMax = (int)entity.getExtraProperty().get("bright_max");
                }
                if (entity.getExtraProperty().containsKey("bright_min") && (int)entity.getExtraProperty().get("bright_min") != 0){
                    brightMin = (int)entity.getExtraProperty().get("bright_min");
                }

                Map<String, Object> executorMap = entity.getExecutorProperty();
                Map<String, Object> extraMap = entity.getExtraProperty();
                if (entity.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(entity.getExecutorProperty().get("mix_rgbcw")))) {
                    String mixRgbcw = String.valueOf(entity.getExecutorProperty().get("mix_rgbcw"));
                    // White part of a mix: rescales the brightness read from mix_rgbcw, rebuilds
                    // white_rgba from the mix's color temperature at the new percent, and writes
                    // the new brightness into the mix.
                    if (entity.getExtraProperty().containsKey("white_rgba") && !TextUtils.isEmpty(String.valueOf(entity.getExtraProperty().get("white_rgba")))) {
                        int bright = LightMathUtil.mixRgbcwToBright(mixRgbcw);
                        int whiteProgress = PercentUtils.valueToPercentFromOne(bright, brightMin, brightMax);
                        whiteProgress = getNewProgress(whiteProgress, originAllPercent, newAllPercent);
                        int temp = LightMathUtil.mixRgbcwToTemp(mixRgbcw);
                        float[] tempToHSV = LightColorTempUtils.tempToHSV(temp);
                        tempToHSV[2] = (float) whiteProgress / 100;
                        L.d("progress", "rgbcw white Progres: hsv[0]" + tempToHSV[0] + " hsv[1]" + tempToHSV[1] + " hsv[2]" + tempToHSV[2]);
                        String color = LightColorTempUtils.hsvToHexArgb(tempToHSV);
                        entity.getExtraProperty().put("white_rgba", color);
                        int newBright = PercentUtils.percentToValueFromOne(whiteProgress, brightMin, brightMax);
                        // 后续彩光调整基于已更新的白光亮度
                        mixRgbcw = LightMathUtil.changeMixRgbcwBright(newBright, mixRgbcw);
                        executorMap.put("mix_rgbcw", mixRgbcw);
                        L.d("Progress", "rgbcw white Progress:" + whiteProgress + "  bright:" + bright + "  RGBA_WHITE:"
                                + extraMap.get("white_rgba") + "  newBright" + newBright + " mixRgbcw:" + mixRgbcw);
                    }

                    // Color part of a mix: rescales the HSV brightness, writes it back into
                    // mix_rgbcw in device units, then reuses the array with saturation scaled by
                    // hsScale and value set to percent/100 for color_rgba.
                    if (entity.getExtraProperty().containsKey("color_rgba") && !TextUtils.isEmpty(String.valueOf(entity.getExtraProperty().get("color_rgba")))) {
                        float[] hsv = LightMathUtil.mixRgbcwToHsv(mixRgbcw);
                        float bright = hsv[2];
                        int colorProgress = PercentUtils.valueToPercentFromOne((int) bright, brightMin, brightMax);
                        colorProgress = getNewProgress(colorProgress, originAllPercent, newAllPercent);
                        L.d("progress", "rgbcw white Progres: hsv[0]" + hsv[0] + " hsv[1]" + hsv[1] + " hsv[2]" + hsv[2]);
                        int newBright = PercentUtils.percentToValueFromOne(colorProgress, brightMin, brightMax);
                        hsv[2] = newBright;
                        String newMixRgbcw = LightMathUtil.changeMixRgbcwHsv(hsv, mixRgbcw);
                        executorMap.put("mix_rgbcw", newMixRgbcw);
                        hsv[1] = hsv[1] / ((1.0f) * hsScale);
                        hsv[2] = (float) colorProgress / 100;
                        String color = LightColorTempUtils.hsvToHexArgb(hsv);
                        entity.getExtraProperty().put("color_rgba", color);
                        L.d("Progress", "rgbcw color Progress:" + colorProgress + "  bright:" + bright + " hsv[1]:"
                                + hsv[1] + " RGBA_COLOR:" + color + "  newBright" + newBright + " mixRgbcw:" + newMixRgbcw);
                    }
                } else {
                    // colour_data item: rescales its HSV brightness and writes the value back in
                    // the format it was read in, with rgba rebuilt from the normalized HSV.
                    if (entity.getExecutorProperty().containsKey("colour_data")) {
                        String colourData = (String) entity.getExecutorProperty().get("colour_data");
                        boolean isHsvFormat = colourData.length() == 14;
                        float[] hsv = isHsvFormat ? LightColorTempUtils.rgbHSVToHSV(colourData) : LightColorTempUtils.stringToHSV(colourData);
                        float bright = hsv[2];
                        int colorProgress = PercentUtils.valueToPercentFromOne((int) bright, brightMin, brightMax);
                        colorProgress = getNewProgress(colorProgress, originAllPercent, newAllPercent);
                        int newBright = PercentUtils.percentToValueFromOne(colorProgress, brightMin, brightMax);
                        hsv[1] = hsv[1] / ((1.0f) * hsScale);
                        hsv[2] = (float) colorProgress / 100;
                        int[] hsv1 = new int[]{(int) hsv[0], (int) (hsv[1] * hsScale), newBright};
                        if (isHsvFormat) {
                            executorMap.put("colour_data", LightColorTempUtils.hsvToRGBHSV(hsv, hsv1));
                        } else {
                            executorMap.put("colour_data", LightColorTempUtils.hsvToString(hsv1));
                        }
                        String track = LightColorTempUtils.hsvToHexArgb(hsv);
                        extraMap.put("rgba", track);

                        L.d("Progress", "color Progress:" + colorProgress + "  bright:" + bright + "  newBright" + newBright
                                + "  DP_CODE_COLOR:" + executorMap.get("colour_data"));
                    } else if (entity.getExecutorProperty().containsKey("temp_value")) {
                        int bright = (int) entity.getExecutorProperty().get("bright_value");
                        int whiteProgress = PercentUtils.valueToPercentFromOne(bright, brightMin, brightMax);
                        whiteProgress = getNewProgress(whiteProgress, originAllPercent, newAllPercent);
                        Object temperatureObject = entity.getExecutorProperty().get("temp_value");
                        int temprature = 0;
                        if (temperatureObject instanceof Integer) {
                            temprature = (int) temperatureObject;
                        }
                        float[] tempToHSV = LightColorTempUtils.tempToHSV(temprature);
                        tempToHSV[2] = (float) whiteProgress / 100;
                        String whiteTrack = LightColorTempUtils.hsvToHexArgb(tempToHSV);
                        extraMap.put("rgba", whiteTrack);

                        int newBright = PercentUtils.percentToValueFromOne(whiteProgress, brightMin, brightMax);
                        executorMap.put("bright_value", newBright);
                        L.d("Progress", "temp Progress:" + whiteProgress + "  bright:" + bright + "  newBright" + newBright);
                    } else {
                        int bright = (int) entity.getExecutorProperty().get("bright_value");
                        int percent = PercentUtils.valueToPercentFromOne(bright, brightMin, brightMax);
                        percent = getNewProgress(percent, originAllPercent, newAllPercent);
                        int newBright = PercentUtils.percentToValueFromOne(percent, brightMin, brightMax);
                        float[] mTempToHSV = LightColorTempUtils.tempToHSV(307);
                        mTempToHSV[2] = (float) percent / 100;
                        String track = LightColorTempUtils.hsvToHexArgb(mTempToHSV);
                        extraMap.put("rgba", track);

                        executorMap.remove("temp_value");
                        executorMap.put("bright_value", newBright);
                        L.d("Progress", "white Progress:" + percent + "  bright:" + bright + "  newBright" + newBright);
                    }
                }
                entity.setExecutorProperty(executorMap);
                entity.setExtraProperty(extraMap);

                // The new item carries over display order, group, device and situation; items
                // without function data are reused as they are.
                LightSceneActionItem newActionEntity = new LightSceneActionItem();
                newActionEntity.setFunctionData(entity);
                newActionEntity.setDisplayOrder(oldActionEntity.getDisplayOrder());
                newActionEntity.setGroupBean(oldActionEntity.getGroupBean());
                newActionEntity.setDeviceBean(oldActionEntity.getDeviceBean());
                newActionEntity.setSituationDataBean(oldActionEntity.getSituationDataBean());
                lightSceneActionItemList.add(newActionEntity);
            } else {
                lightSceneActionItemList.add(oldActionEntity);
            }
        }
        // Replaces the adapter's list and refreshes every row with the rescaled values.
        setData(lightSceneActionItemList);
    }
}

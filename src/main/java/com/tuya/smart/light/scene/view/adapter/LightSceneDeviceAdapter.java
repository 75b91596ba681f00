/*
 * Shows a list of light devices or groups for building a lighting scene, with an optional header
 * row first. In NONE edit mode it lists every item in `items`, and tapping a card toggles its main
 * or secondary part. In any other edit mode it lists only `selectedItems`, which
 * `updateSelectedList` rebuilds from the items' flags, and it shows seek bars whose values are
 * written straight into each `LightSceneActionItem`. Items are changed in place, and callers learn
 * of changes through `OnItemClickListener`. Call `setData` before the other methods;
 * `changeEditMode` then swaps which list drives positions.
 */
package com.tuya.smart.light.scene.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.light.scene.data.constant.LightSceneEditMode;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.data.LightProgressData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.light.scene.view.utils.LightColorTempUtils;
import com.tuya.smart.light.scene.view.utils.LightFunctionUtil;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.seekbar.CardSeekBar;
import com.tuya.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Row positions map to data with a one-row shift whenever a header is shown. The header row's view
 * type is the header constant, and device rows use the default type 0. Because `TYPE_HEADER_NONE`
 * is also 0, no header row is ever created when the header is off.
 */
public class LightSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER_SET_NAME = 2;
    public static final int TYPE_HEADER_NONE = 0;
    public static final int TYPE_HEADER_TIP = 1;
    public static final int TYPE_HEADER_EDIT = 3;
    private static final int ANIMATE_SEEKBAR_HEIGHT_MOVE = 150;
    private Context mContext;
    /**
     * Full backing list. Items are the caller's objects, so selection and progress changes made
     * here are visible to the caller.
     */
    private List<LightSceneActionItem> items;
    /**
     * Derived view of `items`: entries selected on either part that are not `STATUS_EMPTY`, kept
     * in the same order as `items`. It is rebuilt by `updateSelectedList` rather than kept up to
     * date incrementally.
     */
    private List<LightSceneActionItem> selectedItems = new ArrayList<>();
    /**
     * Reused between `selectAll` calls and handed to `onListPreview` as the same instance, so it
     * is cleared the next time all items are selected.
     */
    private List<LightSceneActionItem> previewItems = new ArrayList<>();
    private int mHeaderType = TYPE_HEADER_NONE;
    private LightSceneEditMode mEditMode = LightSceneEditMode.NONE;
    private OnItemClickListener onItemClickListener;
    private OnHeaderListener mOnHeaderListener;
    /**
     * Holds the header's scene name; the header text watcher overwrites it on every edit and
     * `getEditName` returns it.
     */
    private String mName;
    private String mIconUrl;

    public LightSceneDeviceAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    /**
     * Switches the item work mode only for the adjustable modes, and applies it to every item, not
     * just the selected ones. The selection is then refreshed so the edit-mode list matches the
     * current flags before the full rebind.
     */
    public void changeEditMode(@NotNull LightSceneEditMode mode) {
        mEditMode = mode;
        if (mEditMode != LightSceneEditMode.NONE && mEditMode != LightSceneEditMode.SCENE) {
            for (LightSceneActionItem item : items) {
                item.changeWorkMode(mEditMode);
            }
        }
        updateSelectedList();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list itself, not a copy.
     */
    public List<LightSceneActionItem> getData() {
        return items;
    }


    public String getEditName() {
        return mName;
    }

    /**
     * Without a header the count is the data size. TIP and EDIT add one header row. SET_NAME shows
     * only the header and hides all devices. Example: 5 items with 2 selected, edit mode BRIGHT
     * and header EDIT gives 2 + 1 = 3 rows.
     */
    @Override
    public int getItemCount() {
        int size;
        if (mEditMode == LightSceneEditMode.NONE) {
            size = items.size();
        } else {
            size = selectedItems.size();
        }

        if (mHeaderType == TYPE_HEADER_TIP) {
            return size + 1;
        } else if (mHeaderType == TYPE_HEADER_SET_NAME) {
            return 1;
        } else if (mHeaderType == TYPE_HEADER_EDIT) {
            return size + 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header, and only when a header type other than NONE is set;
        // every other row falls back to view type 0.
        if (position == 0 && mHeaderType != TYPE_HEADER_NONE) {
            return mHeaderType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Recomputes the selection before returning it, so the result reflects flags that were changed
     * directly on items. The returned list is the adapter's own list and is rebuilt in place
     * later.
     */
    @NonNull
    public List<LightSceneActionItem> getSelectedList() {
        updateSelectedList();
        return selectedItems;
    }

    /**
     * True when at least one non-empty item has its main or secondary part selected.
     */
    public boolean hasSelected() {
        updateSelectedList();
        return selectedItems.size() > 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header is rebound with the current name and icon. The watcher copies every edit into
        // `mName` and forwards it, so the name survives rebinds caused by `notifyDataSetChanged`.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.update(mHeaderType, mName, mIconUrl);

            headerViewHolder.iv_scene_icon.setOnClickListener(v -> handleIconClick(v));

            headerViewHolder.et_scene_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mName = s.toString();
                    if (mOnHeaderListener != null) {
                        mOnHeaderListener.onNameChanged(s.toString());
                    }
                }
            });
        }
        // Device rows are shifted by one when a header occupies position 0. They read from `items`
        // in NONE mode and from `selectedItems` otherwise, matching the count in `getItemCount`.
        if (holder instanceof SceneDeviceViewHolder) {
            LightSceneActionItem data = null;
            if (mEditMode == LightSceneEditMode.NONE) {
                data = mHeaderType == TYPE_HEADER_NONE ? items.get(position) : items.get(position - 1);
            } else {
                data = mHeaderType == TYPE_HEADER_NONE ? selectedItems.get(position) : selectedItems.get(position - 1);
            }

            // Exceptions from binding a row are printed and swallowed, so one failing item leaves
            // that row's views as they were instead of crashing the list.
            try {
                ((SceneDeviceViewHolder) holder).update(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a device row; any non-zero type is one of the header constants and gets
        // the header layout.
        if (viewType == 0) {
            return new SceneDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.light_scene_item_device, parent, false), onItemClickListener);
        } else {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_lighting_item_icon_name, parent, false));
        }
    }

    /**
     * Replaces the contents of `items` with the given list and initialises each item with the
     * theme's main lighting colour before redrawing.
     */
    public void setData(List<LightSceneActionItem> datas) {
        items.clear();
        items.addAll(datas);
        for (LightSceneActionItem item : datas) {
            item.init(mContext.getResources().getColor(R.color.uispecs_lighting_main_color));
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the header icon and name and rebinds, so the header row shows them on its next bind.
     */
    public void setIconName(String iconUrl, String name) {
        mIconUrl = iconUrl;
        mName = name;
        notifyDataSetChanged();
    }

    public void setOnEditListener(OnHeaderListener listener) {
        mOnHeaderListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Changing the header type changes both the row count and the position offset, so the whole
     * list is rebound.
     */
    public void showHeader(int type) {
        mHeaderType = type;
        notifyDataSetChanged();
    }

    /**
     * Acts as a select-all toggle: if anything is selected it clears everything, otherwise it
     * selects every non-empty item.
     */
    public void toggleSelect() {
        if (hasSelected()) {
            unSelectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Clears both parts of every item; the secondary flag is cleared only on mixed-RGBW items. The
     * selection list is rebuilt before listeners are told, so a listener calling `getSelectedList`
     * sees it empty.
     */
    public void unSelectAll() {
        for (LightSceneActionItem item : items) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
            if (item.isMixRgbw() && item.isSubSelected()) {
                item.setSubSelected(false);
            }
        }
        updateSelectedList();

        if (onItemClickListener != null) {
            onItemClickListener.onSelectChanged();
        }

        notifyDataSetChanged();
    }

    /**
     * Applies batch progress values to the current selection by matching device IDs. Entries not
     * marked secondary go only to items whose main part is selected, and secondary entries go only
     * to items whose secondary part is selected. Progress is truncated to int by the cast, e.g.
     * 42.9 becomes 42.
     */
    public void updateProgressList(List<LightProgressData> list) {
        for (LightSceneActionItem item : selectedItems) {
            for (LightProgressData progressData : list) {
                if (item.getDeviceId().equals(progressData.getDeviceId())) {
                    if (item.isSelected() && !progressData.isSecondary()) {
                        item.changeProgress(mEditMode, (int) progressData.getProgress(), false);
                    }

                    if (item.isSubSelected() && progressData.isSecondary()) {
                        item.changeProgress(mEditMode, (int) progressData.getProgress(), true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Used only in an edit mode: writes the same main and second progress to every selected part.
     * Only the last item changed is sent to `onSinglePreview`, so one preview call is made however
     * many items were updated.
     */
    public void updateSingleProgress(int progress, int secondProgress, boolean preview) {
        if (mEditMode != LightSceneEditMode.NONE) {
            LightSceneActionItem previewItem = null;
            for (LightSceneActionItem item : selectedItems) {
                if (item.isSelected()) {
                    item.changeProgress(mEditMode, progress, secondProgress, false);
                    previewItem = item;
                }
                if (item.isSubSelected()) {
                    item.changeProgress(mEditMode, progress, secondProgress, true);
                    previewItem = item;
                }
            }
            notifyDataSetChanged();
            if (previewItem != null && preview && onItemClickListener != null) {
                onItemClickListener.onSinglePreview(previewItem);
            }
        }
    }

    private void handleIconClick(View v) {
        if (mOnHeaderListener != null) {
            mOnHeaderListener.onIconClick();
        }
    }

    /**
     * Selects both parts of every item that is not `STATUS_EMPTY`. A part is added to the preview
     * list only when it was newly selected and `turnOn` reports success. A mixed item whose two
     * parts are both switched on is therefore added twice.
     */
    private void selectAll() {
        previewItems.clear();

        for (LightSceneActionItem item : items) {
            if (item.getOnlineStatus() == LightSceneActionItem.STATUS_EMPTY) {
                continue;
            }
            if (!item.isSelected()) {
                item.setSelected(true);
                if (item.turnOn(false)) {
                    previewItems.add(item);
                }
            }

            if (item.isMixRgbw() && !item.isSubSelected()) {
                item.setSubSelected(true);
                if (item.turnOn(true)) {
                    previewItems.add(item);
                }
            }
        }

        // The selection is rebuilt first so `onSelectChanged` and the preview callback both see
        // the new state.
        updateSelectedList();

        if (onItemClickListener != null) {
            onItemClickListener.onSelectChanged();
        }

        if (onItemClickListener != null) {
            onItemClickListener.onListPreview(previewItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the edit-mode list from scratch. Empty items are left out even if flagged, so they
     * never get a seek bar.
     */
    private void updateSelectedList() {
        selectedItems.clear();
        for (LightSceneActionItem item : items) {
            if (item.getOnlineStatus() == LightSceneActionItem.STATUS_EMPTY) {
                continue;
            }
            if (item.isSelected() || item.isSubSelected()) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * Inner (non-static) holder: it reads the adapter's `mEditMode` and `mContext` and calls the
     * adapter's `notifyDataSetChanged`. `mActionData` is set by `update` and is what every click
     * and seek-bar callback changes, so no listener may fire before the first bind.
     */
    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {

        private final CardSeekBar sbProgress;
        private final TextView tvDeviceName;
        private final FrameLayout flMain;
        private final LinearLayout llContent;
        private final SimpleDraweeView sdvDevice;
        private final SimpleDraweeView sdvMainBg;
        private final ImageView ivDeviceWarn;
        private final ImageView ivDeviceCircle;
        private final LinearLayout llMode;
        private final TextView tvModeName;
        private final SwitchButton sbSwitch;
        private final View vMainShade;
        private final View vSeparator;

        private final FrameLayout flSecondary;
        private final LinearLayout llSubContent;
        private final SimpleDraweeView sdvSubBg;
        private final TextView tvSubMode;
        private final SwitchButton sbSubSwitch;
        private final CardSeekBar sbSubProgress;
        private final View vSubShade;

        private LightSceneActionItem mActionData;

        private OnItemClickListener mListener;

        /**
         * Both seek bars start in colour style; `updateCommonUI` changes the style once an edit
         * mode is known.
         */
        public SceneDeviceViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);

            flMain = itemView.findViewById(R.id.flMain);
            llContent = itemView.findViewById(R.id.llContent);
            sdvMainBg = itemView.findViewById(R.id.sdvMainBg);
            sdvDevice = itemView.findViewById(R.id.sdvDevice);
            ivDeviceCircle = itemView.findViewById(R.id.ivDeviceCircle);
            ivDeviceWarn = itemView.findViewById(R.id.ivDeviceWarn);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            llMode = itemView.findViewById(R.id.llMode);
            tvModeName = itemView.findViewById(R.id.tvModeName);
            sbSwitch = itemView.findViewById(R.id.sbSwitch);
            sbProgress = itemView.findViewById(R.id.sbSeekbar);
            sbProgress.setCurrentStyle(LightSeekBarStyle.COLOUR);
            vMainShade = itemView.findViewById(R.id.vMainShade);
            vSeparator = itemView.findViewById(R.id.vSeparator);

            flSecondary = itemView.findViewById(R.id.flSecondary);
            llSubContent = itemView.findViewById(R.id.llSubContent);
            sdvSubBg = itemView.findViewById(R.id.sdvSubBg);
            tvSubMode = itemView.findViewById(R.id.tvSubMode);
            sbSubSwitch = itemView.findViewById(R.id.sbSubSwitch);
            sbSubProgress = itemView.findViewById(R.id.sbSubSeekbar);
            sbSubProgress.setCurrentStyle(LightSeekBarStyle.COLOUR);
            vSubShade = itemView.findViewById(R.id.vSubShade);

            mListener = listener;

            flMain.setOnClickListener(v -> onMainClick(v));

            ivDeviceCircle.setOnClickListener(v -> onDeviceCircleClick(v));

            flSecondary.setOnClickListener(v -> onSecondaryClick(v));

            sbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMainSwitchChanged(buttonView, isChecked));
            sbSubSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSubSwitchChanged(buttonView, isChecked));

            // Each drag step writes the value into the item, refreshes the labels without moving
            // the bar again (`needShowProgress` is false), and reports the raw step to the
            // listener. A preview is sent only when the drag stops.
            sbProgress.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    // Brightness must not reach 0 in BRIGHT mode. Example: dragging to 0 snaps the
                    // bar back to 1, and 1 is what gets stored and reported.
                    if (mEditMode == LightSceneEditMode.BRIGHT) {
                        if (progress < 1) {
                            progress = 1;
                            sbProgress.setCardProgress(progress);
                        }
                    }

                    mActionData.changeProgress(mEditMode, progress, false);
                    updateFunctionUI(mActionData, false);

                    if (mListener != null) {
                        mListener.onProgressChanged(mEditMode, mActionData, progress, false);
                    }
                }

                @Override
                public void onProgressStop(int progress) {
                    if (mListener != null) {
                        mListener.onSinglePreview(mActionData);
                    }
                }
            });

            // Same flow as the main bar, but writes to the secondary part of the item
            // (`isSecondary` true).
            sbSubProgress.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    if (mEditMode == LightSceneEditMode.BRIGHT) {
                        if (progress < 1) {
                            progress = 1;
                            sbSubProgress.setCardProgress(progress);
                        }
                    }

                    mActionData.changeProgress(mEditMode, progress, true);
                    updateFunctionUI(mActionData, false);

                    if (mListener != null) {
                        mListener.onProgressChanged(mEditMode, mActionData, progress, true);
                    }
                }

                @Override
                public void onProgressStop(int progress) {
                    if (mListener != null) {
                        mListener.onSinglePreview(mActionData);
                    }
                }
            });
        }

        private void onMainClick(View v) {
            onItemClick(false);
        }

        /**
         * The device circle toggles the main part only in NONE mode and only for `STATUS_NORMAL`
         * items. Any other status shows a toast instead; `showTip` has messages for offline,
         * missing gateway and empty groups only.
         */
        private void onDeviceCircleClick(View v) {
            if (mEditMode == LightSceneEditMode.NONE) {
                int status = mActionData.getOnlineStatus();
                boolean canTurn = status == LightSceneActionItem.STATUS_NORMAL;
                if (canTurn) {
                    onItemClick(false);
                } else {
                    showTip(status);
                }
            }
        }

        /**
         * The main frame and the secondary frame share `onItemClick`, which blocks only empty
         * items. Offline items can still be toggled this way, unlike through the circle.
         */
        private void onSecondaryClick(View v) {
            onItemClick(true);
        }

        /**
         * Turning the main switch off also deselects the main part, so the item can drop out of
         * the selection. Turning it on only switches the light on and leaves the selection flag as
         * it was. The whole list is rebound because the selection count shown elsewhere may have
         * changed.
         */
        private void onMainSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mActionData.turnOn(false);
            } else {
                mActionData.turnOff(false);
                mActionData.setSelected(false);
            }

            if (mListener != null) {
                mListener.onSinglePreview(mActionData);
            }

            if (mListener != null) {
                mListener.onSelectChanged();
            }

            notifyDataSetChanged();
        }

        /**
         * Builds the mode label for one part of an item. With no function data the label is "turn
         * off". In an adjustable edit mode it appends the current value: degrees for colour,
         * percent for brightness and temperature. Mixed-RGBW items label the secondary part as
         * colour and the main part as white; other items choose white or colour from `work_mode`.
         * In the other modes it gives only the mode name, or "turn on" when neither key exists.
         */
        private String getFunctionName(LightSceneActionItem item, LightSceneEditMode modeType, boolean isSecondary) {
            String modeWhite = mContext.getString(R.string.ty_light_scene_white_light);
            String modeTemp = mContext.getString(R.string.ty_light_scene_color_temperature);
            String modeBright = mContext.getString(R.string.ty_light_scene_brightness);
            String modeColor = mContext.getString(R.string.ty_light_scene_colour_light);
            String modeTurnOff = mContext.getString(R.string.ty_light_scene_turn_off);
            String modeTurnOn = mContext.getString(R.string.ty_light_scene_turn_on);
            String modeNotAdjust = mContext.getString(R.string.ty_light_scene_nonadjustable);

            if (item.getFunctionData() == null) {
                return modeTurnOff;
            }

            String mixRgbcw = (String) item.getFunctionData().getExecutorProperty().get("mix_rgbcw");
            String workMode = (String) item.getFunctionData().getExecutorProperty().get("work_mode");

            // Any negative progress, or a mode/part pair with no branch, gives "non-adjustable".
            // Example: mix item, secondary, BRIGHT, progress 60 gives colour · brightness 60%. Mix
            // item, secondary, TEMP gives non-adjustable. Plain item with `work_mode` "white",
            // TEMP 30 gives white · colour temperature 30%.
            if (modeType != LightSceneEditMode.NONE && modeType != LightSceneEditMode.SCENE) {
                int progress = item.getProgress(modeType, isSecondary);

                if (mixRgbcw != null) {
                    if (isSecondary) {
                        modeWhite = modeColor;
                        if (modeType == LightSceneEditMode.COLOUR && progress >= 0) {
                            return modeColor + " · " + progress + "°";
                        }
                    } else if (modeType == LightSceneEditMode.TEMP && progress >= 0) {
                        return modeWhite + " · " + modeTemp + " " + progress + "%";
                    }
                    if (modeType == LightSceneEditMode.BRIGHT && progress >= 0) {
                        return modeWhite + " · " + modeBright + " " + progress + "%";
                    }
                } else if (workMode != null) {
                    modeWhite = "white".equals(workMode) ? modeWhite : modeColor;
                    if (modeType == LightSceneEditMode.BRIGHT && progress >= 0) {
                        return modeWhite + " · " + modeBright + " " + progress + "%";
                    }
                    if (modeType == LightSceneEditMode.TEMP && progress >= 0) {
                        return modeWhite + " · " + modeTemp + " " + progress + "%";
                    }
                    if (modeType == LightSceneEditMode.COLOUR && progress >= 0) {
                        return modeWhite + " · " + progress + "°";
                    }
                }

                return modeNotAdjust;
            }

            if (mixRgbcw != null) {
                if (isSecondary) {
                    return modeColor;
                } else {
                    return modeWhite;
                }
            }

            if (workMode != null) {
                return "white".equals(workMode) ? modeWhite : modeColor;
            }

            return modeTurnOn;
        }

        /**
         * Mirror of `onMainSwitchChanged` for the secondary part: switching off clears the
         * sub-selection, then a preview and a selection change are reported.
         */
        private void onSubSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mActionData.turnOn(true);
            } else {
                mActionData.turnOff(true);
                mActionData.setSubSelected(false);
            }

            if (mListener != null) {
                mListener.onSinglePreview(mActionData);
            }

            if (mListener != null) {
                mListener.onSelectChanged();
            }
            notifyDataSetChanged();
        }

        /**
         * Selection toggling works only in NONE mode. Selecting a part switches it on and previews
         * it only when `turnOn` succeeds. Deselecting does not switch it off. Only this row is
         * redrawn, not the whole list.
         */
        private void onItemClick(boolean isSecondary) {
            if (mEditMode != LightSceneEditMode.NONE) {
                return;
            }

            int status = mActionData.getOnlineStatus();
            if (status == LightSceneActionItem.STATUS_EMPTY) {
                showTip(status);
            } else {
                if (isSecondary) {
                    if (mActionData.isSubSelected()) {
                        mActionData.setSubSelected(false);
                    } else {
                        mActionData.setSubSelected(true);
                        boolean isSuccess = mActionData.turnOn(true);
                        if (mListener != null && isSuccess) {
                            mListener.onSinglePreview(mActionData);
                        }
                    }
                } else {
                    if (mActionData.isSelected()) {
                        mActionData.setSelected(false);
                    } else {
                        mActionData.setSelected(true);
                        boolean isSuccess = mActionData.turnOn(false);
                        if (mListener != null && isSuccess) {
                            mListener.onSinglePreview(mActionData);
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onSelectChanged();
                }
                updateItemUI();
            }
        }

        /**
         * Default look for an item without situation or function data: both parts shown as off,
         * with shades and switches visible, backgrounds and seek bars hidden. The switches are set
         * without firing their listeners, so this does not change the item.
         */
        private void resetUI() {
            vMainShade.setVisibility(View.VISIBLE);
            sbSwitch.setVisibility(View.VISIBLE);
            sbSwitch.setCheckedImmediatelyNoEvent(false);
            sdvMainBg.setVisibility(View.GONE);
            sdvMainBg.setImageURI("");
            sbProgress.setVisibility(View.GONE);
            ivDeviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_off);
            tvModeName.setText(R.string.ty_light_scene_turn_off);

            vSubShade.setVisibility(View.VISIBLE);
            sbSubSwitch.setVisibility(View.VISIBLE);
            sbSubSwitch.setCheckedImmediatelyNoEvent(false);
            sdvSubBg.setVisibility(View.GONE);
            sdvSubBg.setImageURI("");
            tvSubMode.setText(R.string.ty_light_scene_turn_off);
            sbSubProgress.setVisibility(View.GONE);

            sbSwitch.setAlpha(1f);
            sbSubSwitch.setAlpha(1f);
        }

        private void showTip(int status) {
            if (status == LightSceneActionItem.STATUS_OFFLINE) {
                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_offline_tip);
            } else if (status == LightSceneActionItem.STATUS_OFF_GATEWAY) {
                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_lack_gateway);
            } else if (status == LightSceneActionItem.STATUS_EMPTY) {
                ToastUtil.shortToast(MicroContext.getApplication(), R.string.ty_scene_add_lamp_group_empty_tip);
            }
        }

        /**
         * Sets the name, icon and warning badge, then visibility and dimming by edit mode. A group
         * counts as online when it has any member devices. A single device is warned when it is
         * offline, is a mesh device that fails the mesh check, or is not a standard light. An
         * empty icon URL falls back to a bundled drawable.
         */
        private void updateCommonUI(LightSceneActionItem item) {

            boolean isLightDevice = false;
            boolean isOnline = false;
            boolean shouldShowWarn = false;

            GroupBean groupBean = item.getGroupBean();
            if (groupBean != null) {
                GroupBean data = item.getGroupBean();

                if (data.getDeviceBeans() != null && !data.getDeviceBeans().isEmpty()) {
                    isOnline = true;
                }
                tvDeviceName.setText(data.getName());
                sdvDevice.setImageURI(Uri.parse(TextUtils.isEmpty(data.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : data.getIconUrl()));

                shouldShowWarn = !isOnline;
                ivDeviceWarn.setVisibility(shouldShowWarn ? View.VISIBLE : View.INVISIBLE);
            } else {
                DeviceBean data = item.getDeviceBean();
                if (data != null) {
                    isOnline = data.getIsOnline();
                    isLightDevice = LightFunctionUtil.isLightStandard(data);

                    tvDeviceName.setText(data.getName());
                    sdvDevice.setImageURI(Uri.parse(TextUtils.isEmpty(data.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : data.getIconUrl()));

                    boolean meshNotReady = false;
                    if (data.isSigMesh() || data.isBleMesh()) {
                        boolean isMeshLack = LightFunctionUtil.meshJudgeNoTip(data);
                        if (!isMeshLack) {
                            meshNotReady = true;
                        }
                    }

                    shouldShowWarn = !isOnline || meshNotReady || !isLightDevice;
                    ivDeviceWarn.setVisibility(shouldShowWarn ? View.VISIBLE : View.INVISIBLE);
                }
            }

            // Seek bars accept input only for `STATUS_NORMAL` items; other statuses still show
            // their values but cannot be dragged.
            sbProgress.setEnabled(mActionData.getOnlineStatus() == LightSceneActionItem.STATUS_NORMAL);
            sbSubProgress.setEnabled(mActionData.getOnlineStatus() == LightSceneActionItem.STATUS_NORMAL);

            // Selection mode: a selected part loses its shade and its switch is disabled and
            // dimmed, so a selected part cannot be switched from the card. Seek bars stay hidden.
            // Empty items have both switches disabled.
            if (mEditMode == LightSceneEditMode.NONE) {
                flMain.setVisibility(View.VISIBLE);
                if (mActionData.isMixRgbw()) {
                    vSeparator.setVisibility(View.VISIBLE);
                    flSecondary.setVisibility(View.VISIBLE);
                } else {
                    vSeparator.setVisibility(View.GONE);
                    flSecondary.setVisibility(View.GONE);
                }

                if (item.isSelected()) {
                    vMainShade.setVisibility(View.GONE);
                    sbSwitch.setEnabled(false);
                } else {
                    vMainShade.setVisibility(View.VISIBLE);
                    sbSwitch.setEnabled(true);
                }
                sbSwitch.setVisibility(View.VISIBLE);
                sbProgress.setVisibility(View.GONE);


                if (shouldShowWarn) {
                    sdvDevice.setAlpha(0.25f);
                    ivDeviceCircle.setAlpha(0.25f);
                    sbProgress.setAlpha(0.5f);
                    sbSubProgress.setAlpha(0.5f);
                    sbSwitch.setAlpha(0.25f);
                } else {
                    sdvDevice.setAlpha(1f);
                    ivDeviceCircle.setAlpha(1f);
                    sbProgress.setAlpha(1f);
                    sbSubProgress.setAlpha(1f);
                    if (item.isSelected()) {
                        sbSwitch.setAlpha(0.25f);
                    } else {
                        sbSwitch.setAlpha(1f);
                    }
                }

                if (item.isSubSelected()) {
                    vSubShade.setVisibility(View.GONE);
                    sbSubSwitch.setEnabled(false);
                    sbSubSwitch.setAlpha(0.25f);
                } else {
                    vSubShade.setVisibility(View.VISIBLE);
                    sbSubSwitch.setEnabled(true);
                    sbSubSwitch.setAlpha(1f);
                }
                sbSubSwitch.setVisibility(View.VISIBLE);
                sbSubProgress.setVisibility(View.GONE);
                if (mActionData.getOnlineStatus() == LightSceneActionItem.STATUS_EMPTY) {
                    sbSwitch.setEnabled(false);
                    sbSubSwitch.setEnabled(false);
                }
            } else {
                vMainShade.setVisibility(View.VISIBLE);
                sbSwitch.setVisibility(View.GONE);
                vSubShade.setVisibility(View.VISIBLE);
                sbSubSwitch.setVisibility(View.GONE);
                sbProgress.setVisibility(View.GONE);
                sbSubProgress.setVisibility(View.GONE);

                if (shouldShowWarn) {
                    sdvDevice.setAlpha(0.25f);
                    ivDeviceCircle.setAlpha(0.25f);
                    sbProgress.setAlpha(0.5f);
                    sbSubProgress.setAlpha(0.5f);
                    sbSwitch.setAlpha(0.25f);
                    sbSubSwitch.setAlpha(0.25f);
                } else {
                    sdvDevice.setAlpha(1f);
                    ivDeviceCircle.setAlpha(1f);
                    sbProgress.setAlpha(1f);
                    sbSubProgress.setAlpha(1f);
                    sbSwitch.setAlpha(1f);
                    sbSubSwitch.setAlpha(1f);
                }

                if (mEditMode == LightSceneEditMode.BRIGHT) {
                    sbProgress.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                    sbSubProgress.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                }
                if (mEditMode == LightSceneEditMode.TEMP) {
                    sbProgress.setCurrentStyle(LightSeekBarStyle.TEMP);
                    sbSubProgress.setCurrentStyle(LightSeekBarStyle.TEMP);
                }
                if (mEditMode == LightSceneEditMode.COLOUR) {
                    sbProgress.setCurrentStyle(LightSeekBarStyle.COLOUR);
                    sbSubProgress.setCurrentStyle(LightSeekBarStyle.COLOUR);
                }

                if (item.isSelected() && item.isSubSelected()) {
                    flMain.setVisibility(View.VISIBLE);
                    vSeparator.setVisibility(View.VISIBLE);
                    flSecondary.setVisibility(View.VISIBLE);
                }
                if (item.isSelected() && !item.isSubSelected()) {
                    flMain.setVisibility(View.VISIBLE);
                    vSeparator.setVisibility(View.GONE);
                    flSecondary.setVisibility(View.GONE);
                }
                if (!item.isSelected() && item.isSubSelected()) {
                    flMain.setVisibility(View.GONE);
                    vSeparator.setVisibility(View.GONE);
                    flSecondary.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The text block moves up when its seek bar is visible to make room. The main part uses a
         * top margin of dp_23 with a bar and dp_29 without; the sub part uses dp_20 and dp_26.
         * This reads visibility, so it must run after the function or situation UI has been
         * applied.
         */
        private void updateContentMargin() {
            if (sbProgress.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams pm1 = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                pm1.setMargins(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_23),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_0)
                );
                llContent.setLayoutParams(pm1);
            } else {
                FrameLayout.LayoutParams pm1 = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                pm1.setMargins(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_29),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_0)
                );
                llContent.setLayoutParams(pm1);
            }

            if (sbSubProgress.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams pm2 = (FrameLayout.LayoutParams) llSubContent.getLayoutParams();
                pm2.setMargins(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_20),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_0)
                );
                llSubContent.setLayoutParams(pm2);
            } else {
                FrameLayout.LayoutParams pm2 = (FrameLayout.LayoutParams) llSubContent.getLayoutParams();
                pm2.setMargins(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_26),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_0)
                );
                llSubContent.setLayoutParams(pm2);
            }
        }

        /**
         * Requires non-null function data, which `updateItemUI` checks before calling. Items with
         * a `mix_rgbcw` property get two independently lit parts; all other items are drawn as one
         * lit part. The backgrounds are tinted with SRC mode, so the chosen colour fully replaces
         * the drawable's colour.
         */
        private void updateFunctionUI(LightSceneActionItem item, boolean needShowProgress) {
            if (mEditMode == LightSceneEditMode.SCENE) {
                llMode.setVisibility(View.INVISIBLE);
            } else {
                llMode.setVisibility(View.VISIBLE);
            }

            FunctionData functionData = item.getFunctionData();
            // Whether each half is on is taken from the `mix_rgbcw` value through `LightMathUtil`.
            // An off half is drawn with the off circle and the "turn off" label.
            if (functionData.getExecutorProperty().containsKey("mix_rgbcw")) {
                String mixRgbcwHex = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));

                sdvMainBg.setBackground(mContext.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));
                boolean isLightUp = LightMathUtil.mixRgbcwToWhiteCheck(mixRgbcwHex);

                if (isLightUp) {
                    sdvMainBg.setVisibility(View.VISIBLE);
                    sdvMainBg.setImageURI("");
                    ivDeviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);

                    // The tint comes from the item's `getBackgroundColor`, using `white_rgba` as
                    // the base, or "FFFFFF" when that key is absent. An empty result tints plain
                    // white.
                    String whiteValue = "FFFFFF";
                    if (functionData.getExtraProperty().containsKey("white_rgba")) {
                        whiteValue = (String) functionData.getExtraProperty().get("white_rgba");
                    }
                    String localHex = mActionData.getBackgroundColor(false, whiteValue);
                    Drawable background = sdvMainBg.getBackground();
                    if (TextUtils.isEmpty(localHex)) {
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        background.setColorFilter(LightColorTempUtils.hexStringToColor(localHex), PorterDuff.Mode.SRC);
                    }

                    sbSwitch.setCheckedImmediatelyNoEvent(true);
                    tvModeName.setText(getFunctionName(item, mEditMode, false));

                    // The bar is shown only for binds that ask for it and only when the item has a
                    // value for this mode; a negative progress keeps it hidden.
                    if (needShowProgress) {
                        int progress = item.getProgress(mEditMode, false);
                        if (progress >= 0) {
                            sbProgress.setVisibility(View.VISIBLE);
                            sbProgress.setCardProgress(progress);
                        }
                    }
                } else {
                    sbSwitch.setCheckedImmediatelyNoEvent(false);
                    sdvMainBg.setVisibility(View.GONE);
                    sdvMainBg.setImageURI("");
                    ivDeviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_off);
                    tvModeName.setText(R.string.ty_light_scene_turn_off);
                }

                // judge second part
                boolean isSecondLightUp = LightMathUtil.mixRgbcwToColorCheck(mixRgbcwHex);
                if (isSecondLightUp) {
                    sdvSubBg.setBackgroundResource(R.drawable.light_scene_device_item_rgb_bg);
                    sdvSubBg.setVisibility(View.VISIBLE);
                    sdvSubBg.setImageURI("");

                    // The secondary tint uses `color_rgba` as its base value.
                    String colorValue = "FFFFFF";
                    if (functionData.getExtraProperty().containsKey("color_rgba")) {
                        colorValue = (String) functionData.getExtraProperty().get("color_rgba");
                    }
                    String localHex = mActionData.getBackgroundColor(true, colorValue);
                    Drawable background = sdvSubBg.getBackground();
                    if (TextUtils.isEmpty(localHex)) {
                        background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                    } else {
                        background.setColorFilter(LightColorTempUtils.hexStringToColor(localHex), PorterDuff.Mode.SRC);
                    }

                    sbSubSwitch.setCheckedImmediatelyNoEvent(true);
                    tvSubMode.setText(getFunctionName(item, mEditMode, true));

                    if (needShowProgress) {
                        int progress = item.getProgress(mEditMode, true);
                        if (progress >= 0) {
                            sbSubProgress.setVisibility(View.VISIBLE);
                            sbSubProgress.setCardProgress(progress);
                        }
                    }
                } else {
                    sbSubSwitch.setCheckedImmediatelyNoEvent(false);
                    sdvSubBg.setVisibility(View.GONE);
                    sdvSubBg.setImageURI("");
                    tvSubMode.setText(R.string.ty_light_scene_turn_off);
                }
            } else {
                // for single light
                sdvMainBg.setBackground(mContext.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));
                sdvMainBg.setVisibility(View.VISIBLE);
                sdvMainBg.setImageURI("");
                // A single light is always drawn as on, and its tint base is the `rgba` extra,
                // defaulting to "FFFFFF".
                String rgbValue = "FFFFFF";
                if (functionData.getExtraProperty().containsKey("rgba")) {
                    rgbValue = (String) functionData.getExtraProperty().get("rgba");
                }
                String localHex = mActionData.getBackgroundColor(false, rgbValue);
                Drawable background = sdvMainBg.getBackground();
                if (TextUtils.isEmpty(localHex)) {
                    background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC);
                } else {
                    background.setColorFilter(LightColorTempUtils.hexStringToColor(localHex), PorterDuff.Mode.SRC);
                }

                tvModeName.setText(getFunctionName(item, mEditMode, false));
                sbSwitch.setCheckedImmediatelyNoEvent(true);
                ivDeviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);

                if (needShowProgress) {
                    int progress = item.getProgress(mEditMode, false);
                    if (progress >= 0) {
                        sbProgress.setVisibility(View.VISIBLE);
                        sbProgress.setCardProgress(progress);
                    }
                }
            }
        }

        /**
         * Order matters: the common pass hides seek bars and sets frame visibility, the content
         * pass may show bars again, and the margin pass reads the final visibility. Situation data
         * takes precedence over function data.
         */
        private void updateItemUI() {
            updateCommonUI(mActionData);

            if (mActionData.getSituationDataBean() != null) {
                updateSituationUI(mActionData.getSituationDataBean());
            } else {
                if (mActionData.getFunctionData() != null) {
                    updateFunctionUI(mActionData, true);
                } else {
                    resetUI();
                }
            }

            updateContentMargin();
        }

        /**
         * Situation items have one part: the secondary frame and bar are hidden, and the
         * background is the situation's image. Its name appears only in NONE or SCENE mode;
         * adjustable modes label it non-adjustable.
         */
        private void updateSituationUI(TuyaLightSceneSituationDataBean situationDataBean) {
            flSecondary.setVisibility(View.GONE);
            sbProgress.setVisibility(View.GONE);

            sdvMainBg.setVisibility(View.VISIBLE);
            sdvMainBg.setImageURI(Uri.parse(situationDataBean.getSelectCellBackground()));
            ivDeviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);
            llMode.setVisibility(View.VISIBLE);
            if (mEditMode == LightSceneEditMode.NONE || mEditMode == LightSceneEditMode.SCENE) {
                String name = situationDataBean.getName();
                if (TextUtils.isEmpty(name)) {
                    tvModeName.setText("");
                } else {
                    tvModeName.setText(name);
                }
            } else {
                tvModeName.setText(R.string.ty_light_scene_nonadjustable);
            }

            sbSwitch.setCheckedImmediatelyNoEvent(true);
        }

        /**
         * Entry point from `onBindViewHolder`: stores the item that this row's callbacks will
         * change, then redraws everything.
         */
        public void update(LightSceneActionItem item) {
            this.mActionData = item;
            updateItemUI();
        }
    }

    /**
     * Static holder for the header row, drawn from the header type and the adapter's stored name
     * and icon.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout fl_add_scene_icon;

        private LinearLayout ll_scene_name;
        private SimpleDraweeView iv_scene_icon;
        private EditText et_scene_name;

        private TextView tv_scene_tip;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_scene_tip = itemView.findViewById(R.id.tv_scene_tip);
            fl_add_scene_icon = itemView.findViewById(R.id.fl_add_scene_icon);
            iv_scene_icon = itemView.findViewById(R.id.iv_scene_icon);
            ll_scene_name = itemView.findViewById(R.id.ll_scene_name);
            et_scene_name = itemView.findViewById(R.id.et_scene_name);

            // The icon frame background follows whether the theme's `B1` colour counts as dark.
            if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
                fl_add_scene_icon.setBackgroundResource(R.drawable.dev_icon_bg_dark);
            } else {
                fl_add_scene_icon.setBackgroundResource(R.drawable.dev_icon_bg_light);
            }
        }

        /**
         * Puts the cursor after the name and drops focus so a rebind does not leave the field
         * focused mid-edit. Visibility by type: TIP shows only the tip; SET_NAME shows tip, icon
         * and name; EDIT shows icon and name without the tip. NONE never reaches this method.
         */
        public void update(int headerType, String name, String iconUrl) {

            if (this.iv_scene_icon != null) {
                this.iv_scene_icon.setImageURI(iconUrl);
            }

            if (this.et_scene_name != null) {
                this.et_scene_name.setText(name);
                this.et_scene_name.setSelection(this.et_scene_name.getText().length());
                this.et_scene_name.clearFocus();
            }

            if (headerType == TYPE_HEADER_TIP) {
                tv_scene_tip.setVisibility(View.VISIBLE);
                fl_add_scene_icon.setVisibility(View.GONE);
                ll_scene_name.setVisibility(View.GONE);
                tv_scene_tip.setText(R.string.ty_light_scene_add_device_tip);
            }
            if (headerType == TYPE_HEADER_SET_NAME) {
                tv_scene_tip.setVisibility(View.VISIBLE);
                fl_add_scene_icon.setVisibility(View.VISIBLE);
                ll_scene_name.setVisibility(View.VISIBLE);
                tv_scene_tip.setText(R.string.ty_light_scene_set_name_icon);
            }
            if (headerType == TYPE_HEADER_EDIT) {
                tv_scene_tip.setVisibility(View.GONE);
                fl_add_scene_icon.setVisibility(View.VISIBLE);
                ll_scene_name.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callbacks from the header row: an icon tap, and each edit of the scene name, sent after
     * `mName` has been updated.
     */
    public interface OnHeaderListener {
        void onIconClick();

        void onNameChanged(String name);
    }

    /**
     * Callbacks from device rows and bulk actions. `onSelectChanged` follows any selection toggle.
     * `onSinglePreview` gets one item after a switch, a tap or the end of a drag. `onListPreview`
     * gets the parts newly switched on by select-all. `onProgressChanged` fires on every drag step
     * with the value already stored.
     */
    public interface OnItemClickListener {
        void onProgressChanged(LightSceneEditMode modeType, LightSceneActionItem itemData, int progress, boolean isSecondary);

        void onSelectChanged();

        void onSinglePreview(LightSceneActionItem itemData);

        void onListPreview(List<LightSceneActionItem> previewItems);
    }
}

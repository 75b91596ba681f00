/*
 * Builds, in code, a vertical layout with one page per ContentViewPagerBean; the pages are stacked
 * in a FrameLayout, and a tab row is shown only when there are two or more. Each page builder
 * appends one Page to mPages and returns its view, so mPages, mPageViews and mTabs share indexes,
 * and select hides every page except the chosen one and bolds its tab. getData asks the visible
 * Page for its value at call time. User actions push values to the listener's onChoose at once:
 * tapping a choice, releasing a slider, or a colour change that requests an update. A bean whose
 * type and content match no builder gets an empty view whose data is null.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.lightview.ColorPickView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialog content made of shortcut pages (a tab row picks the page when there are several). Its
 * data is the shown page's value: the chosen index (single choose), true/false (switch), the raw
 * value (slider), seconds (countdown) or a ContentTypeLightBackBean (colour light).
 */
public class ShortcutContentManager extends IContentManager {

    /**
     * Each page's value getter; the lambdas read their widgets when called, not when built.
     */
    private interface Page {
        Object getData();
    }

    private final List<Page> mPages = new ArrayList<>();
    private final List<View> mPageViews = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private final FamilyDialogUtils.SingleChooseConfirmAndCancelListener mListener;
    /**
     * This is the index of the visible page, set by select(0) in the constructor and then by tab
     * clicks.
     */
    private int mCurrent;

    public ShortcutContentManager(Context context, List<ContentViewPagerBean> beans,
                                  FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        // The LinearLayout passed to super is read back as mContentView and cast. dp() reads its
        // resources, so dp works only after this call.
        super(context, new LinearLayout(context), listener);
        mListener = listener;
        LinearLayout root = (LinearLayout) mContentView;
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        LinearLayout tabRow = new LinearLayout(context);
        FrameLayout container = new FrameLayout(context);
        for (int i = 0; i < beans.size(); i++) {
            ContentViewPagerBean bean = beans.get(i);
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(bean.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 makes all tabs share the row width equally.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
            // Every path through buildPage appends exactly one Page, which keeps mPages
            // index-aligned with the tabs and page views.
            View pageView = buildPage(context, bean);
            pageView.setPadding(pad, pad / 2, pad, pad / 2);
            container.addView(pageView);
            mPageViews.add(pageView);
        }
        // With a single bean the tab is still created but never added, so select's loop over mTabs
        // keeps working.
        if (beans.size() > 1) {
            root.addView(tabRow);
        }
        root.addView(container);
        // With no beans the loop in select does nothing, and getData returns null because mPages
        // is empty.
        select(0);
    }

    private int dp(int value) {
        // The value is rounded to whole pixels; for example, 16 at density 2.75 gives 44.
        return Math.round(value * mContentView.getResources().getDisplayMetrics().density);
    }

    private void select(int index) {
        mCurrent = index;
        for (int i = 0; i < mPageViews.size(); i++) {
            mPageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            mTabs.get(i).setTypeface(Typeface.defaultFromStyle(i == index ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    public int getCurrentPage() {
        return mCurrent;
    }

    @Override
    public Object getData() {
        return mPages.isEmpty() ? null : mPages.get(mCurrent).getData();
    }

    private void chosen(Object data) {
        if (mListener != null) {
            mListener.onChoose(data);
        }
    }

    private View buildPage(Context context, ContentViewPagerBean bean) {
        ContentTypeEnum type = bean.getContentType();
        Object content = bean.getContentTypeViewBean();
        // A bean needs both the matching type and the matching content class. Otherwise it reaches
        // the single-choose check, which looks only at the content class, whatever the type.
        if (type == ContentTypeEnum.TYPE_SWITCH && content instanceof ContentTypeSwitchBean) {
            return switchPage(context, (ContentTypeSwitchBean) content);
        } else if (type == ContentTypeEnum.TYPE_SEEKBAR && content instanceof ContentTypeSeekBarBean) {
            return seekBarPage(context, (ContentTypeSeekBarBean) content);
        } else if ((type == ContentTypeEnum.TYPE_COUNT_DOWN || type == ContentTypeEnum.TYPE_COUNT_DOWN_HM)
                && content instanceof ContentTypeCountDownBean) {
            // TYPE_COUNT_DOWN shows an hours, minutes and seconds picker; TYPE_COUNT_DOWN_HM shows
            // hours and minutes only.
            return countDownPage(context, (ContentTypeCountDownBean) content, type == ContentTypeEnum.TYPE_COUNT_DOWN);
        } else if ((type == ContentTypeEnum.TYPE_LIGHT_COLOR_NEW || type == ContentTypeEnum.TYPE_LIGHT_COLOR_OLD)
                && content instanceof ContentTypeLightBean) {
            return lightPage(context, (ContentTypeLightBean) content, type == ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);
        } else if (content instanceof ContentTypeSingleChooseBean) {
            ContentTypeSingleChooseBean choose = (ContentTypeSingleChooseBean) content;
            return choosePage(context, choose.getItems(), choose.getChooseItem(), false);
        }
        // This placeholder page keeps the indexes aligned for unrecognised beans.
        mPages.add(() -> null);
        return new View(context);
    }

    private View choosePage(Context context, String[] items, int checked, boolean booleans) {
        RadioGroup group = new RadioGroup(context);
        // A one-element array lets the click lambdas change the choice that the Page lambda later
        // reads.
        final int[] picked = {checked};
        for (int i = 0; items != null && i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(items[i]);
            button.setPadding(0, dp(8), 0, dp(8));
            group.addView(button);
            // A checked index outside the items checks no button, yet getData still returns that
            // index until a button is clicked.
            if (i == checked) {
                group.check(button.getId());
            }
            final int index = i;
            button.setOnClickListener(v -> {
                picked[0] = index;
                // In boolean mode the first item means true and any other item means false.
                chosen(booleans ? (Object) (index == 0) : (Object) index);
            });
        }
        mPages.add(() -> booleans ? (Object) (picked[0] == 0) : (Object) picked[0]);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(group);
        return scroll;
    }

    private View switchPage(Context context, ContentTypeSwitchBean bean) {
        Map names = bean.getSwitchStatus();
        String on = names == null || names.get(Boolean.TRUE) == null ? "ON" : String.valueOf(names.get(Boolean.TRUE));
        String off = names == null || names.get(Boolean.FALSE) == null ? "OFF" : String.valueOf(names.get(Boolean.FALSE));
        // On is placed first and off second, so index 0 maps to true; isChooseStatus picks which
        // one starts checked.
        return choosePage(context, new String[]{on, off}, bean.isChooseStatus() ? 0 : 1, true);
    }

    private View seekBarPage(Context context, final ContentTypeSeekBarBean bean) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView value = new TextView(context);
        value.setGravity(Gravity.CENTER);
        value.setTextSize(24);
        final SeekBar seekBar = new SeekBar(context);
        // A step below 1 is treated as 1, which avoids division by zero.
        final int step = Math.max(1, bean.getStep());
        // Progress counts whole steps from min. Example: min 10, max 100 and step 5 give max 18,
        // and current 37 gives progress 5 by integer division, shown as 35.
        seekBar.setMax(Math.max(0, (bean.getMax() - bean.getMin()) / step));
        seekBar.setProgress(Math.max(0, (bean.getCurrent() - bean.getMin()) / step));
        final Runnable show = () -> value.setText(seekBarText(bean, bean.getMin() + seekBar.getProgress() * step));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                show.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                // The listener hears only on release; while dragging, only the text updates.
                chosen(bean.getMin() + s.getProgress() * step);
            }
        });
        show.run();
        layout.addView(value);
        layout.addView(seekBar);
        mPages.add(() -> bean.getMin() + seekBar.getProgress() * step);
        return layout;
    }

    static String seekBarText(ContentTypeSeekBarBean bean, int raw) {
        int span = bean.getMax() - bean.getMin();
        // Percent is measured against the span. For example, min 0, max 200 and raw 50 give 25,
        // which type 2 shows as 25% and type 3 shows as 75%.
        int percent = span <= 0 ? 0 : Math.round((raw - bean.getMin()) * 100f / span);
        switch (bean.getType()) {
            case 2:
                return percent + "%";
            case 3:
                return (100 - percent) + "%";
            default:
                String unit = TextUtils.isEmpty(bean.getUnit()) ? "" : bean.getUnit();
                if (bean.getScale() <= 0) {
                    return raw + unit;
                }
                // The scale moves the decimal point: raw 235 at scale 1 becomes 23.5 plus the
                // unit. Locale.US keeps a dot as the separator.
                return String.format(java.util.Locale.US, "%." + bean.getScale() + "f", raw / Math.pow(10, bean.getScale())) + unit;
        }
    }

    private View countDownPage(Context context, ContentTypeCountDownBean bean, boolean withSeconds) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        final int max = Math.max(0, bean.getMaxTime());
        // A negative maxTime counts as 0, and the starting time is clamped into 0..max.
        int time = Math.max(0, Math.min(max, bean.getTime()));
        final NumberPicker hours = picker(context, max / 3600, time / 3600);
        // The caps follow max. Example: 5400 gives hours 0..1 and minutes 0..59, while 1800 gives
        // hours 0..0 and minutes 0..30. Seconds run 0..59 once max reaches 60.
        final NumberPicker minutes = picker(context, max >= 3600 ? 59 : max / 60, time % 3600 / 60);
        final NumberPicker seconds = picker(context, max >= 60 ? 59 : max, time % 60);
        layout.addView(hours);
        layout.addView(minutes);
        if (withSeconds) {
            layout.addView(seconds);
        }
        // Pickers can combine past max (1 h 59 min against 5400 s), so the total in seconds is
        // clamped again here.
        mPages.add(() -> Math.min(max, hours.getValue() * 3600 + minutes.getValue() * 60
                + (withSeconds ? seconds.getValue() : 0)));
        return layout;
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, max));
        // The value is clamped into the picker's range before setValue.
        picker.setValue(Math.min(Math.max(0, max), value));
        return picker;
    }

    private View lightPage(Context context, final ContentTypeLightBean bean, boolean oldData) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        final ColorPickView picker = new ColorPickView(context);
        final SeekBar bright = new SeekBar(context);
        bright.setMax(100);
        float[] hsv = parseColor(bean.getColorCurrent(), oldData);
        picker.setPoint(hsv);
        // The third parsed component, 0..1, becomes a 0..100 brightness progress.
        bright.setProgress(Math.round(hsv[2] * 100));
        layout.addView(picker, new LinearLayout.LayoutParams(dp(240), dp(240)));
        layout.addView(bright, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final Page page = () -> {
            float[] hsb = picker.getHSB();
            // Brightness is floored at 0.01, so a progress of 0 still gives 1%.
            float v = Math.max(0.01f, bright.getProgress() / 100f);
            ContentTypeLightBackBean back = new ContentTypeLightBackBean();
            back.setPointHSV(new float[]{hsb[0], hsb[1], v});
            // The point keeps saturation and value in 0..1, while the value array scales them to
            // 0..1000.
            back.setValueHSV(new float[]{hsb[0], hsb[1] * 1000, v * 1000});
            int min = bean.getColorMin();
            // When colorMax is not above colorMin, 1000 is used. Example: min 10, max 1000 and v
            // 0.5 give round(10 + 0.5 * 990) = 505.
            int max = bean.getColorMax() > min ? bean.getColorMax() : 1000;
            back.setBrightness(Math.round(min + v * (max - min)));
            return back;
        };
        picker.setOnColorChangedListener((h, reqUpdate, length) -> {
            // The centre shows the picked hue and saturation at full value.
            picker.setCenterColor(android.graphics.Color.HSVToColor(new float[]{h[0], h[1], 1f}));
            if (reqUpdate) {
                chosen(page.getData());
            }
        });
        mPages.add(page);
        return layout;
    }

    /**
     * h, s, v (0..1) of colour data: new "hhhhssssvvvv" (s and v 0..1000), old "rrggbbhhhhssvv"
     * (s and v 0..255); white at full brightness when unreadable.
     */
    static float[] parseColor(String data, boolean oldData) {
        try {
            // Old data skips its first six characters. Example of new data: "00b403e803e8" gives
            // 180, 1000 / 1000 = 1 and 1. Characters past the needed length are ignored.
            if (oldData && data != null && data.length() >= 14) {
                return new float[]{Integer.parseInt(data.substring(6, 10), 16),
                        Integer.parseInt(data.substring(10, 12), 16) / 255f,
                        Integer.parseInt(data.substring(12, 14), 16) / 255f};
            } else if (!oldData && data != null && data.length() >= 12) {
                return new float[]{Integer.parseInt(data.substring(0, 4), 16),
                        Integer.parseInt(data.substring(4, 8), 16) / 1000f,
                        Integer.parseInt(data.substring(8, 12), 16) / 1000f};
            }
        } catch (NumberFormatException ignored) {
            // unreadable: fall back to white
        }
        // Null data, data that is too short and data that is not hex all end here.
        return new float[]{0f, 0f, 1f};
    }
}

// Stand-in for the AndroidPicker WheelPicker library's OptionPicker (cn.qqtheme.framework, not
// served by the registry): a bottom dialog with a header view over a wheel of text options.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final List<String> items;
    private final NumberPicker wheel;
    private final View topLine;
    private View headerView;
    private boolean canceledOnTouchOutside = true;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int selectedIndex;
    private Dialog dialog;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setDisplayedValues(this.items.toArray(new String[0]));
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, this.items.size() - 1));
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.LTGRAY);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setDividerVisible(boolean visible) {
        wheel.setSelectionDividerHeight(visible ? 2 : 0);
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            wheel.setValue(index);
        }
    }

    public void setCycleDisable(boolean disable) {
        wheel.setWrapSelectorWheel(!disable);
    }

    public void setTextSize(int sp) {
        wheel.setTextSize(sp * activity.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColor(int color) {
        wheel.setTextColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSelectedItem() {
        int index = wheel.getValue();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            content.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // When no header view has been set, this stub shows no header row at all, unlike
            // AndroidPicker, whose picker builds a default header with cancel and submit buttons.
            if (headerView != null) {
                content.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
        wheel.setValue(selectedIndex);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Builds a dialog footer from one confirm text view and one divider view, styling both from
 * constructor options before wiring the click. The constructors chain down to the nine-argument
 * one, which stores the options and calls initView; sentinel values (0 for resource ids, NO_HEIGHT
 * for the divider height) leave the layout's own styling in place. A click calls the inherited
 * listener's onConfirm with an empty string and dismisses the dialog only when that returns true.
 * The Builder gathers the same options for that constructor.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class LightFooterBottomManager extends IFooterManager {

    private String confirm;
    private boolean isBold;

    @ColorRes
    private int txtColor;
    private float txtSize;
    @ColorRes
    private int dividerColorRes;
    private int dividerHeight;
    @DrawableRes
    private int confirmBackgroundRes;

    /**
     * Sentinel for keeping the layout's divider height; it equals LayoutParams.MATCH_PARENT (-1),
     * so a match-parent height cannot be requested through dividerHeight.
     */
    static final int NO_HEIGHT = -1;

    public LightFooterBottomManager(Context context, String confirm, BooleanConfirmAndCancelListener listener) {
        // Defaults to bold text, the title text color and size 16.
        this(context, confirm, true, R.color.uispecs_text_color_title, 16, listener);
    }

    /**
     * Uses a different default text color than the three-argument overload.
     */
    public LightFooterBottomManager(Context context, String confirm, boolean isBold, BooleanConfirmAndCancelListener listener) {
        this(context, confirm, isBold, R.color.ty_theme_color_b4_n2, 16, listener);
    }

    public LightFooterBottomManager(Context context, String confirm, boolean isBold, @ColorRes int txtColor, float txtSize, BooleanConfirmAndCancelListener listener) {
        // No divider color, no divider height override and no background resource.
        this(context, confirm, isBold, txtColor, txtSize, listener, 0, NO_HEIGHT, 0);
    }

    public LightFooterBottomManager(Context context, String confirm, boolean isBold, @ColorRes int txtColor, float txtSize, BooleanConfirmAndCancelListener listener, @ColorRes int dividerColorRes, int dividerHeight, @DrawableRes int confirmBackgroundRes) {
        super(context, R.layout.uipsecs_lighting_layout_dialog_footer_bottom, listener);
        this.confirm = confirm;
        this.isBold = isBold;
        this.txtColor = txtColor;
        this.txtSize = txtSize;
        this.dividerColorRes = dividerColorRes;
        this.dividerHeight = dividerHeight;
        this.confirmBackgroundRes = confirmBackgroundRes;
        initView();
    }

    private void initView() {
        View vLine = mContentView.findViewById(R.id.v_line_bottom);
        if (dividerColorRes != 0) {
            vLine.setBackgroundColor(getColor(dividerColorRes));
        }
        // The new LayoutParams replace the view's existing ones, so margins or weight from the
        // layout are dropped; for example dividerHeight 1 gives a full-width line one pixel tall.
        if (dividerHeight != NO_HEIGHT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dividerHeight
            );
            vLine.setLayoutParams(params);
        }
        TextView tv = mContentView.findViewById(R.id.tv);
        // A color resource of 0 (the Builder's default) keeps the layout's text color.
        if (txtColor != 0) {
            tv.setTextColor(getColor(txtColor));
        }
        // TextView.setTextSize(float) reads the value as scaled pixels, so the default 16 means
        // 16sp.
        tv.setTextSize(txtSize);
        TextPaint textPaint = tv.getPaint();
        // Fake bold is only ever switched on here, so false keeps the paint's current setting.
        if (isBold) {
            textPaint.setFakeBoldText(true);
        }
        if (confirmBackgroundRes != 0) {
            tv.setBackgroundResource(confirmBackgroundRes);
        }


        tv.setText(confirm);
        ViewUtil.preventRepeatedClick(tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The footer has no content data to send, so onConfirm gets an empty string; a
                    // false return keeps the dialog open.
                    if (mListener.onConfirm("")) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            // Nulling mDialog keeps a repeat click from dismissing twice.
                            mDialog = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns 0, a fully transparent color, once the activity behind the weak reference is gone,
     * instead of resolving the resource.
     */
    public int getColor(@ColorRes int color) {
        if (activityWeakReference.get() == null) return 0;
        return ContextCompat.getColor(activityWeakReference.get(), color);
    }


    public static class Builder {
        private String confirm;
        /**
         * Defaults to false here, while the shorter constructors pass true.
         */
        private boolean isBold;
        @ColorRes
        private int txtColor;
        /**
         * Matches the constructors' default size of 16.
         */
        private float txtSize = 16;

        @ColorRes
        private int dividerColorRes;
        /**
         * Starts at 0, not NO_HEIGHT, so a built footer gets a zero-height divider unless
         * setDividerHeight is called.
         */
        private int dividerHeight;
        @DrawableRes
        private int confirmBackgroundRes;
        private BooleanConfirmAndCancelListener listener;

        public LightFooterBottomManager build(Context context) {
            return new LightFooterBottomManager(context, confirm, isBold, txtColor, txtSize, listener, dividerColorRes, dividerHeight, confirmBackgroundRes);
        }

        public Builder setBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setConfirmBackgroundRes(int confirmBackgroundRes) {
            this.confirmBackgroundRes = confirmBackgroundRes;
            return this;
        }

        public Builder setDividerColorRes(int dividerColorRes) {
            this.dividerColorRes = dividerColorRes;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTxtColor(@ColorRes int txtColor) {
            this.txtColor = txtColor;
            return this;
        }

        public Builder setTxtSize(float txtSize) {
            this.txtSize = txtSize;
            return this;
        }
    }
}

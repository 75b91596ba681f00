/*
 * Builds a dialog title section that holds a title, a secondary tip line and an optional separator
 * line, inflated from the layout given to the superclass. Every constructor ends in the
 * eight-argument one, which stores the options and then calls initView to fill the inherited
 * mContentView. Builder collects the same options with its own defaults and calls that
 * constructor. Colors are resolved through the inherited activityWeakReference.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.edittext.AlignTextVIew;
import com.tuya.smart.uispecs.component.lighting.R;

public class LightTitleAndTipManager extends ITitleManager {
    private View mViewLine;
    /**
     * Reaches the tip only when the tip view is an AlignTextVIew.
     */
    private boolean isOnLeft = true;
    /**
     * True makes the separator visible; false leaves the layout's own visibility for it.
     */
    private boolean hasLine = false;

    private TextView mTvTitle;
    private String title;
    @ColorRes
    private int titleColorRes;

    private TextView mTvTip;
    private String tip;
    @ColorRes
    private int tipColorRes;

    private boolean bold;

    public LightTitleAndTipManager(Context context, String title, String tip, boolean bold) {
        this(context, title, tip, bold, true);
    }

    public LightTitleAndTipManager(Context context, String title, String tip, boolean bold, boolean isOnLeft) { this(context, title, tip, bold, isOnLeft,false); }

    public LightTitleAndTipManager(Context context, String title, String tip, boolean bold, boolean isOnLeft,boolean hasLine) {
        this(context, title, tip, bold, isOnLeft, hasLine, 0, 0);
    }

    public LightTitleAndTipManager(Context context, String title, String tip, boolean bold, boolean isOnLeft, boolean hasLine, @ColorRes int titleColorRes, @ColorRes int tipColorRes) {
        super(context, R.layout.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.titleColorRes = titleColorRes;
        this.tip = tip;
        this.tipColorRes = tipColorRes;
        this.bold = bold;
        this.isOnLeft = isOnLeft;
        this.hasLine = hasLine;
        // Must come after super, which supplies the mContentView that initView searches.
        initView();
    }

    private void initView() {
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mTvTip = mContentView.findViewById(R.id.tv_tip);
        mViewLine = mContentView.findViewById(R.id.view_line);

        if(hasLine){
            mViewLine.setVisibility(View.VISIBLE);
        }

        // A null or empty title hides the title view, so the tip alone fills the section.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        // A null or empty tip hides the tip view.
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.VISIBLE);
            if (mTvTip instanceof AlignTextVIew) {
                ((AlignTextVIew) mTvTip).setIsOnLeft(isOnLeft);
            }
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(tip);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        // The bold flag sets the title style: bold gives 16dp, the title color and fake bold;
        // otherwise 14dp, the secondary color and no fake bold. Fake bold is cleared explicitly so
        // the paint never keeps an earlier setting.
        TextPaint tp = mTvTitle.getPaint();
        if (bold) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTvTitle.setTextColor(getColor(R.color.uispecs_text_color_title));
            tp.setFakeBoldText(true);
        } else {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTvTitle.setTextColor(getColor(R.color.uispecs_text_color_title_second));
            tp.setFakeBoldText(false);
        }

        // Runs after the bold defaults, so a nonzero titleColorRes overrides their color.
        if (titleColorRes != 0) {
            mTvTitle.setTextColor(getColor(titleColorRes));
        }

        if (tipColorRes != 0) {
            mTvTip.setTextColor(getColor(tipColorRes));
        }
    }

    /**
     * Returns 0 when the referenced context has been cleared. As a color int, 0 is fully
     * transparent, so text colored this way becomes invisible.
     */
    public int getColor(@ColorRes int colorRes) {
        if (activityWeakReference.get() == null) {
            return 0;
        }

        return ContextCompat.getColor(activityWeakReference.get(), colorRes);
    }

    /**
     * Defaults to an empty title and tip, no bold, tip on the left, no line, and colors of 0,
     * which keep the layout or bold-style colors.
     */
    public static class Builder {
        private String title;
        @ColorRes
        private int titleColorRes;

        private String tip;
        @ColorRes
        private int tipColorRes;

        private boolean bold;
        private boolean isOnLeft = true;
        private boolean hasLine = false;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColorRes(int titleColorRes) {
            this.titleColorRes = titleColorRes;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTipColorRes(int tipColorRes) {
            this.tipColorRes = tipColorRes;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setOnLeft(boolean onLeft) {
            isOnLeft = onLeft;
            return this;
        }

        public Builder setHasLine(boolean hasLine) {
            this.hasLine = hasLine;
            return this;
        }

        /**
         * Each call creates a new manager and inflates a new view using the given context.
         */
        public LightTitleAndTipManager build(Context context) {
            return new LightTitleAndTipManager(context, title, tip, bold, isOnLeft, hasLine, titleColorRes, tipColorRes);
        }
    }
}

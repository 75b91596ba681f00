/*
 * A single tab cell for a pager tab strip: it inflates a layout with a title, an icon-font glyph,
 * an image icon and a dot badge, then lets callers fill and restyle them. The title shows only
 * once it is given text, and setting either icon reveals the icon container. If the title is
 * already visible at that point, the icon setters push it down by 6dp, so set the title before the
 * icon for that margin to apply. The updateStyle overloads tint the title, glyph and image with
 * one colour. mFont is applied to the glyph when the view is built and again when updateFount gets
 * a different typeface.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.Utils;

public class LightPagerTabView extends RelativeLayout {

    private TextView mTitle;
    private TextView mIconfont;
    private ImageView mIcon;
    /**
     * Starts as the platform default so the glyph has a typeface before updateFount runs, and
     * gives updateFount something to compare against so it can skip a repeat set.
     */
    private Typeface mFont = Typeface.DEFAULT;
    private ImageView mDot;

    private Context mContext;
    private RelativeLayout rv;

    public LightPagerTabView(Context context) {
        super(context);
        initView(context);
    }


    public LightPagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view itself, so the children found below are
        // descendants of this RelativeLayout.
        View rootView = inflater.inflate(R.layout.uispecs_lighting_layout_pagergtab_imagetabview, this);
        mTitle = (TextView) rootView.findViewById(com.tuya.smart.uispecs.R.id.tv_title);
        mIconfont = (TextView) rootView.findViewById(com.tuya.smart.uispecs.R.id.tv_iconfont);
        mDot = (ImageView) rootView.findViewById(com.tuya.smart.uispecs.R.id.iv_dot);
        mIcon = (ImageView) rootView.findViewById(com.tuya.smart.uispecs.R.id.icon);
        rv = (RelativeLayout) rootView.findViewById(com.tuya.smart.uispecs.R.id.rl_rv);

        mIconfont.setTypeface(mFont);
    }

    public void setTitle(String title) {
        // A null or empty title is ignored and leaves the previous text and visibility as they
        // were.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(title);
        }
    }

    public void showDot() {
        mDot.setVisibility(VISIBLE);
    }

    public void hideDot() {
        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when the
        // dot toggles.
        mDot.setVisibility(INVISIBLE);
    }

    public void setIconImage(Uri uri) {
        if (uri != null) {
            rv.setVisibility(VISIBLE);
            mIcon.setImageURI(uri);
            // The margin applies only if setTitle already made the title visible. The cast relies
            // on the title's parent being a LinearLayout.
            if  (mTitle.getVisibility() == VISIBLE)   {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
                layoutParams.topMargin = Utils.convertDpToPixel(mContext, 6.0F);
                mTitle.setLayoutParams(layoutParams);
            }
        }
    }

    public void setIconfont(Spanned font) {
        if (font != null) {
            rv.setVisibility(VISIBLE);
            mIconfont.setText(font);
            if  (mTitle.getVisibility() == VISIBLE)   {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
                layoutParams.topMargin = Utils.convertDpToPixel(mContext, 6.0F);
                mTitle.setLayoutParams(layoutParams);
            }
        }
    }

    public void updateStyle(float textSize, int textColor, int fontStyle) {
        // The default glyph size is the sp_15 dimension, which getDimension returns already in
        // pixels, matching the COMPLEX_UNIT_PX sizing below.
        updateStyle(textSize, textColor, fontStyle, getContext().getResources().getDimension(com.tuya.smart.uispecs.R.dimen.sp_15));
    }

    public void updateStyle(float textSize, int textColor, int fontStyle, float iconfontSize) {
        // textSize is read as raw pixels, not sp, so callers must convert first.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTitle.setTextColor(textColor);
        mTitle.setTypeface(Typeface.defaultFromStyle(fontStyle));
        mIconfont.setTextColor(textColor);
        mIconfont.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconfontSize);
        // SRC_IN keeps the icon's alpha shape and paints every opaque pixel in textColor.
        mIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
    }

    public void updateFount(Typeface font) {
        // font must be non-null, because equals is called on it.
        if (!font.equals(mFont)) {
            mFont = font;
            if (mIconfont != null) {
                mIconfont.setTypeface(font);
            }
        }
    }

    /**
     * An int last argument selects this overload instead of the float one. It leaves the glyph
     * size unchanged, tints the image with the default SRC_ATOP mode, and sets a drawable resource
     * as the title background.
     */
    public void updateStyle(float textSize, int textColor, int fontStyle, int background) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTitle.setTextColor(textColor);
        mTitle.setTypeface(Typeface.defaultFromStyle(fontStyle));
        mIconfont.setTextColor(textColor);
        mIcon.setColorFilter(textColor);
        mTitle.setBackgroundResource(background);
    }
}

/*
 * Displays text in which one substring, protectTxt, becomes a clickable span drawn in the theme's
 * M4 color without an underline. setProtectTxt finds that substring's range, wraps the text in a
 * SpannableString and installs LinkMovementMethod so the span receives taps. The span forwards
 * taps to the listener stored by setOnClickListener, which this view overrides so that it only
 * stores the listener. init reuses the view's own paint so that width measurements match the drawn
 * text.
 */
package com.tuya.smart.activator.ui.kit.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.theme.TyTheme;

/**
 * 该自定义 textview 就是为了可以将文本内容在指定位置分段
 * 并将第二段文本和第一段区分开，可以为第二段文本加上链接
 */
@SuppressLint("AppCompatCustomView")
public class EPromotionTitleTextView extends TextView {
    private int mViewWidth = 0;
    private Context mContext;
    private Paint mPaint;
    View.OnClickListener onClickListener;

    private String protectTxt = "";
    private String nomalTxt = "";

    public EPromotionTitleTextView(Context context) {
        super(context);
        init(context);
    }

    public EPromotionTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EPromotionTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void checkOverLine() {
        int allineCnt = getMaxLines();

        String strInfo = getText().toString();

        // Depends on getMeasuredWidth, so it only gives a real width after the view has been
        // measured.
        mViewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        String lastLine = strInfo;
        float lastLineWidth;
        lastLineWidth = mPaint.measureText(lastLine);
        // This is the same as the text width exceeding maxLines times the line width. For example,
        // with a 300 px line and 2 lines, text wider than 600 px counts as overflowing.
        if (lastLineWidth - (allineCnt - 1) * mViewWidth > mViewWidth) {
            float dotsWidth = mPaint.measureText("..." + protectTxt);
            // The room left for the normal text after "..." and the protected text are placed in
            // the last line, e.g. 600 − 80 = 520 px when the dots and link take 80 px.
            float maxLastLineWidth = mViewWidth * allineCnt - dotsWidth;
            for (int i = 0; i < strInfo.length(); i++) {
                String strPart = strInfo.substring(0, i - 5);
                float strPartWidth = mPaint.measureText(strPart);
                if (strPartWidth >= maxLastLineWidth) {
                    strInfo = strInfo.substring(0, i) + "...";
                    break;
                }
            }
            // Re-applies the span to the shortened text, keeping the same protected substring.
            setProtectTxt(strInfo, protectTxt);
        }
    }

    private void init(Context context) {
        mContext = context;
        // getPaint returns the TextView's own paint, so these settings also apply to the drawn
        // text.
        mPaint = getPaint();
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(getCurrentTextColor());
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public void setProtectTxt(String allString, String protectTxt) {
        this.protectTxt = protectTxt;
        this.nomalTxt = allString;
        try {
            int start = 0;
            int end = 0;
            // String.split treats protectTxt as a regular expression and drops trailing empty
            // pieces. For "see terms here" with "terms", the pieces are ["see ", " here"], so
            // start = 4 and end = 9.
            String[] strs = allString.split(protectTxt);
            // One piece means protectTxt is at the end or absent. "Read the terms" gives start 9
            // and end 14, while missing text gives start = end = length, an empty span.
            if (strs.length == 1) {
                start = strs[0].length();
                end = allString.length();
            } else if (strs.length > 1) {
                // An empty first piece means the text starts with protectTxt, e.g. "terms apply"
                // gives start 0 and end 5.
                if (TextUtils.isEmpty(strs[0])) {
                    start = 0;
                    end = protectTxt.length();
                } else {
                    start = strs[0].length();
                    end = start + protectTxt.length();
                }
            }
            SpannableString ss = new SpannableString(allString.trim());
            ClickableText clicktext = new ClickableText();
            ss.setSpan(clicktext, start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without a LinkMovementMethod, the ClickableSpan would never receive taps. A
            // transparent highlight hides the press color on the span.
            setMovementMethod(new LinkMovementMethod());
            setHighlightColor(Color.TRANSPARENT);
            setText(ss);
        } catch (Exception ex) {
            // If building the span throws, the fields are already updated but setText is not
            // reached, so the old text stays on screen.
            L.e("EPromotionTitleTextView", "set text exception" + ex.toString());
        }
    }

    /**
     * Inner, non-static class: it reads the outer view's onClickListener at tap time, so a
     * listener set after setProtectTxt still works.
     */
    class ClickableText extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (onClickListener != null)
                onClickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the default link color and underline after super has applied them.
            ds.setColor(TyTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }
    }
}

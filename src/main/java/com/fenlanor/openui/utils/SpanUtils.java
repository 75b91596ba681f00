/*
 * Keeps one SpannableStringBuilder and the start of the last appended piece. Every style call
 * spans from that start to the current end, so a style must follow the append it is meant for, and
 * several styles can be stacked on the same piece.
 */
package com.fenlanor.openui.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

/**
 * Builds styled text piece by piece: each style set after append applies to the text just appended.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        // Null is appended as empty text, so a style set after it spans nothing, but the chain
        // goes on.
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setSuperscript() {
        return span(new SuperscriptSpan());
    }

    public SpanUtils setSubscript() {
        return span(new SubscriptSpan());
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}

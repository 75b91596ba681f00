/*
 * Swaps the button's text for an ellipsis while loading and brings back the saved text afterwards;
 * a call with the state it already has does nothing.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shows a waiting state: while loading it takes no taps and shows a progress word in
 * place of its text.
 */
public class LoadingButton extends AppCompatButton {

    private CharSequence mText;
    private boolean mLoading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        // Without this guard a second setLoading(true) would save the ellipsis as the text and
        // lose the real one.
        if (loading == mLoading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            mText = getText();
            setText("…");
        } else {
            setText(mText);
        }
        // setClickable(true) on finishing overrides any unclickable setting made before loading
        // began.
        setClickable(!loading);
    }

    public boolean isLoading() {
        return mLoading;
    }
}

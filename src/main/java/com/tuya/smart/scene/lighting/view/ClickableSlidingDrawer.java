/*
 * Keeps the open/closed state in mOpen and shows it only through vertical translation: open is
 * translationY 0, and closed is the height minus the closed height. switchDrawer flips between the
 * two animations. Opening tells the listener onOpen at once; closing calls onClosing at the start
 * and onClosed at the end. onLayout reapplies the closed offset while the drawer is closed.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A bottom drawer that slides up over the screen and back down when switchDrawer is called (from
 * its handle or the host's buttons). It takes the touches on it, so views behind it get none.
 * Closed, it keeps only the closed height in sight (0 hides it).
 */
public class ClickableSlidingDrawer extends LinearLayout {

    public interface OnStatusChangeListener {
        void onOpen();

        void onClosing();

        void onOpenPartly();

        void onClosed();
    }

    private boolean mOpen;
    private int mClosedHeight;
    private OnStatusChangeListener mListener;

    public ClickableSlidingDrawer(Context context) {
        this(context, null);
    }

    public ClickableSlidingDrawer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mListener = listener;
    }

    public void setClosedPostionHeight(int height) {
        mClosedHeight = height;
        // requestLayout leads to onLayout, which moves a closed drawer to the new offset.
        requestLayout();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void switchDrawer() {
        if (mOpen) {
            close();
        } else {
            open();
        }
    }

    private void open() {
        mOpen = true;
        // Cancelling first stops a close still in progress. A cancelled ViewPropertyAnimator
        // animation skips its end action, so no onClosed follows.
        animate().cancel();
        animate().translationY(0).withEndAction(null);
        if (mListener != null) {
            mListener.onOpen();
        }
    }

    private void close() {
        mOpen = false;
        if (mListener != null) {
            mListener.onClosing();
        }
        animate().cancel();
        animate().translationY(closedOffset()).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onClosed();
                }
            }
        });
    }

    private float closedOffset() {
        // For example, a 600px drawer with a closed height of 80 slides down 520px and leaves 80
        // in view. A closed height at or above the drawer's height gives 0, so the drawer stays
        // fully shown.
        return Math.max(0, getHeight() - mClosedHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getHeight is only known after layout, so the closed offset is applied here; an open
        // drawer keeps its translation.
        if (!mOpen) {
            setTranslationY(closedOffset());
        }
    }
}

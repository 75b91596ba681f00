/*
 * Splits its height evenly among the index letters, draws each centred in its slot with the
 * touched one in bold, and maps the touch Y to a slot. Touch handling sets currentIndex, which
 * onDraw reads. The listener fires on each slot change while the finger moves, or once on lift
 * when lazy respond is on. An empty item list draws nothing and takes no touches.
 */
package com.fenlanor.openui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar at the side of a long list: touching or sliding over a letter tells the listener,
 * which scrolls the list there. With lazy respond only the letter where the finger lifts counts.
 */
public class WaveSideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = new String[0];
    private boolean lazyRespond;
    /**
     * -1 means no letter is touched; it is set back on lift and on cancel.
     */
    private int currentIndex = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... items) {
        // null becomes an empty list, which turns off drawing and touch handling.
        indexItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / indexItems.length;
        for (int i = 0; i < indexItems.length; i++) {
            paint.setFakeBoldText(i == currentIndex);
            // Subtracting half of ascent plus descent moves the baseline so the text is centred
            // vertically in its slot.
            canvas.drawText(indexItems[i], getWidth() / 2f, itemHeight * i + itemHeight / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        // Example: with height 260 and 26 letters, y = 55 gives 55 / 260 * 26 = 5.5, which
        // truncates to slot 5.
        int index = (int) (event.getY() / getHeight() * indexItems.length);
        // Clamped because the finger can move above or below the view while the gesture goes on.
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slot notifies, so sliding within one letter reports it once.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (!lazyRespond && listener != null) {
                        listener.onSelectIndexItem(indexItems[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // In lazy mode the letter under the lift point is reported, whatever was touched
                // before it.
                if (lazyRespond && listener != null) {
                    listener.onSelectIndexItem(indexItems[index]);
                }
                currentIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}

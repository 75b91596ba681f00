// Stand-in for the camera kit's playback time bar (not served): the day's recordings as bars on a
// time ruler, the play time at its middle line. Dragging it moves the time; on release it tells the
// page the recording at (or the first after) the time chosen (all -1: none). In range mode it shows
// a chosen range (a step to a longest length, seconds) that dragging moves. Times are seconds,
// the play time is set in ms.
package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PlayBackTimebarView extends View {

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long startTime, long endTime, long currentTime);

        void onBarMoveFinish(long startTime, long endTime, long currentTime, long type, boolean isEvent);
    }

    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long endTime);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimePieceBean> clips = new ArrayList<>();
    private OnBarMoveListener barMoveListener;
    private OnSelectedTimeListener selectedTimeListener;
    private TuyaTimelineUnitMode unitMode = TuyaTimelineUnitMode.Mode_600;
    private TimeZone timeZone = TimeZone.getDefault();
    private long dayStart;
    private long currentTime;
    private boolean notTouch;
    private boolean dragging;
    private float downX;
    private long downTime;
    private boolean selectMode;
    private long selectStart;
    private long selectEnd;
    private int minStep = 10;
    private int maxRange = 600;
    private boolean queryNewVideoData = true;

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        barMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        selectedTimeListener = listener;
    }

    public void setUnitMode(TuyaTimelineUnitMode mode) {
        unitMode = mode;
        invalidate();
    }

    public void setTimeZone(TimeZone zone) {
        timeZone = zone;
    }

    /** the day shown starts at this time (ms) */
    public void setCurrentTimeConfig(long dayStartMillis) {
        dayStart = dayStartMillis / 1000;
        if (currentTime < dayStart || currentTime >= dayStart + 86400) {
            currentTime = dayStart;
        }
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long millis) {
        if (!dragging) {
            currentTime = millis / 1000;
            invalidate();
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> list, TimePieceBean current) {
        clips.clear();
        if (list != null) {
            clips.addAll(list);
        }
        invalidate();
    }

    public List<TimePieceBean> getClips() {
        return new ArrayList<>(clips);
    }

    public void setNotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    public void setQueryNewVideoData(boolean query) {
        queryNewVideoData = query;
    }

    public void setCanQueryData() {
        queryNewVideoData = true;
    }

    public void setHFullScreen(boolean hFullScreen) {
    }

    public void setChangeOrientation(boolean changed, int orientation) {
        invalidate();
    }

    public void setSelectTimeAreaRange(int minStep, int maxRange) {
        this.minStep = minStep;
        this.maxRange = maxRange;
        if (selectMode) {
            select(selectStart);
        }
    }

    public void showSelectTimeArea(boolean show) {
        selectMode = show;
        if (show) {
            select(currentTime);
        }
        invalidate();
    }

    public boolean isSelectTimeArea() {
        return selectMode;
    }

    private void select(long start) {
        selectStart = start - start % Math.max(1, minStep);
        selectEnd = selectStart + maxRange;
        if (selectedTimeListener != null) {
            selectedTimeListener.onDragging(selectStart, selectEnd);
        }
        invalidate();
    }

    private float secondsPerPixel() {
        return (float) unitMode.seconds / Math.max(1, getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downX = event.getX();
                downTime = selectMode ? selectStart : currentTime;
                if (barMoveListener != null && !selectMode) {
                    barMoveListener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                long moved = downTime - (long) ((event.getX() - downX) * secondsPerPixel());
                if (selectMode) {
                    select(moved);
                } else {
                    currentTime = moved;
                    if (barMoveListener != null) {
                        barMoveListener.onBarMove(dayStart, dayStart + 86400, currentTime);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!selectMode) {
                    finishMove();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishMove() {
        if (barMoveListener == null) {
            return;
        }
        for (TimePieceBean clip : clips) {
            if (clip.getEndTime() > currentTime) {
                long play = Math.max(currentTime, clip.getStartTime());
                barMoveListener.onBarMoveFinish(clip.getStartTime(), clip.getEndTime(), play, clip.getType(), clip.isEvent());
                return;
            }
        }
        barMoveListener.onBarMoveFinish(-1, -1, -1, 0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float perPixel = secondsPerPixel();
        float middle = getWidth() / 2f;
        canvas.drawColor(Color.parseColor("#1B1B1B"));
        paint.setColor(Color.parseColor("#4CAF50"));
        for (TimePieceBean clip : clips) {
            float left = middle + (clip.getStartTime() - currentTime) / perPixel;
            float right = middle + (clip.getEndTime() - currentTime) / perPixel;
            canvas.drawRect(left, getHeight() * 0.3f, right, getHeight() * 0.7f, paint);
        }
        if (selectMode) {
            paint.setColor(Color.parseColor("#552196F3"));
            canvas.drawRect(middle + (selectStart - currentTime) / perPixel, 0,
                    middle + (selectEnd - currentTime) / perPixel, getHeight(), paint);
        }
        paint.setColor(Color.parseColor("#FF9800"));
        canvas.drawRect(middle - 1, 0, middle + 1, getHeight(), paint);
    }
}

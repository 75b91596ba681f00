// Stand-in for the camera kit's month calendar (not served): one month's days in rows of seven;
// days with recordings stand out and can be chosen, the chosen one is marked.
package com.tuya.smart.camera.uiview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

public class Calendar extends GridLayout {

    public interface OnChooseListener {
        /**
         * overdue: the day has no recording; cont: days from today (0: today); hour: the hour
         * chosen (0).
         */
        void onSingleChoose(int year, int month, int day, boolean overdue, int cont, int hour);
    }

    public Calendar(Context context) {
        super(context);
        setColumnCount(7);
    }

    /** the month's days; usable: the days ("dd") with recordings */
    void show(int year, int month, int daysInMonth, int firstWeekday, int selectedDay, List<String> usable,
              DayClick click) {
        removeAllViews();
        int cell = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 1; i < firstWeekday; i++) {
            addView(new TextView(getContext()), new LayoutParams(new android.view.ViewGroup.LayoutParams(cell, cell)));
        }
        for (int d = 1; d <= daysInMonth; d++) {
            TextView day = new TextView(getContext());
            day.setText(String.valueOf(d));
            day.setGravity(Gravity.CENTER);
            boolean has = usable != null && usable.contains(String.format(java.util.Locale.US, "%02d", d));
            day.setTextColor(d == selectedDay ? Color.parseColor("#FF9800") : has ? Color.BLACK : Color.LTGRAY);
            day.setTag(d);
            final int chosen = d;
            day.setOnClickListener(v -> click.onDay(year, month, chosen, !has));
            addView(day, new LayoutParams(new android.view.ViewGroup.LayoutParams(cell, cell)));
        }
    }

    interface DayClick {
        void onDay(int year, int month, int day, boolean overdue);
    }
}

// Stand-in for the camera kit's playback calendar (not served): a dialog with a month calendar in
// the camera's time zone, paged month by month, shown once the month's days with recordings are
// known (addUsableDays, by month "yyyyMM" to days "dd"); the chosen day as "yyyyMMdd" and
// "yyyy-MM-dd".
package com.tuya.smart.camera.uiview.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarManager {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }

    private final Context context;
    private TimeZone timeZone = TimeZone.getDefault();
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private Calendar.OnChooseListener chooseListener;
    private OnCalenderOperateListener operateListener;
    private int curYear;
    private int curMonth;
    private int selYear;
    private int selMonth;
    private int selDay;
    private boolean query;
    private AlertDialog dialog;
    private Calendar calendar;
    private TextView title;

    public CalendarManager(Context context, int screenWidth) {
        this.context = context;
        resetSelectCurrentDay();
    }

    public void setTimeZone(TimeZone zone) {
        timeZone = zone;
        resetSelectCurrentDay();
    }

    private java.util.Calendar now() {
        return java.util.Calendar.getInstance(timeZone);
    }

    public void resetSelectCurrentDay() {
        java.util.Calendar today = now();
        selYear = curYear = today.get(java.util.Calendar.YEAR);
        selMonth = curMonth = today.get(java.util.Calendar.MONTH) + 1;
        selDay = today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        chooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        operateListener = listener;
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        selYear = curYear = year;
        selMonth = curMonth = month;
        selDay = day;
        refresh();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setQuery(boolean query) {
        this.query = query;
    }

    public boolean isQuery() {
        return query;
    }

    private String format(int year, int month, int day, String pattern) {
        java.util.Calendar c = now();
        c.clear();
        c.set(year, month - 1, day);
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(timeZone);
        return f.format(c.getTime());
    }

    public String getChooseDayString() {
        return format(selYear, selMonth, selDay, "yyyyMMdd");
    }

    public String getChooseDayString2() {
        return format(selYear, selMonth, selDay, "yyyy-MM-dd");
    }

    public String getTodayString() {
        java.util.Calendar t = now();
        return format(t.get(java.util.Calendar.YEAR), t.get(java.util.Calendar.MONTH) + 1,
                t.get(java.util.Calendar.DAY_OF_MONTH), "yyyyMMdd");
    }

    public String getTodayString2() {
        java.util.Calendar t = now();
        return format(t.get(java.util.Calendar.YEAR), t.get(java.util.Calendar.MONTH) + 1,
                t.get(java.util.Calendar.DAY_OF_MONTH), "yyyy-MM-dd");
    }

    /** the days with recordings (month "yyyyMM" to days "dd"); shows the calendar */
    public void addUsableDays(Map<String, List<String>> days) {
        for (Map.Entry<String, List<String>> e : days.entrySet()) {
            usableDays.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    private void show() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout header = new LinearLayout(context);
            Button pre = new Button(context);
            pre.setText("<");
            pre.setOnClickListener(v -> shift(-1));
            title = new TextView(context);
            Button next = new Button(context);
            next.setText(">");
            next.setOnClickListener(v -> shift(1));
            Button today = new Button(context);
            today.setText(android.R.string.ok);
            today.setOnClickListener(v -> {
                resetSelectCurrentDay();
                refresh();
                if (operateListener != null) {
                    operateListener.onTodayClick();
                }
            });
            header.addView(pre);
            header.addView(title);
            header.addView(next);
            header.addView(today);
            calendar = new Calendar(context);
            content.addView(header);
            content.addView(calendar);
            dialog = new AlertDialog.Builder(context).setView(content).create();
            dialog.setOnCancelListener(d -> {
                if (operateListener != null) {
                    operateListener.cancel();
                }
            });
        }
        refresh();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void shift(int months) {
        java.util.Calendar c = now();
        c.clear();
        c.set(curYear, curMonth - 1 + months, 1);
        curYear = c.get(java.util.Calendar.YEAR);
        curMonth = c.get(java.util.Calendar.MONTH) + 1;
        refresh();
        if (operateListener != null) {
            if (months < 0) {
                operateListener.onPreMonthClick(curYear, curMonth);
            } else {
                operateListener.onNextMonthClick(curYear, curMonth);
            }
        }
    }

    private void refresh() {
        if (calendar == null) {
            return;
        }
        java.util.Calendar c = now();
        c.clear();
        c.set(curYear, curMonth - 1, 1);
        title.setText(String.format(Locale.US, "%04d-%02d", curYear, curMonth));
        int selected = (selYear == curYear && selMonth == curMonth) ? selDay : -1;
        calendar.show(curYear, curMonth, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH),
                c.get(java.util.Calendar.DAY_OF_WEEK), selected,
                usableDays.get(String.format(Locale.US, "%04d%02d", curYear, curMonth)),
                (year, month, day, overdue) -> {
                    if (chooseListener != null) {
                        chooseListener.onSingleChoose(year, month, day, overdue, daysFromToday(year, month, day), 0);
                    }
                });
    }

    private int daysFromToday(int year, int month, int day) {
        java.util.Calendar t = now();
        java.util.Calendar c = now();
        c.clear();
        c.set(year, month - 1, day);
        java.util.Calendar today = now();
        today.clear();
        today.set(t.get(java.util.Calendar.YEAR), t.get(java.util.Calendar.MONTH), t.get(java.util.Calendar.DAY_OF_MONTH));
        return (int) ((today.getTimeInMillis() - c.getTimeInMillis()) / 86400000L);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

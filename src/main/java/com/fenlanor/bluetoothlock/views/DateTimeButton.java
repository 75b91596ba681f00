/*
 * Turns a TextView into a tap target that opens a date-and-time picker dialog and reports the
 * chosen moment through DateListener. The shared Calendar time holds the state: the pickers start
 * from it, their change listeners write into it, and the OK button copies the final picker values
 * into it before calling updateLabel. The pickers start disabled and a Handler message sent after
 * show() enables them. An hour change across midnight also rolls the date, so the two pickers stay
 * in step.
 */
package com.fenlanor.bluetoothlock.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenlanor.bluetoothlock.R;

import java.util.Calendar;
import java.util.Locale;

public class DateTimeButton extends TextView {

    /**
     * Public and mutable: a caller may preset it before opening the dialog, and the listener
     * receives this same instance, not a copy.
     */
    public Calendar time = Calendar.getInstance(Locale.CHINA);


    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * The last hour seen by the time listener, used to spot a wrap past midnight; it starts at 0.
     */
    private int per_hour = 0;
    private boolean isTimeLastMinute = false;

    private AlertDialog dialog;

    public DateTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Clears the background, left-aligns black text and makes a click open the picker dialog.
     */
    private void init() {
        setBackgroundResource(android.R.color.transparent);
        setGravity(Gravity.LEFT);
        setTextColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dateTimePickerDialog();

            }
        });

    }

    /**
     * Each call builds a new layout, new pickers and a new dialog, replacing the fields from any
     * earlier call, and returns the dialog already shown.
     */
    public AlertDialog dateTimePickerDialog() {
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(
                getContext()).inflate(R.layout.date_time_picker, null);
        datePicker = (DatePicker) dateTimeLayout
                .findViewById(R.id.DatePicker);
        // 设置只能选择大于或等于今天
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        timePicker = (TimePicker) dateTimeLayout
                .findViewById(R.id.TimePicker);
        datePicker.setEnabled(false);
        timePicker.setEnabled(false);
        if (dataView == null)
            init();
        timePicker.setIs24HourView(true);
        TimePicker.OnTimeChangedListener onTimeListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // 跨过零点时同步调整日期
                if (per_hour == 23 && hour == 0) {
                    // Example: moving the hour from 23 to 0 moves time to the next day and updates
                    // the date picker; moving it from 0 to 23 moves time back a day.
                    time.add(Calendar.DATE, 1);
                    datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
                } else if (per_hour == 0 && hour == 23) {
                    time.add(Calendar.DATE, -1);
                    datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
                }
                // This must come after the wrap checks so the next call compares against this
                // hour; seconds are zeroed so time is held to the minute.
                per_hour = hour;
                time.set(Calendar.HOUR_OF_DAY, hour);
                time.set(Calendar.MINUTE, minute);
                time.set(Calendar.SECOND, 0);
            }
        };
        timePicker.setOnTimeChangedListener(onTimeListener);
        DatePicker.OnDateChangedListener ondateListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month,
                                      int dayOfMonth) {
                time.set(Calendar.YEAR, year);
                time.set(Calendar.MONTH, month);
                time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };
        datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH),
                time.get(Calendar.DAY_OF_MONTH), ondateListener);
        // per_hour is preset to 23 so that, if setting hour 23 fires the time listener, the jump
        // is not taken for a wrap from 0 to 23.
        if (isTimeLastMinute) {
            per_hour = 23;
            timePicker.setCurrentHour(23);
            timePicker.setCurrentMinute(59);
        } else {
            timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        }

        dialog = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.set_dateandtime))
                .setView(dateTimeLayout)
                .setPositiveButton(getContext().getResources().getString(R.string.determine),
                        new DialogInterface.OnClickListener() {
                            // Reads the pickers directly rather than relying on time alone, zeroes
                            // the seconds, then notifies the listener.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                time.set(Calendar.YEAR, datePicker.getYear());
                                time.set(Calendar.MONTH, datePicker.getMonth());
                                time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour().intValue());
                                time.set(Calendar.MINUTE, timePicker.getCurrentMinute().intValue());
                                time.set(Calendar.SECOND, 0);
                                updateLabel();
                            }
                        })

                .setNegativeButton(getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; time keeps whatever the change listeners
                    // wrote while the user scrolled, and no listener is notified.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
        // Queued after show(), so the pickers are enabled only once the dialog is up.
        handler.obtainMessage(0).sendToTarget();

        return dialog;
    }

    public void setTimeLastMinute(boolean timeLastMinute) {
        isTimeLastMinute = timeLastMinute;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the view. Only message 0 is handled, and it enables the pickers from the most
     * recent dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    datePicker.setEnabled(true);
                    timePicker.setEnabled(true);
                    break;
                default:
                    break;

            }
        }
    };


    private DateListener dateListener;

    public interface DateListener {
        void getdate(Calendar date);
    }

    public void setonDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * Passes the live Calendar, so a listener that keeps it sees later edits unless it copies the
     * value. Does nothing when no listener is set.
     */
    public void updateLabel() {
        if (dateListener != null) {
            dateListener.getdate(time);
        }
    }

    public DateTimeButton(Context context) {
        super(context);
        init();
    }

    private TextView dataView;

    /**
     * Stores the TextView but skips init, so no click listener or styling is installed, and the
     * dialog opens only through a direct call to dateTimePickerDialog.
     */
    public DateTimeButton(Context context, TextView data) {
        super(context);
        dataView = data;
    }

}

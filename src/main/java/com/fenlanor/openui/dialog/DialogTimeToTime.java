/*
 * Lets the user pick a time range within one day using two 24-hour TimePickers and returns it as
 * text. showDialog resets the pickers to 00:00 and 23:59 and shows the dialog. Confirm checks that
 * the start is not after the end, formats both times as HH:mm, passes them to the callback as one
 * string, and then dismisses. Cancel only dismisses.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 从时间到时间  dialog
 */

public class DialogTimeToTime extends DialogBase implements View.OnClickListener {
    private Activity activity;
    private Button confirmButton;
    private Button cancelButton;
    private TimePicker startPicker;
    private TimePicker endPicker;
    private DialogTimeToTimeCallback callback;


    public DialogTimeToTime(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_timetotime,0);
    }
    private void initView() {
        //设置属性
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;  //设置窗口弹出动画

        //获取控件
        startPicker = (TimePicker)findViewById(R.id.start_time);
        startPicker.setIs24HourView(true);
        endPicker = (TimePicker)findViewById(R.id.end_time);
        endPicker.setIs24HourView(true);
        confirmButton = (Button) findViewById(R.id.bt_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.bt_dialog_cancel);

        //设置按钮监听事件
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mDialog.setOnDismissListener(this);


        // The defaults cover the whole day, so pressing confirm straight away yields
        // "00:00-23:59".
        startPicker.setCurrentMinute(0);
        startPicker.setCurrentHour(0);
        endPicker.setCurrentMinute(59);
        endPicker.setCurrentHour(23);
    }
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCallback (DialogTimeToTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel () {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dialog_confirm) {
            // With no callback set, confirm does nothing and the dialog stays open.
            if (callback != null) {
                int tmpStartHour = startPicker.getCurrentHour();
                int tmpStartMinute = startPicker.getCurrentMinute();

                int tmpEndHour = endPicker.getCurrentHour();
                int tmpEndMinuute = endPicker.getCurrentMinute();

                // Compares hours first, then minutes when the hours are equal; equal times pass.
                // For example, 09:30 to 09:15 fails: the toast is shown and the dialog stays open.
                if (tmpStartHour > tmpEndHour || (tmpStartHour == tmpEndHour && tmpStartMinute > tmpEndMinuute)) {
                    ToastUtils.showToast(R.string.startdatebigerenddate);
                    return;
                }

                // Only hour and minute are set, because the HH:mm format ignores the date and
                // seconds taken from the current time.
                Calendar startTime = Calendar.getInstance(Locale.CHINA);
                startTime.set(Calendar.HOUR_OF_DAY, tmpStartHour);
                startTime.set(Calendar.MINUTE, tmpStartMinute);

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String startStr = sdf.format(startTime.getTime());


                // The same Calendar is reused for the end time, which works because startStr has
                // already been formatted.
                startTime.set(Calendar.HOUR_OF_DAY, tmpEndHour);
                startTime.set(Calendar.MINUTE, tmpEndMinuute);

                String endStr = sdf.format(startTime.getTime());

                // The callback receives start and end joined by a dash, such as "08:05-17:30",
                // before the dialog closes.
                callback.confirm(startStr + "-" + endStr);
                dismiss();
            }
        } else if (id == R.id.bt_dialog_cancel) {
            dismiss();
        }
    }

    public void showDialog () {
        initView();
        show();
    }


    public interface DialogTimeToTimeCallback {
        void confirm (String time);
    }
}

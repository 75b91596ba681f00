/*
 * Date-divider row of the message list: it shows a day string and turns a two-digit month code
 * into a localized month name.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {
    TextView mTvDay;
    TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    public void bindView(MessageStatusBean bean, int position, boolean isAnim) {
        // Both parts must be present. If either is null, both views are cleared, which also
        // removes text left over from a recycled row. It also means setMonth's switch is reached
        // only with a non-null month.
        if (bean.getDay() != null && bean.getMonth() != null) {
            mTvDay.setText(bean.getDay());
            setMonth(itemView.getContext(), mTvMonth, bean.getMonth());
        } else {
            mTvDay.setText("");
            mTvMonth.setText("");
        }
    }

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    static DayViewHolder create(ViewGroup parent) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_data, parent, false));
    }

    /**
     * Maps "01" through "12" to the matching month string; for example "03" gives the March
     * resource. Any other code, such as "3" without the leading zero, sets empty text.
     */
    public void setMonth(Context context, TextView textView, String m) {
        String month = "";
        switch (m) {
            case "01":
                month = context.getString(R.string.message_center_jan);
                break;
            case "02":
                month = context.getString(R.string.message_center_feb);
                break;
            case "03":
                month = context.getString(R.string.message_center_mar);
                break;
            case "04":
                month = context.getString(R.string.message_center_apr);
                break;
            case "05":
                month = context.getString(R.string.message_center_may);
                break;
            case "06":
                month = context.getString(R.string.message_center_jun);
                break;
            case "07":
                month = context.getString(R.string.message_center_jul);
                break;
            case "08":
                month = context.getString(R.string.message_center_aug);
                break;
            case "09":
                month = context.getString(R.string.message_center_sep);
                break;
            case "10":
                month = context.getString(R.string.message_center_oct);
                break;
            case "11":
                month = context.getString(R.string.message_center_nov);
                break;
            case "12":
                month = context.getString(R.string.message_center_dec);
                break;
            default:
                break;
        }
        textView.setText(month);
    }

}

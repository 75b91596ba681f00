/*
 * Lists playback days in a RecyclerView and highlights one. updateData replaces the list and
 * scrolls to the day chosen by setSelectTime, using the RecyclerView captured on attach. Binding
 * marks each bean SELECT or UN_SELECT by comparing its year-month-day string with selectDay, and
 * setBtStatus styles the text from that status. A click marks the tapped day selected and the rest
 * unselected, then tells the listener. The status lives on the beans, so the list is the state
 * shared by binding and clicks.
 */
package com.tuya.smart.camera.newpanel.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean.STATUS;

import java.util.ArrayList;
import java.util.List;

public class PlayBackDayAdapter extends RecyclerView.Adapter<PlayBackDayAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * updateData copies into this list, so later changes to the caller's list do not show until
     * the next updateData.
     */
    private List<PlayBackDateBean> mDays;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set only while attached; scrolling is skipped when it is null.
     */
    private RecyclerView recyclerView;
    /**
     * When empty, binding keeps each bean's own status.
     */
    private String selectDay = "";

    public PlayBackDayAdapter(Context context, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = listener;
        }
    }

    @Override
    public int getItemCount() {
        return mDays != null ? mDays.size() : 0;
    }

    public boolean isEmpty() {
        return mDays.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setSelectTime(String dateTime) {
        this.selectDay = dateTime;
        // Only redraws; the scroll happens on the next updateData.
        notifyDataSetChanged();
    }

    /**
     * Finds the first day whose year-month-day string equals selectDay, e.g. a match on the third
     * bean gives i = 2 and scrolls there; with no match nothing moves.
     */
    private void scrollToPosition() {
        if (TextUtils.isEmpty(selectDay) || recyclerView == null || isEmpty()) return;
        int i = -1;
        for (int index = 0; index < mDays.size(); index ++) {
            PlayBackDateBean dateBean = mDays.get(index);
            if (TextUtils.equals(selectDay, dateBean.getYMDString())) {
                i = index;
                break;
            }
        }
        if (i >= 0)
            recyclerView.scrollToPosition(i);
    }

    public void updateData(List<PlayBackDateBean> days) {
        // A null list keeps the current days but still scrolls to the selection.
        if (days != null) {
            mDays.clear();
            mDays.addAll(days);
            notifyDataSetChanged();
        }
        scrollToPosition();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.update(mDays.get(position));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_days_recycle_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv;

        ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv_day);
            mTv.setContentDescription("tuya_ipc_cloud_date");
        }

        public void update(final PlayBackDateBean day) {
            // A non-empty selectDay overrides the status stored on the bean.
            if (!TextUtils.isEmpty(selectDay)) {
                String ymd = day.getYMDString();
                if (TextUtils.equals(selectDay, ymd))
                    day.setStatus(STATUS.SELECT);
                else
                    day.setStatus(STATUS.UN_SELECT);
            }
            mTv.setText(day.getMonthAndDay());
            setBtStatus(mTv, day.getStatus());
            itemView.setTag(day);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener a click changes no status.
                    if (mOnItemClickListener != null) {
                        for (PlayBackDateBean tmpDay : mDays) {
                            // Compares by identity with the bean bound to this row; selectDay is
                            // left as is, so when it is non-empty the next bind restores its day
                            // as selected.
                            if (day == tmpDay) {
                                tmpDay.setStatus(STATUS.SELECT);
                            } else {
                                tmpDay.setStatus(STATUS.UN_SELECT);
                            }
                        }
                        mOnItemClickListener.onClick(day);
                    }
                }
            });
        }
    }

    /**
     * SELECT gives 17sp bold text in the selected colour, UN_SELECT 14sp normal text in the normal
     * colour; other statuses leave the view unchanged.
     */
    public static void setBtStatus(TextView bt, STATUS status) {
        switch (status) {
            case SELECT:
                bt.setSelected(true);
                bt.setTextSize(17);
                bt.setTextColor(ThemeUtils.getTypedValueByAttribute(bt.getContext(), R.attr.camera_cloud_day_selected_text_color).data);
                bt.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                bt.setSelected(false);
                bt.setTextSize(14);
                bt.setTextColor(ThemeUtils.getTypedValueByAttribute(bt.getContext(), R.attr.camera_cloud_day_normal_text_color).data);
                bt.getPaint().setFakeBoldText(false);
                break;
        }
    }

    public interface OnItemClickListener {
        void onClick(PlayBackDateBean day);
    }
}

/*
 * Turns a bean list into rows and inserts a day heading before each type-4 bean whose month and
 * day differ from the last heading. A heading reuses the bean that follows it and is marked in the
 * parallel dayRows list. getItemViewType, onBindViewHolder and getMessages all read dayRows
 * alongside rows, so the two lists must always stay the same length.
 */
package com.tuya.smart.message.base.adapter.message;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a message list: alarm summaries (row kind 5), home events and notices (2, 3), and a
 * device's alarm reports (4) under a day heading whenever the day changes.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Heading view type, kept apart from the bean types that getItemViewType passes through
     * unchanged.
     */
    private static final int TYPE_DAY = 100;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean bean);

        void onGoNextClick(View view, int position, MessageStatusBean bean);

        void onMediaClick(View view, MediaType type, int position, String url, MessageStatusBean bean);

        void onCheckedChanged(int position, MessageStatusBean bean);
    }

    private final List<MessageStatusBean> rows = new ArrayList<>();
    private final List<Boolean> dayRows = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MessageStatusBean> beans) {
        rows.clear();
        dayRows.clear();
        // Key of the last heading; other kinds do not reset it, so a later type-4 bean of the same
        // day gets no new heading.
        String day = null;
        for (MessageStatusBean bean : beans) {
            if (bean.getType() == 4) {
                // Example: type-4 beans A and B of one day and C of the next give rows [heading,
                // A, B, heading, C] and dayRows [true, false, false, true, false].
                String thisDay = bean.getMonth() + "/" + bean.getDay();
                if (!TextUtils.equals(day, thisDay)) {
                    rows.add(bean);
                    dayRows.add(true);
                    day = thisDay;
                }
            }
            rows.add(bean);
            dayRows.add(false);
        }
        notifyDataSetChanged();
    }

    /** The messages shown (day headings left out). */
    public List<MessageStatusBean> getMessages() {
        // A heading duplicates the bean after it, so counting every row would list that message
        // twice.
        List<MessageStatusBean> messages = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (!dayRows.get(i)) {
                messages.add(rows.get(i));
            }
        }
        return messages;
    }

    @Override
    public int getItemViewType(int position) {
        return dayRows.get(position) ? TYPE_DAY : rows.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DAY:
                return DayViewHolder.create(parent);
            case 5:
                return MessageGroupViewHolder.create(parent);
            case 4:
                return MessageReportViewHolder.create(parent);
            // Types 2, 3 and any unknown type get the plain message row.
            default:
                return MessageViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageStatusBean bean = rows.get(position);
        if (holder instanceof DayViewHolder) {
            ((DayViewHolder) holder).bindView(bean, position, false);
        } else if (holder instanceof MessageReportViewHolder) {
            // A report is the bottom of its day when it is the last row or a heading follows it;
            // in the example above, B at position 2 is a bottom.
            boolean isBottom = position == rows.size() - 1 || dayRows.get(position + 1);
            ((MessageReportViewHolder) holder).bindView(bean, position, isBottom, false, listener);
        } else {
            ((MessageBaseViewHolder) holder).bindView(bean, position, false, listener);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}

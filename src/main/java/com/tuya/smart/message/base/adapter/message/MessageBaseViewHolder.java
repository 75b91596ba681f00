/*
 * Shared tap handling for message rows: bindView sets the activated look from the bean, then
 * installs a listener that either toggles the bean's checked flag in edit mode or passes the tap
 * on to the adapter's listener.
 */
package com.tuya.smart.message.base.adapter.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.base.bean.MessageStatusBean;

/**
 * Base of the message rows: a tap on the row opens the message, or, while the list is edited,
 * checks or unchecks it.
 */
public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(final MessageStatusBean bean, final int position, boolean isAnim,
                         final MessageListAdapter.OnItemClickListener listener) {
        itemView.setActivated(bean.isEdit() && bean.isChecked());
        itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // The flag is flipped on the bean itself, so the adapter's row keeps the new state
            // without a rebind; with no listener set, taps change nothing.
            if (bean.isEdit()) {
                bean.setChecked(!bean.isChecked());
                v.setActivated(bean.isChecked());
                listener.onCheckedChanged(position, bean);
            } else {
                listener.onItemClick(v, position, bean);
            }
        });
    }
}

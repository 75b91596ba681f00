/*
 * Header row of the message list: it inflates a fixed layout and binds no data, so bindView leaves
 * the view untouched.
 */
package com.tuya.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflated unattached so that the RecyclerView adds it.
     */
    static HeaderViewHolder create(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_header, parent, false));
    }

    public void bindView(MessageStatusBean bean, boolean isAnim) {

    }
}

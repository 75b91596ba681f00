// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text.clickable;

import android.view.View;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/** Tapping a row tells the listener the row's bean. */
public class Clickable implements IClickAble {
    private OnTextItemClickListener listener;

    @Override
    public IOperator<?> generateOperator() {
        return new IOperator<AbsTextViewHolder<?>>() {
            @Override
            public void listenerBind(final AbsTextViewHolder<?> viewHolder) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && viewHolder.getBean() != null) {
                            listener.onItemClick(viewHolder.getBean());
                        }
                    }
                });
            }
        };
    }

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }
}

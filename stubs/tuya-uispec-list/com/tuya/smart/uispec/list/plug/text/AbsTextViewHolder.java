// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a text row; remembers the bean it shows. */
public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {
    private T bean;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void update(T dataBean) {
        bean = dataBean;
    }

    public T getBean() {
        return bean;
    }
}

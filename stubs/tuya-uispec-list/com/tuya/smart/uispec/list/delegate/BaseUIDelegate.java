// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

/** Draws the rows of one bean type: its layout, its view holder, and how a bean fills it. */
public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder> {
    private final Context context;

    public BaseUIDelegate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutResId();

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    public abstract VH generateViewHolder(View view);

    public abstract void updateViewHolder(VH viewHolder, T dataBean);

    /** Listeners bound to each new holder, or null. */
    public abstract IOperator<?> generateOperator();
}

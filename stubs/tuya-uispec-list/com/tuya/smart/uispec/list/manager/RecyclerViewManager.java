// Stands in for the smart-home ui kit's list framework (com.tuya.smart.uispec.list), which no
// registry serves: a RecyclerView whose rows are drawn by delegates, one per bean type.
package com.tuya.smart.uispec.list.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.ArrayList;
import java.util.List;

/** Shows a list of beans in a RecyclerView, each row drawn by the first delegate that takes it. */
public class RecyclerViewManager {
    private final List<BaseUIDelegate> delegates = new ArrayList<>();
    private final List<IUIItemBean> data = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public void init(RecyclerView recyclerView, List<? extends BaseUIDelegate> delegates,
                     RecyclerView.LayoutManager layoutManager) {
        this.delegates.clear();
        this.delegates.addAll(delegates);
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void updateDataNotify(List<? extends IUIItemBean> beans) {
        data.clear();
        if (beans != null) {
            data.addAll(beans);
        }
        adapter.notifyDataSetChanged();
    }

    public List<IUIItemBean> getData() {
        return data;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            IUIItemBean bean = data.get(position);
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.get(i).isUIItemBeanYouT(bean)) {
                    return i;
                }
            }
            throw new IllegalStateException("no delegate for " + bean.getClass().getName());
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseUIDelegate delegate = delegates.get(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutResId(), parent, false);
            RecyclerView.ViewHolder holder = delegate.generateViewHolder(view);
            IOperator operator = delegate.generateOperator();
            if (operator != null) {
                operator.listenerBind(holder);
            }
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            delegates.get(getItemViewType(position)).updateViewHolder(holder, data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}

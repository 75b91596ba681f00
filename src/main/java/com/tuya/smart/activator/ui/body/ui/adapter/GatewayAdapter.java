/*
 * Holds its own copy of the gateway list, replaced whole by setData, and binds each row's name and
 * add button. The click handler reads mListener when clicked, so a listener set after binding
 * still receives clicks, and a null one drops them. Rows are inflated with the adapter's context.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.body.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of gateways, each with its name and a button to pair it.
 */
public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {

    public interface OnActivateListener {
        void onActivate(TyActivatorScanDeviceBean bean);
    }

    private final Context mContext;
    /**
     * The adapter's own list; the caller's list is copied in, never kept.
     */
    private final List<TyActivatorScanDeviceBean> mData = new ArrayList<>();
    private OnActivateListener mListener;

    public GatewayAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null just empties the list; every call redraws all rows through notifyDataSetChanged.
     */
    public void setData(List<TyActivatorScanDeviceBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnActivateListener(OnActivateListener listener) {
        mListener = listener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GatewayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_gateway, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        final TyActivatorScanDeviceBean bean = mData.get(position);
        holder.mName.setText(bean.getName());
        // The bean is captured at bind time, so a recycled row reports the bean from its latest
        // bind.
        holder.mActivateBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onActivate(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final TextView mName;
        public final View mActivateBtn;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_gateway_name);
            mActivateBtn = itemView.findViewById(R.id.btn_gateway_add);
        }
    }
}

/*
 * Shows the scanned Bluetooth devices in a RecyclerView. Each row gets its name, a status text and
 * one action button chosen from the row's state, and button taps go to a ChildClickListener as
 * add, cancel or failure. A Handler on the main looper runs a repeating tick that raises the
 * progress of every started row by one, redraws the list, and reports rows that reach 99 to the
 * time-out listener. refresh() restarts that tick and stopUiRefresh() halts it. The tick posts
 * itself again only while some row still advanced. getDataList hands out the adapter's own backing
 * list.
 */
package com.tuya.smart.activator.bluescan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the Bluetooth scan list: each device's name and where it stands, with a button to
 * add it (or to retry, or to see why it failed). The progress of rows being added moves on once a
 * second until they end.
 */
public class BlueScanDeviceAdapter extends RecyclerView.Adapter<BlueScanDeviceAdapter.Holder> {

    /**
     * Which callback fires depends on the row's state when it was bound. New and retry rows call
     * onAddClick, adding rows call onCancelClick, and failed rows call onFailureClick. Added rows
     * show no button.
     */
    public interface ChildClickListener {
        void onAddClick(TyDisplayActiveBean bean);

        void onCancelClick(TyDisplayActiveBean bean);

        void onFailureClick(TyDisplayActiveBean bean);
    }

    /** a row being added that never ended */
    public interface ItemDeviceTimeOutListener {
        void onDeviceTimeOut(TyDisplayActiveBean bean);
    }

    /**
     * Delay between progress steps, in milliseconds.
     */
    private static final long TICK = 1000;
    /**
     * Ticking never takes progress past 99, and reaching 99 counts as a time-out. Only a progress
     * set from outside, such as the 100 of an already paired device, goes higher.
     */
    private static final int MAX_PROCESS = 99;

    private final Context mContext;
    /**
     * Backing list, handed out as is by getDataList. Changes made through that list show only
     * after a notify call or refresh().
     */
    private final List<TyDisplayActiveBean> mData = new ArrayList<>();
    private ChildClickListener mChildClickListener;
    private ItemDeviceTimeOutListener mTimeOutListener;
    /**
     * Bound to the main looper, so the tick runs on the UI thread, where notifyDataSetChanged may
     * be called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean running = false;
            List<TyDisplayActiveBean> timedOut = new ArrayList<>();
            for (TyDisplayActiveBean bean : mData) {
                // Only rows that have started (progress above 0) and are below 99 advance, so a
                // queued row at 0 waits. Example: 97 becomes 98 and keeps running; 98 becomes 99
                // and is collected as timed out.
                if (bean.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE && bean.getProcess() > 0
                        && bean.getProcess() < MAX_PROCESS) {
                    bean.setProcess(bean.getProcess() + 1);
                    if (bean.getProcess() >= MAX_PROCESS) {
                        timedOut.add(bean);
                    }
                    // This is set even for a row that just hit 99, so one more tick runs. That
                    // tick finds nothing to advance and the loop stops.
                    running = true;
                }
            }
            notifyDataSetChanged();
            // When nothing advanced, no tick is posted, and progress stays still until refresh()
            // is called.
            if (running) {
                mHandler.postDelayed(this, TICK);
            }
            // Listeners are called after the loop over mData has finished, so a listener that
            // changes the list does not disturb that iteration.
            if (mTimeOutListener != null) {
                for (TyDisplayActiveBean bean : timedOut) {
                    mTimeOutListener.onDeviceTimeOut(bean);
                }
            }
        }
    };

    public BlueScanDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setItemDeviceTimeOutListener(ItemDeviceTimeOutListener listener) {
        mTimeOutListener = listener;
    }

    public List<TyDisplayActiveBean> getDataList() {
        return mData;
    }

    /**
     * Appends the row and notifies only its position, without a full redraw.
     */
    public void addData(TyDisplayActiveBean bean) {
        mData.add(bean);
        notifyItemInserted(mData.size() - 1);
    }

    /** Redraws the rows and keeps the progress of rows being added moving. */
    public void refresh() {
        // Removing the pending tick before posting keeps a single tick chain, however often
        // refresh() is called.
        mHandler.removeCallbacks(mTick);
        notifyDataSetChanged();
        mHandler.postDelayed(mTick, TICK);
    }

    public void stopUiRefresh() {
        mHandler.removeCallbacks(mTick);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach the view; RecyclerView
        // attaches it.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_blue_scan_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final TyDisplayActiveBean bean = mData.get(position);
        holder.name.setText(bean.getDeviceName());
        // Recycled holders may still hide the button from a completed row, so visibility is reset
        // on every bind.
        holder.button.setVisibility(View.VISIBLE);
        switch (bean.getDeviceState()) {
            case DEVICE_PROCESS_STATE:
                holder.status.setText(mContext.getString(R.string.ty_activator_adding_progress, bean.getProcess()));
                holder.button.setText(R.string.ty_cancel);
                holder.button.setOnClickListener(v -> click(bean, 1));
                break;
            case DEVICE_COMPLETE_STATE:
                holder.status.setText(R.string.ty_activator_added);
                holder.button.setVisibility(View.GONE);
                break;
            case DEVICE_FAIL_STATE:
                holder.status.setText(bean.getErrorMsg());
                holder.button.setText(R.string.ty_activator_see_why);
                holder.button.setOnClickListener(v -> click(bean, 2));
                break;
            case DEVICE_RETRY_STATE:
                holder.status.setText(bean.getErrorMsg());
                holder.button.setText(R.string.ty_activator_retry);
                holder.button.setOnClickListener(v -> click(bean, 0));
                break;
            default:
                // Covers DEVICE_ADD_STATE and any other state. It clears status text left behind
                // by a recycled row.
                holder.status.setText("");
                holder.button.setText(R.string.ty_activator_add);
                holder.button.setOnClickListener(v -> click(bean, 0));
                break;
        }
    }

    /**
     * which is 0 for add and 1 for cancel; any other value means failure. With no listener set,
     * the tap is ignored.
     */
    private void click(TyDisplayActiveBean bean, int which) {
        if (mChildClickListener == null) {
            return;
        }
        if (which == 0) {
            mChildClickListener.onAddClick(bean);
        } else if (which == 1) {
            mChildClickListener.onCancelClick(bean);
        } else {
            mChildClickListener.onFailureClick(bean);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView button;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            status = itemView.findViewById(R.id.tv_device_status);
            button = itemView.findViewById(R.id.btn_device_action);
        }
    }
}

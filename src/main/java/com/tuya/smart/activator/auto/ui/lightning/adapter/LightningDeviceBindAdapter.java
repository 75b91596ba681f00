/*
 * Shows device activation results in a RecyclerView, one row per ActiveResultUiBean with a status
 * badge, device icon and name. The adapter keeps the list it was given, and setData refills that
 * same list before asking the RecyclerView to redraw. onCreateViewHolder inflates a row and
 * ViewHolder caches its three views, which onBindViewHolder then fills from the bean at that
 * position.
 */
package com.tuya.smart.activator.auto.ui.lightning.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {
    private List<ActiveResultUiBean> mBeanList;
    private Context mContext;

    /**
     * The list reference is stored as passed, so later changes through setData happen in the
     * caller's list object.
     */
    public LightningDeviceBindAdapter(Context context, List<ActiveResultUiBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    @Override
    public int getItemCount() {
        // Row count is read live from the shared list, so it matches whatever setData last left
        // there.
        return mBeanList.size();
    }

    /**
     * Clears first, then copies the new items, so a null argument leaves the list empty.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public synchronized void setData(List<ActiveResultUiBean> beanList) {
        mBeanList.clear();
        if (beanList != null) {
            mBeanList.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ActiveResultUiBean bean = mBeanList.get(position);
        if (bean == null) {
            return;
        }

        // Success shows the check icon on the success circle; any other result shows the fail icon
        // on the fail circle.
        if (bean.isSuccess()) {
            holder.mStatusView.setImageResource(R.drawable.icon_correct);
            holder.mStatusView.setBackgroundResource(R.drawable.circle_success_status_button);
        } else {
            holder.mStatusView.setImageResource(R.drawable.icon_fail);
            holder.mStatusView.setBackgroundResource(R.drawable.circle_fail_status_button);
        }
        // A non-empty icon string is parsed as a URI and loaded by the drawee view; null or empty
        // falls back to the placeholder background.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Uri uri = Uri.parse(bean.getIcon());
            holder.mIconView.setImageURI(uri);
        } else
            holder.mIconView.setBackgroundResource(R.drawable.config_bitmap);
        if (!TextUtils.isEmpty(bean.getName()))
            holder.mNameView.setText(bean.getName());
        else
            holder.mNameView.setText(R.string.config_new_device);

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_lightning_device_show_layout,
                parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final ImageView mStatusView;
        final SimpleDraweeView mIconView;

        ViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            mIconView = itemView.findViewById(R.id.iv_device_icon);
            mStatusView = itemView.findViewById(R.id.iv_choose_icon);
        }
    }
}

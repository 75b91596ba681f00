/*
 * RecyclerView adapter that shows each lock entry as a name plus a locked or unlocked background
 * image, and reports taps as an adapter position through OnItemClick. It keeps the caller's list
 * by reference, so the view holder reads mData directly when binding. Any change to that list must
 * be followed by an adapter notification before it shows.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.doorbellpanel.bean.CameraLockBean;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

public class CameraLockAdapter extends RecyclerView.Adapter<CameraLockAdapter.CameraLockViewHolder> {

    private List<CameraLockBean> mData;
    private OnItemClick mOnClick;

    public CameraLockAdapter(List<CameraLockBean> data, OnItemClick onClick) {
        mData = data;
        mOnClick = onClick;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CameraLockViewHolder holder, int position) {
        holder.update(position);
        // A new listener is attached on every bind, replacing the one from the holder's earlier
        // position. It captures the position at bind time, so the callback gets that index until
        // the holder is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public CameraLockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_camera_lock, parent, false);
        return new CameraLockViewHolder(inflate);
    }

    class CameraLockViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ig;
        private final TextView tv;

        public CameraLockViewHolder(@NonNull View itemView) {
            super(itemView);
            ig = itemView.findViewById(R.id.camera_lock_item_ig);
            tv = itemView.findViewById(R.id.camera_lock_item_tv);
        }

        /**
         * Reads from the adapter's live list, so i must be a valid index at bind time.
         */
        public void update(int i) {
            CameraLockBean lockBean = mData.get(i);
            tv.setText(lockBean.getName());
            // Sets the view's background, not its image source. The unlock drawable is chosen when
            // isUnLock is true, and the lock drawable otherwise.
            ig.setBackgroundResource(lockBean.isUnLock() ? R.drawable.camera_unlock : R.drawable.camera_lock);
        }
    }

    public interface OnItemClick {
        void onClick(int pos);
    }
}

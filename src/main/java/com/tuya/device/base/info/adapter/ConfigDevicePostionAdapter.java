/*
 * Shows a list of rooms in a RecyclerView, where each row has the room name and an icon that
 * reflects the room's selected flag. The adapter keeps the very list given to its constructor, and
 * setData refills that same list in place, so the caller's list changes with it. setData does not
 * notify the view, so the caller has to trigger a refresh afterwards. Row clicks go to the
 * registered listener with the holder's position at click time.
 */
package com.tuya.device.base.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.R;
import com.tuya.device.base.info.bean.RoomInfoBean;
import com.tuya.smart.theme.TyTheme;

import java.util.List;

public class ConfigDevicePostionAdapter extends RecyclerView.Adapter<ConfigDevicePostionAdapter.RoomDetailViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; getData, setData and binding all work on this one
     * instance.
     */
    private List<RoomInfoBean> roomInfoBeanList;

    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ConfigDevicePostionAdapter(Context mContext, List<RoomInfoBean> roomBeanList) {
        this.mContext = mContext;
        this.roomInfoBeanList = roomBeanList;
    }

    /**
     * 得到房间列表
     */
    public synchronized List<RoomInfoBean> getData() {
        // Returns the live backing list, so edits through it show up only after the view is told
        // to refresh.
        return roomInfoBeanList;
    }

    @Override
    public int getItemCount() {
        return roomInfoBeanList.size();
    }

    /**
     * 设置房间列表
     */
    public synchronized void setData(List<RoomInfoBean> data) {
        // Clearing comes first, so passing null leaves the adapter empty; passing the list from
        // getData also ends empty, because clear empties it before addAll copies it.
        roomInfoBeanList.clear();
        if (data != null) {
            roomInfoBeanList.addAll(data);
        }
    }

    /**
     *  给item绑定点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(final RoomDetailViewHolder holder, int position) {
        RoomInfoBean roomBean = roomInfoBeanList.get(position);
        holder.mNameView.setText(roomBean.getRoomName());
        // A new click handler replaces the old one on every bind, so a recycled row never keeps a
        // stale listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct after rows move without a rebind.
                mOnItemClickListener.onItemClick(v,  holder.getAdapterPosition());
            }
        });

        // Both branches set the image and the background, because recycled holders would otherwise
        // keep the look of the previous room.
        if (roomBean.isSelected()) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.panel_right, null);
            // The check icon is tinted with the theme color before it is shown on the white
            // background.
            DrawableCompat.setTint(drawable, TyTheme.INSTANCE.getColor(mContext, R.color.ty_theme_color_m1_n1));
            holder.mImageView.setImageDrawable(drawable);
            holder.mImageView.setBackgroundResource(R.drawable.panel_shape_white_bg);
        } else {
            holder.mImageView.setImageResource(R.drawable.panel_room_uncheck);
            holder.mImageView.setBackground(null);
        }
    }

    /**
     * 创建viewHolder对象
     */
    @Override
    public RoomDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params are resolved
        // against the RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_recycler_item_room, parent, false);
        return new RoomDetailViewHolder(view);
    }

    /**
     * ViewHolder类，缓存findViewById()方法的结果
     */
    static class RoomDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final ImageView mImageView;

        /**
         * The two child lookups run once per holder and are then reused for every bind.
         */
        RoomDetailViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_room_name);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_room_icon);
        }
    }
}

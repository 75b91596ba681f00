/*
 * Renders a menu of device-info rows, where each MenuBean wraps an IMenuBean that supplies the
 * title, subtitle, click flag and target. setData copies the given menu into a list the adapter
 * owns and redraws everything. On bind, ViewHolder.update fills the row and a click handler hands
 * that row's IMenuBean to the listener, if one is set. Clicks are wired through
 * ViewUtil.preventRepeatedClick.
 */
package com.tuya.device.base.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class DevBaseInfoAdapter extends RecyclerView.Adapter<DevBaseInfoAdapter.ViewHolder> {
    private final Context mContext;
    private List<MenuBean> mMenuBeanList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(IMenuBean mData);
    }

    public DevBaseInfoAdapter(Context context) {
        this.mContext = context;
        // The adapter owns this list and it starts empty, so getItemCount is 0 until setData runs.
        mMenuBeanList = new ArrayList<>();
    }

    /**
     * Returns the internal list itself, and changes made through it are not reported to the view.
     */
    public List<MenuBean> getData() {
        return mMenuBeanList;
    }

    @Override
    public int getItemCount() {
        return mMenuBeanList.size();
    }

    public void setData(List<MenuBean> menuList) {
        mMenuBeanList.clear();
        // A null menuList makes addAll throw after the list has already been cleared.
        mMenuBeanList.addAll(menuList);
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuBean menuBean = mMenuBeanList.get(position);
        // The item is captured at bind time, so a click sends the data bound to that row rather
        // than looking it up by position.
        IMenuBean mData = menuBean.getData();
        holder.update(menuBean, position);
        ViewUtil.preventRepeatedClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(mData);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_recycler_item_dev_base_info,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;
        private final TextView mSubTitleTv;
        private final ImageView mMoreImg;
        private Context mContext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mTitleView = (TextView) itemView.findViewById(R.id.tv_panel_dev_base_info_title_tv);
            mSubTitleTv = ((TextView) itemView.findViewById(R.id.tv_panel_dev_base_info_subtitle_tv));
            mMoreImg = ((ImageView)itemView.findViewById(R.id.iv_panel_dev_base_info_more_img));
        }
        /**
         * If either the bean or its data is null, the method returns early and the holder keeps
         * whatever the previous binding showed.
         */
        public void update(MenuBean menuBean, int position) {
            if (menuBean == null) {
                return;
            }
            IMenuBean menuBeanData = menuBean.getData();
            if (menuBeanData == null) {
                return;
            }

            // A click value of "0" hides the arrow but keeps its space, and "1" shows it; any
            // other value leaves the visibility from the row's earlier binding.
            if("0".equals(menuBeanData.getClick())){
                mMoreImg.setVisibility(View.INVISIBLE);
            }else if("1".equals(menuBeanData.getClick())){
                mMoreImg.setVisibility(View.VISIBLE);
            }

            mTitleView.setText(menuBeanData.getTitle());

            // The target string is compared with the decimal text of the two resource ids. For
            // those two rows the subtitle is removed from the layout, and every other row shows
            // and sets it.
            if(String.valueOf(R.id.action_show_dev_img).equals(menuBeanData.getTarget())
                    || String.valueOf(R.id.action_show_group_img).equals(menuBeanData.getTarget())){
                mSubTitleTv.setVisibility(View.GONE);
            }else{
                mSubTitleTv.setVisibility(View.VISIBLE);
                mSubTitleTv.setText(menuBeanData.getSubTitle());
            }
        }
    }
}

/*
 * Fills a grid of icons grouped under category headings from a flat list of ChooseIconGridData.
 * Each entry's type chooses its role: 1 is a heading whose value is text, and 2 is an icon whose
 * value is an image URI, with a selected flag. getItemViewType passes the type through, so
 * onCreateViewHolder and onBindViewHolder pick matching holders. getSpanSize supplies per-item
 * widths for a grid span lookup. Tapping an icon sends its value string to the listener.
 */
package com.tuya.device.base.info.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.device.base.info.R;
import com.tuya.device.base.info.bean.ChooseIconGridData;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class IconChooseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The adapter owns this list, and setData copies entries into it.
     */
    private List<ChooseIconGridData> data = new ArrayList<>();
    private ItemClickListener listener;

    public IconChooseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type doubles as the view type, so only 1 and 2 are handled by creation and
        // binding.
        return data.get(position).getType();
    }

    // 1: category title, 2: icon item
    public int getSpanSize(int position) {
        ChooseIconGridData chooseIconGridData = data.get(position);
        if(chooseIconGridData.getType() == 1) {
            return 5;
        }else if (chooseIconGridData.getType() == 2){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChooseIconGridData chooseIconGridData = data.get(position);
        // These branches mirror onCreateViewHolder, so the cast matches the holder made for the
        // same type.
        if (chooseIconGridData.getType() == 1) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvCategory.setText(chooseIconGridData.getValue());
            L.i("tvCategory", chooseIconGridData.getValue());
        }else if (chooseIconGridData.getType() == 2){
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // The value is parsed as a URI and loaded into the SimpleDraweeView.
            Uri uri = Uri.parse(chooseIconGridData.getValue());
            contentViewHolder.sdIcon.setImageURI(uri);
            contentViewHolder.sdIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives the value string captured at bind time, the same
                        // string used as the image URI.
                        listener.onClickItem(chooseIconGridData.getValue());
                    }
                }
            });
            // The mark is shown for a selected icon and hidden otherwise, resetting recycled
            // holders.
            contentViewHolder.ivMark.setVisibility(chooseIconGridData.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1){
           // The row is inflated with no root, so its XML root layout_ attributes are not applied,
           // and the RecyclerView assigns default params when it adds the view.
           return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.panel_recycle_item_icons_title, null));
        }else if (viewType == 2){
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.panel_recycle_item_choose_item, null));
        }
        return holder;
    }

    /**
     * A null list empties the adapter, and a full redraw follows in both cases.
     */
    public void setData(List<ChooseIconGridData> ChooseIconGridDatas) {
        this.data.clear();
        if (ChooseIconGridDatas != null) {
            this.data.addAll(ChooseIconGridDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * As an inner class it holds a reference to its adapter.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategory;
        public TitleViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_icon_category);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdIcon;
        private ImageView ivMark;
        public ContentViewHolder(View itemView) {
            super(itemView);
            sdIcon = itemView.findViewById(R.id.sd_panel_choose_icon);
            ivMark = itemView.findViewById(R.id.iv_choose_icon);
        }
    }

    public interface ItemClickListener{
        void onClickItem(String value);
    }
    /**
     * Passing null turns icon clicks into no-ops.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

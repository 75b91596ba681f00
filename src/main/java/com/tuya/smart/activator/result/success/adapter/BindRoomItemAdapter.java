/*
 * Shows a list of ChooseFamilyView.Entry items as text tags, styles each tag by its selected flag,
 * and reports taps by position to an optional listener. The list is held by reference and read
 * directly by getItemCount and onBindViewHolder, so it must not be null. setData swaps the list
 * and redraws every row. DevConfigSuccessNewStyleAdapter uses it to show the room choices for one
 * device row.
 */
package com.tuya.smart.activator.result.success.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.activator.result.success.view.ChooseFamilyView;
import com.tuya.smart.theme.TyTheme;

import java.util.List;

class BindRoomItemAdapter extends RecyclerView.Adapter<BindRoomItemAdapter.ViewHolder> {
    private Context mContext;
    private List<ChooseFamilyView.Entry> mDataList;
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the position that was captured when the tapped tag was bound.
     */
    interface OnItemClickListener {
        void onItemClick(int pos);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tvTag);
        }
    }

    public BindRoomItemAdapter(Context context, List<ChooseFamilyView.Entry> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the whole list and redraws all rows, without computing a per-item diff.
     */
    public void setData(List<ChooseFamilyView.Entry> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Both branches set the background and the text colour, so a reused holder never keeps the
        // previous row's look. Selected entries get the second shape with the M1 N1 colour, and
        // the others get the plain shape with the B6 N3 colour.
        holder.tvTag.setText(mDataList.get(position).getDesc());
        if (mDataList.get(position).isSelected()) {
            holder.tvTag.setBackgroundResource(R.drawable.config_bind_text_view_shape2);
            holder.tvTag.setTextColor(TyTheme.INSTANCE.M1().getN1());
        } else {
            holder.tvTag.setBackgroundResource(R.drawable.config_bind_text_view_shape);
            holder.tvTag.setTextColor(TyTheme.INSTANCE.B6().getN3());
        }
        // A fresh listener is attached on each bind. The null check means taps are ignored until
        // setOnItemClickListener has been called.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public BindRoomItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindRoomItemAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_text_view, null));
    }

}

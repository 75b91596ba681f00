/*
 * Shows a string array as a list of tappable text rows for a dialog and reports the tapped row's
 * position to the ItemClick set through setListener. Each longer constructor calls the shorter one
 * and adds one more option: text color, a rounded top background on the first row, a row
 * background and divider hiding. onCreateViewHolder inflates a row layout, and onBindViewHolder
 * applies those options for each position before routing clicks to the listener.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class LightTextAdapter extends RecyclerView.Adapter<LightTextAdapter.TextViewHolder> {
    /**
     * Holds a copy made in the constructor, so later changes to the caller's array do not change
     * the rows shown.
     */
    private String[] items;
    private ItemClick itemClick;
    private Context mContext;
    /**
     * When true, the first row gets the top-corner background, unless a nonzero itemBackgroundRes
     * replaces it at bind time.
     */
    private boolean isFirstItemTopCorner = false;
    /**
     * A color resource id, not an ARGB value; 0 or any negative value selects the default title
     * color when binding.
     */
    private int textColor;
    @DrawableRes
    private int itemBackgroundRes;

    private boolean hideDivider;

    static class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView mtv;
        private View mDivider;

        public TextViewHolder(View view) {
            super(view);
            mtv = view.findViewById(R.id.tv);
            mDivider = view.findViewById(R.id.divider);
        }
    }

    public LightTextAdapter(String[] items, Context context) {
        // Cloning dereferences the array, so a null items array throws NullPointerException here.
        this.items = items.clone();
        mContext = context;
    }

    public LightTextAdapter(String[] items, Context context, int textColor) {
        this(items, context);
        this.textColor = textColor;
    }

    public LightTextAdapter(String[] items, Context context, int textColor, boolean isFirstCorner) {
        this(items, context, textColor);
        isFirstItemTopCorner = isFirstCorner;
    }

    public LightTextAdapter(String[] items, Context context, int textColor, boolean isFirstCorner, @DrawableRes int itemBackgroundRes, boolean hideDivider) {
        this(items, context, textColor, isFirstCorner);
        this.itemBackgroundRes = itemBackgroundRes;
        this.hideDivider = hideDivider;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, final int position) {
        if (position == 0) {
            // INVISIBLE hides the first row's divider but keeps its space, so the first row's
            // height matches the other rows.
            holder.mDivider.setVisibility(View.INVISIBLE);
            if (isFirstItemTopCorner) {
                holder.mtv.setBackgroundResource(R.drawable.uispecs_dialog_select_top_corner_bg);
            }
        }

        // Runs after the first-row case, so GONE wins for every row, including row 0, and the
        // divider's space is removed.
        if (hideDivider) {
            holder.mDivider.setVisibility(View.GONE);
        }

        // Runs after the top-corner background, so a nonzero itemBackgroundRes replaces it even on
        // row 0.
        if (itemBackgroundRes != 0) {
            holder.mtv.setBackgroundResource(itemBackgroundRes);
        }
        holder.mtv.setText(items[position]);
        // textColor goes to getColor as a resource id; for example, 0 resolves to
        // uispecs_text_color_title.
        holder.mtv.setTextColor(mContext.getResources().getColor(textColor <= 0 ? R.color.uispecs_text_color_title : textColor));
        // Builds a per-row description from the confirm string, an underscore and the position;
        // for example, the third row ends in "_2".
        holder.mtv.setContentDescription(mContext.getString(R.string.auto_test_dialog_confirm) + "_" + position);
        ViewUtil.preventRepeatedClick(holder.mtv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClick is read at click time, so a listener set after binding still receives
                // clicks; with no listener, taps do nothing.
                if (null != itemClick) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.uipsecs_item_family_dialog_content_text, parent, false);
        return new TextViewHolder(view);
    }

    public interface ItemClick {
        void onItemClick(int position);
    }


}

/*
 * Shows a titled grid of icons, six per row, in which one icon can be drawn as already chosen, and
 * reports taps by position to an ItemClickListener. The constructor stores the listener before
 * building the adapter, because the adapter's click handlers read it through the outer instance.
 * The grid is then scrolled to the chosen icon.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.component.lighting.R;

import java.util.List;

public class SceneIconListManager extends IContentManager {

    private RecyclerView rvList;
    private ItemClickListener mListener;
    private TextView tvTitle;

    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }

    public SceneIconListManager(Context context, String title, List<String> icons, List<String> iconsSelected, String hasSelectedIcon, ItemClickListener listener) {
        super(context, R.layout.scene_lighting_icon_list_layout, null);
        this.mListener = listener;
        initView(title, icons, iconsSelected, hasSelectedIcon);
    }

    /**
     * The chosen icon is found by comparing each iconsSelected entry with hasSelectedIcon. If
     * iconsSelected is null, nothing is scrolled. If no entry matches, the grid still scrolls to
     * position 0.
     */
    private void initView(String title, List<String> icons, List<String> iconsSelected, String hasSelectedIcon) {
        tvTitle = mContentView.findViewById(R.id.tvTitle);
        rvList = mContentView.findViewById(R.id.rvList);
        tvTitle.setText(title);
        SceneIconAdapter mIconAdapter = new SceneIconAdapter(activityWeakReference.get(), icons, iconsSelected, hasSelectedIcon);
        rvList.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), 6));
        rvList.setAdapter(mIconAdapter);
        if (iconsSelected != null) {
            int selectPosition = 0;
            // Stops at the first match, so if hasSelectedIcon appears more than once, the lowest
            // index is used.
            for (int i = 0; i < iconsSelected.size(); i++) {
                if (TextUtils.equals(iconsSelected.get(i), hasSelectedIcon)) {
                    selectPosition = i;
                    break;
                }
            }
            rvList.smoothScrollToPosition(selectPosition);
        }
    }

    /**
     * A non-static inner class, so its click handlers can reach the outer mListener.
     */
    public class SceneIconAdapter extends RecyclerView.Adapter<SceneIconAdapter.ItemHolder> {

        private Context mContext;
        private List<String> icons;
        private List<String> iconsSelected;
        private String hasSelectedIcon;

        public SceneIconAdapter(Context context, List<String> icons, List<String> iconsSelected, String hasSelectedIcon) {
            mContext = context;
            this.icons = icons;
            this.iconsSelected = iconsSelected;
            this.hasSelectedIcon = hasSelectedIcon;
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
            // Each bind first resets the image and tint to the normal icon, so a recycled holder
            // that last showed the selected look does not keep it.
            if (position < icons.size()) {
                holder.sdv_icon.setImageURI(icons.get(position));
                holder.sdv_icon.setColorFilter(mContext.getResources().getColor(R.color.ty_theme_color_b1_n1), PorterDuff.Mode.SRC_IN);
                // When not null, iconsSelected must hold one entry per position in icons, because
                // it is indexed by the same position.
                if (iconsSelected != null && TextUtils.equals(iconsSelected.get(position), hasSelectedIcon)) {
                    holder.sdv_icon.setImageURI(iconsSelected.get(position));
                    holder.sdv_icon.setColorFilter(mContext.getResources().getColor(R.color.uispecs_lighting_main_color));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reads the holder's adapter position at tap time instead of the
                            // position it was bound with. The result can be
                            // RecyclerView.NO_POSITION (-1) if the item is gone.
                            mListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with no parent, so the layout_* attributes on the item's root are dropped
            // and the RecyclerView's layout manager supplies default layout params.
            return new ItemHolder(View.inflate(mContext, R.layout.scene_lighting_icon_list_item, null));
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView sdv_icon;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                sdv_icon = itemView.findViewById(R.id.sdv_icon);
            }
        }
    }
}

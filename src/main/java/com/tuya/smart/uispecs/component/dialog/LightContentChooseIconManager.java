/*
 * Shows a grid of icons as dialog content and tracks which one is chosen. Icons come from the
 * bean's image URIs, in 3 columns when the bean is "big" and 6 otherwise. The selected-URI array
 * is read at the same positions, and an icon counts as chosen when its icon name, worked out by
 * getIconName, equals that of the bean's current object. A tap stores that URI as the current
 * object, which getData returns, then redraws the grid and tells an ItemClickListener.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.component.dialog.bean.LightContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.lighting.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class LightContentChooseIconManager extends IContentManager {

    private IDialogListener mListener;

    private LightContentTypeChooseImageBean bean;
    private ChooseIconAdapter adapter;

    static class ChooseIconViewHolder extends RecyclerView.ViewHolder {

        private View viewCover;
        private SimpleDraweeView sdvDevice;

        public ChooseIconViewHolder(View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
        }
    }

    public LightContentChooseIconManager(Context context, LightContentTypeChooseImageBean bean, IDialogListener listener){
        super(context, R.layout.uipsecs_lighting_layout_dialog_content_rv,null);
        this.bean = bean;
        mListener = listener;
        initView();
    }

    private RecyclerView rv;

    private void initView() {
        rv = mContentView.findViewById(R.id.rl_rv);
        // The column count (3 or 6) must match the item layout picked in onCreateViewHolder.
        rv.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), bean.isBig() ? 3 : 6));
        adapter = new ChooseIconAdapter();
        rv.setAdapter(adapter);
        // Scrolls to the first selected URI whose icon name matches the current object; with no
        // match it scrolls to position 0.
        if (bean.isNeedNavigateTo() && bean.getSelectedUris() != null) {
            int position = 0;
            for (int i = 0; i < bean.getSelectedUris().length; i++) {
                String iconName = getIconName(bean.getSelectedUris()[i]);
                if (TextUtils.equals(iconName, getIconName(String.valueOf(bean.getCurrentObject())))) {
                    position = i;
                    break;
                }
            }
            rv.smoothScrollToPosition(position);
        }
    }

    /**
     * Returns 0 once the activity reference has been cleared.
     */
    public int getColor(@ColorRes int colorID) {
        if(activityWeakReference.get() == null) return 0;
        return ContextCompat.getColor(activityWeakReference.get(), colorID);
    }

    @Override
    public Object getData() {
        return bean.getCurrentObject();
    }

    class ChooseIconAdapter extends RecyclerView.Adapter<ChooseIconViewHolder> {

        @NonNull
        @Override
        public ChooseIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChooseIconViewHolder(View.inflate(activityWeakReference.get(), bean.isBig() ? R.layout.uipsecs_lighting_dialog_content_choose_icon_big : R.layout.uipsecs_item_family_dialog_content_choose_icon, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseIconViewHolder holder, int position) {
            // Image and selected arrays are both indexed by the adapter position, so the selected
            // array must be at least as long as the image array.
            String imageUrl = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(imageUrl);
            // The tint uses SRC_IN so the icon's shape takes the theme color. Without the filter
            // flag, setColorFilter(0) clears any tint left over from a recycled holder.
            if (bean.isNeedColorFilter()) {
                holder.sdvDevice.setColorFilter(activityWeakReference.get().getResources().getColor(R.color.ty_theme_color_b4_n3), PorterDuff.Mode.SRC_IN);
            } else {
                holder.sdvDevice.setColorFilter(0);
            }

            if (bean.getSelectedUris() != null) {
                String iconName = getIconName(bean.getSelectedUris()[position]);
                if (TextUtils.equals(iconName, getIconName(String.valueOf(bean.getCurrentObject())))) {
                    // The chosen icon is tinted with the main color, overriding the tint set
                    // above.
                    holder.sdvDevice.setColorFilter(getColor(R.color.uispecs_lighting_main_color));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getSelectedUris() != null) {
                        bean.setCurrentObject(bean.getSelectedUris()[position]);
                    }
                    // Redraws every item because the old selection also has to lose its tint.
                    ChooseIconAdapter.this.notifyDataSetChanged();
                    if (mListener instanceof FamilyDialogUtils.ItemClickListener) {
                        ((FamilyDialogUtils.ItemClickListener)mListener).onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }
    }

    /**
     * Takes the last path segment, then the part before its first underscore. For example,
     * "a/b/lamp_on.png" gives "lamp", "a/b/lamp.png" gives "lamp.png", and "a/b/" gives "b"
     * because split drops trailing empty strings.
     */
    public String getIconName(String uri) {
        String[] split = uri.split("/");
        if (split.length >= 0) {
            String lastSegment = split[split.length - 1];
            if (!lastSegment.contains("_")) {
                return lastSegment;
            } else {
                split = lastSegment.split("_");
                if (split.length >= 0) {
                    return split[0];
                }
            }
        }
        return uri;
    }
}

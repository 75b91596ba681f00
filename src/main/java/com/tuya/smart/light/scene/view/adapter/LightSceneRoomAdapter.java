/*
 * Shows rooms as selectable rows, with an optional header row on top. setData copies the rooms in,
 * updateChecked marks one room as checked, and getSelectRoomCheckBean reads it back. Each row
 * stores its RoomCheckBean as the item view's tag, and the row's click handler reads that tag to
 * pass the bean to the OnRoomItemClickListener. The header shifts every room position down by one,
 * so item count, view type and binding all check hasHeader.
 */
package com.tuya.smart.light.scene.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.List;

public class LightSceneRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RoomCheckBean> mList;

    /**
     * Only showHeader sets this, and nothing clears it; showHeader does not notify, so call it
     * before data is shown or the counts and positions go stale.
     */
    private boolean hasHeader = false;
    /**
     * Non-header positions get the default view type from super, which is 0, so the two types
     * never collide.
     */
    private final static int TYPE_HEADER = 1;
    private OnRoomItemClickListener mListener;

    public LightSceneRoomAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Scans every room without stopping, so if several are checked the last one wins; returns null
     * when none is checked or the list is empty.
     */
    public RoomCheckBean getSelectRoomCheckBean() {
        RoomCheckBean check = null;
        for (RoomCheckBean roomCheckBean : mList) {
            if (roomCheckBean.isChecked()) {
                check = roomCheckBean;
            }
        }
        return check;
    }

    @Override
    public int getItemCount() {
        // Example: 3 rooms with a header gives 4 items, and position 0 is the header.
        if (hasHeader) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SceneCreateViewHolder) {
            RoomCheckBean bean;
            if (hasHeader) {
                bean = mList.get(position - 1);
            } else {
                bean = mList.get(position);
            }
            SceneCreateViewHolder sceneHolder = (SceneCreateViewHolder) holder;
            // The click handler reads the bean back from this tag, so the tag must be set here for
            // a click to report the right room.
            sceneHolder.itemView.setTag(bean);
            sceneHolder.update(bean);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.scene_lighting_item_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.scene_lighting_item_room_list, parent, false);
            // The listener is captured at creation, so setItemClickListener must come before rows
            // are created; holders made earlier keep the older listener.
            holder = new SceneCreateViewHolder(view, mListener);
        }
        return holder;
    }

    public void setData(List<RoomCheckBean> list) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen until setData is called again.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRoomItemClickListener listener) {
        this.mListener = listener;
    }

    public void showHeader() {
        hasHeader = true;
    }

    /**
     * Clears every room first so that at most one listed room stays checked. The given bean is
     * marked even if it is not in mList, and then no listed room ends up checked. All rows are
     * then redrawn.
     */
    public void updateChecked(RoomCheckBean roomCheckBean) {
        for (RoomCheckBean bean : mList) {
            bean.setChecked(false);
        }
        roomCheckBean.setChecked(true);

        notifyDataSetChanged();
    }

    public interface OnRoomItemClickListener {
        void onItemClick(RoomCheckBean roomCheckBean);
    }

    /**
     * Adds the given spacing below every row, the header included, and sets no other offset.
     */
    public static class LightingSceneCreateDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public LightingSceneCreateDecoration(Context mContext, int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }
    }

    static class SceneCreateViewHolder extends RecyclerView.ViewHolder {



        ImageView cba_room_checked;
        TextView tv_room_name;
        View tv_no_light;

        /**
         * One handler per holder; it reads the bean from the clicked view's tag, so it always
         * reports the bean bound most recently.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomCheckBean tag = (RoomCheckBean) v.getTag();
                if (onRoomItemClickListener != null) {
                    onRoomItemClickListener.onItemClick(tag);
                }
            }
        };

        private OnRoomItemClickListener onRoomItemClickListener;

        public SceneCreateViewHolder(@NonNull View itemView, OnRoomItemClickListener listener) {
            super(itemView);
            this.onRoomItemClickListener = listener;

            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            cba_room_checked = itemView.findViewById(R.id.cba_room_checked);
            // Keeps the indicator from taking clicks, so taps on it are handled by the row's
            // listener.
            cba_room_checked.setClickable(false);
            tv_no_light = itemView.findViewById(R.id.tv_no_light);
        }

        public void update(RoomCheckBean roomCheckBean) {

            TuyaLightAreaBean roomBean = roomCheckBean.getRoomBean();

            tv_room_name.setText(roomBean.getName());

            List<DeviceBean> deviceBeanList = roomBean.getDeviceList();
            List<GroupBean> groupBeanList = roomBean.getGroupList();

            // A room counts as empty only when both its device list and its group list are null or
            // empty. Such rows hide the indicator and show the no-light label, but they still get
            // the click listener below.
            if ((deviceBeanList == null || deviceBeanList.isEmpty()) && (groupBeanList == null || groupBeanList.isEmpty())) {
                cba_room_checked.setVisibility(View.INVISIBLE);
                tv_no_light.setVisibility(View.VISIBLE);
                tv_room_name.setTextColor(TyTheme.INSTANCE.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b3_n1));
            } else {
                cba_room_checked.setVisibility(View.VISIBLE);
                // Each branch sets both the name color and the indicator background, because a
                // recycled holder keeps whatever the previous room set.
                if (roomCheckBean.isChecked()) {
                    tv_room_name.setTextColor(MicroContext.getApplication().getResources().getColor(R.color.uispecs_primary_color));
                    cba_room_checked.setBackgroundResource(R.drawable.scene_lighting_step_finished);
                } else {
                    tv_room_name.setTextColor(TyTheme.INSTANCE.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b3_n1));
                    cba_room_checked.setBackgroundResource(R.drawable.ty_light_scene_checkbox_gray);
                }
                tv_no_light.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(onClickListener);

        }

    }

    /**
     * The tip text is set once at creation, so the header needs no binding in onBindViewHolder.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_step_tip;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_step_tip = itemView.findViewById(R.id.tv_step_tip);
            tv_step_tip.setText(R.string.ty_light_scene_add_area_tip);
        }
    }
}

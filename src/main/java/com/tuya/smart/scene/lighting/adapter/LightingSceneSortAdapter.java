/*
 * Shows the user's rooms as a collapsible list, each with its own nested list of lighting scenes
 * that can be reordered by dragging. setData loads the rooms and decides which single room starts
 * expanded, recording it in a room id to expanded-flag map that every view holder shares. Each
 * view holder binds one room, builds a LightingSceneItemSortAdapter for its scenes, and forwards
 * header taps, drags and deletions to a LightingSortListener. The adapter does not refresh itself
 * after a tap, sort or deletion; the listener is expected to redraw, and rmSmartBean also leaves
 * the refresh to the caller.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LightingSceneSortAdapter extends RecyclerView.Adapter<LightingSceneSortAdapter.LightingSceneSortViewHolder> {
    private List<RoomSceneBean> mList;
    private Context mContext;
    /**
     * Room id to expanded flag, shared by reference with every view holder; it stays null until
     * the first setData call.
     */
    private Map<Long, Boolean> roomChekck;
    private LightingSortListener mListener;

    public LightingSceneSortAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public List<RoomSceneBean> getData() {
        return mList;
    }

    /**
     * Removes the scene from each room whose id, as a string, equals the scene's parent region id.
     * Then drops any room left with no scenes, without notifying the view.
     */
    public void rmSmartBean(LightSmartSceneBean smartSceneBean) {
        for (RoomSceneBean item : mList) {
            String interceptName = String.valueOf(item.getRoomBean().getRoomId());
            if (TextUtils.equals(interceptName, smartSceneBean.getParentRegionId())) {
                item.getSmartSceneBean().remove(smartSceneBean);
            }
        }

        // An iterator is used so rooms can be removed during the pass without a
        // ConcurrentModificationException.
        Iterator<RoomSceneBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getSmartSceneBean().isEmpty()) {
                iterator.remove();
            }
        }
    }

    public void setData(List<RoomSceneBean> roomSceneBeans, long mRoomId) {
        mList.clear();
        mList.addAll(roomSceneBeans);
        // The existing map is cleared rather than replaced because view holders already created
        // keep a reference to it.
        if (roomChekck == null) {
            roomChekck = new HashMap<>();
        } else {
            roomChekck.clear();
        }
        boolean isSet = false;
        for (int i = 0; i < roomSceneBeans.size(); i++) {
            RoomSceneBean info = roomSceneBeans.get(i);
            // 当外部设置不默认展开房间时，房间id=0
            if (mRoomId == 0) {
                if (0 == i) {
                    roomChekck.put(info.getRoomBean().getRoomId(), true);
                } else {
                    roomChekck.put(info.getRoomBean().getRoomId(), false);
                }
            } else {
                // The requested room is looked up by its id as a string. If it is missing or has
                // no scenes, the first room that has scenes opens instead. Example: rooms [id 3
                // with no scenes, id 8 with two scenes] and mRoomId 3 leaves room 3 closed and
                // opens room 8.
                RoomSceneBean roomSceneBean = LightSceneDataModelManager.getInstance().getRoomSceneBean(mRoomId + "");
                if (roomSceneBean == null || roomSceneBean.getSmartSceneBean().isEmpty()) {
                    // 所选房间没有场景时，第一条有场景的数据默认展开
                    if (!isSet && !info.getSmartSceneBean().isEmpty()) {
                        roomChekck.put(info.getRoomBean().getRoomId(), true);
                        isSet = true;
                    } else {
                        roomChekck.put(info.getRoomBean().getRoomId(), false);
                    }
                } else {
                    if (info.getRoomBean().getRoomId() == mRoomId) {
                        roomChekck.put(info.getRoomBean().getRoomId(), true);
                    } else {
                        roomChekck.put(info.getRoomBean().getRoomId(), false);
                    }
                }


            }
        }
        notifyDataSetChanged();
    }

    public void setLightingSortListener(LightingSortListener lightingSortListener) {
        this.mListener = lightingSortListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LightingSceneSortViewHolder lightingSceneSortViewHolder, int i) {
        lightingSceneSortViewHolder.update(mList.get(i));
    }

    @NonNull
    @Override
    public LightingSceneSortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        // The holder gets the current map and listener, so setLightingSortListener must be called
        // before rows are created for the listener to reach them.
        return new LightingSceneSortViewHolder(View.inflate(mContext, R.layout.scene_lighting_item_sort, null), mContext, roomChekck, mListener);
    }

    /**
     * Binds one room row: a tappable header with name and arrow, and a nested swipe-menu list of
     * that room's scenes.
     */
    public static class LightingSceneSortViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private LightingSortListener mListener;
        private Map<Long, Boolean> mRoomCheck = new HashMap<>();
        View ll_room_name;
        TextView tv_room_name;
        ImageView iv_arrow;
        LightSwipeMenuRecyclerView rcv;

        public LightingSceneSortViewHolder(@NonNull View itemView, Context context, Map<Long, Boolean> roomChekck, LightingSortListener lightingSortListener) {
            super(itemView);
            mListener = lightingSortListener;
            mRoomCheck = roomChekck;
            mContext = context;
            ll_room_name = itemView.findViewById(R.id.ll_room_name);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            rcv = itemView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(context));
            // The header's tag is set in update, which lets the shared click listener find the
            // room that was tapped.
            ll_room_name.setOnClickListener(mOnClick);

        }

        /**
         * Works as an accordion, so at most one room is open at a time. It closes every room, then
         * reopens the tapped one only if it was closed. Example: if room 5 is open, tapping 5
         * closes everything, while tapping 7 closes 5 and opens 7.
         */
        private View.OnClickListener mOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSceneBean bean = (RoomSceneBean) v.getTag();
                Boolean isOpen = mRoomCheck.get(bean.getRoomBean().getRoomId());
                if (isOpen == null) {
                    isOpen = false;
                }
                for (Long key : mRoomCheck.keySet()) {
                    mRoomCheck.put(key, false);
                }

                if (!isOpen) {
                    mRoomCheck.put(bean.getRoomBean().getRoomId(), true);
                }
                if (mListener != null) {
                    // The map changes only in memory; the listener has to refresh the list so the
                    // new expanded state is drawn.
                    mListener.onSwitch();
                }
            }
        };


        private LightingSceneItemSortAdapter.SortListener sortListener = new LightingSceneItemSortAdapter.SortListener() {
            @Override
            public void onDelete(LightSmartSceneBean lightSmartSceneBean, LightingSceneItemSortAdapter sortAdapter) {
                if (mListener != null) {
                    mListener.onDelete(lightSmartSceneBean, sortAdapter);
                }
            }
        };

        /**
         * A new inner adapter and move listener are built on every bind, so they always act on the
         * room currently bound to this recycled holder.
         */
        public void update(RoomSceneBean roomSceneBean) {
            ll_room_name.setTag(roomSceneBean);
            tv_room_name.setText(roomSceneBean.getRoomBean().getName());
            LightingSceneItemSortAdapter adapter = new LightingSceneItemSortAdapter(mContext, rcv);
            rcv.setAdapter(adapter);
            adapter.updateData(roomSceneBean.getSmartSceneBean());
            rcv.setOnItemMoveListener(new OnItemMoveListener() {

                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();
                    // The swap happens in the room's own scene list, so the new order is kept in
                    // the data handed to onSort. Example: dragging row 0 onto row 1 swaps indices
                    // 0 and 1.
                    Collections.swap(roomSceneBean.getSmartSceneBean(), fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    if (mListener != null) {
                        mListener.onSort(roomSceneBean);
                    }
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

                }
            });
            adapter.setSortListener(sortListener);

            // A room that is missing from the map, such as one added after setData, is shown
            // collapsed.
            Boolean isOpen = mRoomCheck.get(roomSceneBean.getRoomBean().getRoomId());
            if (isOpen == null) {
                isOpen = false;
            }
            rcv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            iv_arrow.setImageResource(isOpen ? R.drawable.scene_lighting_sort_item_open : R.drawable.scene_lighting_sort_item_close);
            // INVISIBLE keeps the arrow's space so the room names stay aligned when a room has no
            // scenes.
            iv_arrow.setVisibility(roomSceneBean.getSmartSceneBean() != null && !roomSceneBean.getSmartSceneBean().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Callbacks through which the host saves a new scene order, redraws after an expand or
     * collapse, and handles deleting a scene.
     */
    public interface LightingSortListener {
        void onSort(RoomSceneBean smartSceneBean);

        void onSwitch();

        void onDelete(LightSmartSceneBean lightSmartSceneBean, LightingSceneItemSortAdapter adapter);
    }

    public static class LightingSceneSortDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public LightingSceneSortDecoration(Context mContext, int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Gives each row equal side margins and a bottom gap; the top offset is left at
            // whatever the base class set.
            outRect.left = outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

}

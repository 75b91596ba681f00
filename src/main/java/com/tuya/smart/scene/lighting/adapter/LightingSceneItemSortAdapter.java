/*
 * Binds a list of smart scenes to sortable rows, each showing a name, an icon, a drag handle and a
 * remove button. Pressing a row's handle starts a drag on the swipe-menu recycler passed in at
 * construction. Tapping remove hands the row's scene, stored as the button's tag, to the
 * registered SortListener together with this adapter. updateData swaps in a new list and rebinds
 * every row.
 */
package com.tuya.smart.scene.lighting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty until updateData supplies scenes.
 */
public class LightingSceneItemSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LightSmartSceneBean> mDataList;
    private LayoutInflater mInflater;
    private LightSwipeMenuRecyclerView mRecyclerView;
    private SortListener mListener;

    public LightingSceneItemSortAdapter(Context context, LightSwipeMenuRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    /**
     * Returns null for a position past the end instead of throwing: with 3 scenes, position 3
     * gives null, while a negative position still throws from get.
     */
    public LightSmartSceneBean getBean(int position) {
        if (mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * Returns the live backing list, so callers that change it must notify the adapter themselves.
     */
    public List<LightSmartSceneBean> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        SortViewHolder sortViewHolder = (SortViewHolder) holder;
        sortViewHolder.update(mDataList.get(postion));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // The view type is ignored, because every row uses the same layout.
        return new SortViewHolder(mInflater.inflate(R.layout.scene_lighting_recycle_item_sort, viewGroup, false), this);
    }

    public void setSortListener(SortListener listener) {
        mListener = listener;
    }

    public void updateData(List<LightSmartSceneBean> list) {
        // Keeps the caller's list object itself rather than a copy, so later changes the caller
        // makes show up here after the next notify. A null list would make getItemCount fail.
        mDataList = list;
        notifyDataSetChanged();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private TextView mSceneName;
        private ImageView mSortBtn;
        private SimpleDraweeView sdv_scene_icon;
        private View iv_remove;
        private LightingSceneItemSortAdapter adapter;

        /**
         * Field initializers run before the constructor body, so clickListener already exists when
         * it is handed to preventRepeatedClick.
         */
        @SuppressLint("ClickableViewAccessibility")
        public SortViewHolder(View itemView, LightingSceneItemSortAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            mSceneName = (TextView) itemView.findViewById(R.id.scene_name);
            mSortBtn = (ImageView) itemView.findViewById(R.id.sort_btn);
            sdv_scene_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_scene_icon);
            iv_remove = itemView.findViewById(R.id.iv_remove);
            mSortBtn.setOnTouchListener(this);
            ViewUtil.preventRepeatedClick(iv_remove,clickListener);
        }

        /**
         * The remove button's tag, set in update, identifies the scene. Clicks are dropped while
         * no SortListener is set.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.iv_remove){
                    if(mListener!=null){
                        mListener.onDelete((LightSmartSceneBean) v.getTag(), adapter);
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starts the drag on the first touch of the handle. Returning false leaves the event
            // unconsumed, so the handle still receives the rest of the gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mRecyclerView.startDrag(this);
            }
            return false;
        }

        /**
         * Sets the tag on every bind so that a recycled row's remove button always refers to the
         * scene it currently shows.
         */
        public void update(LightSmartSceneBean bean) {
            mSceneName.setText(bean.getName());
            iv_remove.setTag(bean);
            sdv_scene_icon.setImageURI(bean.getIcon());
        }
    }

    public interface SortListener {
        public void onDelete(LightSmartSceneBean code, LightingSceneItemSortAdapter adapter);
    }
}

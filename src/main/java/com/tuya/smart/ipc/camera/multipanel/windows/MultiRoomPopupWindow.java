/*
 * Builds a dropdown of plain text rows on each show: an all-cameras row, then one row per room,
 * with the current one in orange. A row tap only reports the room to the listener (null for all
 * cameras); the window stays open until the caller dismisses it.
 */
package com.tuya.smart.ipc.camera.multipanel.windows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room picker of the multi-camera page: all cameras, then each room of the home; the room
 * shown now is marked.
 */
public class MultiRoomPopupWindow {

    public interface OnItemClickListener {
        /** roomBean: the room picked, null for all cameras */
        void onItemClick(RoomBean roomBean);
    }

    private final Context mContext;
    private final List<RoomBean> mRooms;
    private final OnItemClickListener mListener;
    private PopupWindow mPopupWindow;

    public MultiRoomPopupWindow(Context context, List<RoomBean> rooms, OnItemClickListener listener) {
        this.mContext = context;
        // A null room list is replaced with an empty one, which leaves only the all-cameras row.
        this.mRooms = rooms == null ? new ArrayList<>() : rooms;
        this.mListener = listener;
    }

    public void show(RoomBean current, View anchor) {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addItem(list, mContext.getString(R.string.ipc_multi_view_all_cam), null, current == null);
        for (RoomBean room : mRooms) {
            // Rooms are matched by id, so another RoomBean instance for the same room is still
            // marked.
            addItem(list, room.getName(), room, current != null && current.getRoomId() == room.getRoomId());
        }
        ScrollView content = new ScrollView(mContext);
        content.addView(list);
        // The window is focusable, and with the background drawable and outside touch set below, a
        // touch outside the list or the back key closes it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    private void addItem(LinearLayout list, String name, RoomBean room, boolean selected) {
        TextView item = new TextView(mContext);
        // 14 dp of padding converted to pixels: at density 3 it is 42 px.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setText(name);
        item.setTextColor(selected ? Color.parseColor("#FF9800") : Color.BLACK);
        // The click does not dismiss the window; the listener decides that.
        item.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(room);
            }
        });
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        // Dropped so that isShowing reports false until show builds a new window.
        mPopupWindow = null;
    }
}

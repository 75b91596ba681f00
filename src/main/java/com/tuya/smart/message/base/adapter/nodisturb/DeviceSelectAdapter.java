/*
 * Shows devices that are grouped by room as one flat list. The first device of each room also
 * shows the room's name as a header. Tapping a row adds or removes that device's id in
 * checkedDeviceIds, which is the set passed in and is changed in place, and then rebinds every
 * row.
 */
package com.tuya.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Set;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    private ArrayList<NodisturbDevicesBean> beans;
    private Context context;
    /**
     * Holds the caller's set itself, so selections made here are visible to the caller without a
     * copy.
     */
    private Set<String> checkedDeviceIds;

    public DeviceSelectAdapter(Context context, ArrayList<NodisturbDevicesBean> tempBeans, Set<String> checkedDeviceIds) {
        this.context = context;
        this.beans = tempBeans;
        this.checkedDeviceIds = checkedDeviceIds;
    }

    /**
     * The count is the sum of all rooms' device counts; rooms with no devices add nothing.
     * Example: rooms with 2, 0 and 3 devices give 5 rows.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        for (int i = 0; i < beans.size(); i++) {
            size += beans.get(i).getDevices().size();
        }
        return size;
    }

    /**
     * Only the room list is replaced. Ids in checkedDeviceIds stay even if their devices are no
     * longer listed.
     */
    public void refresh(ArrayList<NodisturbDevicesBean> tempBeans) {
        this.beans = tempBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // map the flat position to a room index and a device index within that room
        int sum = 0;
        int roomPos = 0;
        int devPos = 0;
        // Finds the first room whose running total is past position; devPos is position minus that
        // room's starting offset. Example with sizes [2,3] and position 3: i=0 gives sum 2 and 3-2
        // is not negative; i=1 gives sum 5, so roomPos=1 and devPos=|5-3-3|=1. Empty rooms never
        // match because sum does not grow. A position past the end leaves both indexes at 0.
        for (int i = 0; i < beans.size(); i++) {
            sum += beans.get(i).getDevices().size();
            if (position - sum < 0) {
                roomPos = i;
                devPos = Math.abs(sum - beans.get(i).getDevices().size() - position);
                break;
            }
        }

        holder.tvDeviceName.setText(beans.get(roomPos).getDevices().get(devPos).getDeviceName());

        // Both branches set visibility because holders are reused; a recycled header row would
        // otherwise keep its title.
        if (devPos == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(beans.get(roomPos).getLocationName());
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        String devId = beans.get(roomPos).getDevices().get(devPos).getDevId();

        // Each branch sets the color, the bold flag and the check state, so a reused holder keeps
        // no styling from its previous row.
        if (checkedDeviceIds.contains(devId)) {
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvDeviceName.getPaint().setFakeBoldText(true);
            holder.mCheckImg.setChecked(true, false);
        } else {
            holder.mCheckImg.setChecked(false, false);
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.tvDeviceName.getPaint().setFakeBoldText(false);
        }

        // The indexes are copied into effectively final locals so the anonymous listener can
        // capture them.
        int finalRoomPos = roomPos;
        int finalDevPos = devPos;
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String devId = beans.get(finalRoomPos).getDevices().get(finalDevPos).getDevId();
                if (checkedDeviceIds.contains(devId)) {
                    checkedDeviceIds.remove(devId);
                } else {
                    checkedDeviceIds.add(devId);
                }
                // Every row is rebound, not just the one tapped, so the check and text style are
                // redrawn from the updated set.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes are not applied by
        // RecyclerView's layout params.
        return new DeviceViewHolder(View.inflate(context, R.layout.personal_item_nodisturb_mult_choice_devices, null));
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceName;
        public TextView tvTitle;
        public RelativeLayout mRl;
        public CheckBoxWithAnim mCheckImg;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mCheckImg = itemView.findViewById(R.id.iv_checkimg);
            // The checkbox does not take clicks itself, so taps fall through to the row's click
            // listener, which keeps the selection set in sync.
            mCheckImg.setClickable(false);
        }
    }
}

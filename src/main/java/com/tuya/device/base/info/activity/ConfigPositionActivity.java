/*
 * Lists the current home's rooms, ticks the room the device or group is in, and turns a tap into a
 * presenter call. onCreate reads the ids from the intent, attaches an empty adapter and then asks
 * the presenter for the rooms. The answer comes back through updateRoomList, which rebuilds every
 * row. A non-null device id selects the device calls; otherwise every action uses the group id.
 */
package com.tuya.device.base.info.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.R;
import com.tuya.device.base.info.adapter.ConfigDevicePostionAdapter;
import com.tuya.device.base.info.bean.RoomInfoBean;
import com.tuya.device.base.info.presenter.ConfigPositionPresenter;
import com.tuya.device.base.info.view.IConfigRoomDevView;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the room of a device ("intent_action_deviceid") or group ("intent_action_groupid"); the
 * current one ("intent_action_roomid", -1 for none) is ticked. Tapping another room moves it there,
 * tapping the ticked one takes it out of the room; the room's name goes back to the caller.
 */
public class ConfigPositionActivity extends AppCompatActivity implements IConfigRoomDevView {

    private ConfigPositionPresenter mPresenter;
    private ConfigDevicePostionAdapter mAdapter;
    private String mDevId;
    private long mGroupId;
    /**
     * This is -1 when the extra is missing, so no row is ticked unless a room has that id.
     */
    private long mRoomId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_config_position);
        mDevId = getIntent().getStringExtra("intent_action_deviceid");
        mGroupId = getIntent().getLongExtra("intent_action_groupid", -1);
        mRoomId = getIntent().getLongExtra("intent_action_roomid", -1);
        RecyclerView list = findViewById(R.id.rv_config_position);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConfigDevicePostionAdapter(this, new ArrayList<>());
        // The row is read from the adapter's list at tap time, so a tap always refers to the rows
        // last given by updateRoomList.
        mAdapter.setOnItemClickListener((view, position) -> choose(mAdapter.getData().get(position)));
        list.setAdapter(mAdapter);
        mPresenter = new ConfigPositionPresenter(this, this);
        // Asked last because the answer arrives at updateRoomList, which writes into mAdapter.
        mPresenter.getRoomList();
    }

    private void choose(RoomInfoBean room) {
        // Tapping the ticked room removes the device or group from that room, and the third
        // argument, the room name handed on, is then "". Any other row moves it into that room and
        // passes the room's name.
        if (room.isSelected()) {
            if (mDevId != null) {
                mPresenter.removeDeviceFromRoom(room.getRoomId(), mDevId, "");
            } else {
                mPresenter.removeGroupFromRoom(room.getRoomId(), mGroupId, "");
            }
        } else if (mDevId != null) {
            mPresenter.setDeviceToRoom(room.getRoomId(), mDevId, room.getRoomName());
        } else {
            mPresenter.setGroupToRoom(room.getRoomId(), mGroupId, room.getRoomName());
        }
    }

    @Override
    public void updateRoomList(List<RoomBean> rooms) {
        List<RoomInfoBean> list = new ArrayList<>();
        for (RoomBean room : rooms) {
            // Ticks the row whose id equals the intent's room id. For example, with mRoomId 12,
            // only room 12 is selected.
            list.add(new RoomInfoBean(room.getRoomId(), room.getName(), room.getRoomId() == mRoomId));
        }
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was built with this view, so it is told when the activity goes away.
        mPresenter.onDestroy();
    }
}

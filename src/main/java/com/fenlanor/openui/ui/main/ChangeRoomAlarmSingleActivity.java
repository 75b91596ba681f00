/*
 * Lets the user switch a do-not-disturb flag ("Y" or "N") for one room at a time or for every
 * listed room at once. The rooms arrive in the intent, and initData copies each room's flag into
 * uidDndMap, which the row icons and the all-rooms toggle read from. Both toggles fill alarms with
 * RoomAlarm entries and pass them to sendRoomAlarm, which sends them as JSON through the client.
 * Only a successful reply writes the new flags back, redraws rows, recomputes allSilent and posts
 * EVENT_REFRESH_ROOM_STATE. initData draws on allAlarmText, which initView assigns, so initView
 * has to run first.
 */
package com.fenlanor.openui.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.RoomInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.RoomAlarm;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTimeToTime;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ChangeRoomAlarmSingleActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    private TextView allAlarmText;
    /**
     * Replaced in initData by the intent's list; the adapter is built over that same list object.
     */
    private List<RoomInfo> rooms = new ArrayList<>();
    private CommonAdapter<RoomInfo> adapter;
    /**
     * True means every room is "Y", and it decides whether the all-rooms tap sends "N" or "Y". It
     * starts true and initData only ever clears it.
     */
    private boolean allSilent = true;
    /**
     * Maps room uid to its "Y"/"N" flag and is what rows are drawn from. onDestroy sets it to
     * null, which onSuccess treats as the screen being gone.
     */
    TreeMap<String, String> uidDndMap;
    /**
     * Request payload, cleared and rebuilt before every send, so it never carries entries from an
     * earlier request.
     */
    private List<RoomAlarm> alarms = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_room_alarm);
        setTitle(getStringByID(R.string.ser_notice_setting));
    }

    /**
     * Builds one entry per listed room, all with the same flag and no period; for three rooms and
     * "Y" that is three entries with flag "Y".
     */
    private void updateAllAlarm(String alarm) {
        alarms.clear();
        for (int i = 0; i < rooms.size(); i++) {
            RoomAlarm roomAlarm = new RoomAlarm(rooms.get(i).getUid(), alarm);
            alarms.add(roomAlarm);
        }
        sendRoomAlarm(true, alarm, "", 0, "");
    }

    /**
     * A new dialog is created each time an off room is tapped, replacing the previous one.
     */
    DialogTimeToTime timeDialog;

    /**
     * Sends a single entry. The period is attached only when non-empty, so turning a room off
     * (time "") sends no dnd_time. position is the row refreshed on success.
     */
    final void updateRoomAlarm(int position, String uid, String alarm, String time) {
        alarms.clear();
        RoomAlarm roomAlarm = new RoomAlarm(uid, alarm);
        if (!TextUtils.isEmpty(time)) {
            roomAlarm.setDnd_time(time);
        }
        alarms.add(roomAlarm);
        sendRoomAlarm(false, alarm, uid, position, time);
    }

    /**
     * Counted up by convert for each "Y" row it draws and reset to 0 on every successful send;
     * only logged.
     */
    int silentCount;

    /**
     * Shows the progress dialog before sending. On error it dismisses the dialog and shows the
     * server text, and no local state changes, so rows keep their old flags.
     */
    private void sendRoomAlarm(boolean allChange, final String alarm, final String uid, final int position, final String time) {
        DialogProgress.show(this);
        String json = NetDataFormat.toJSONString(alarms);
        LogUtil.e("json", json);
        Map<String, String> params = new HashMap<>();
        params.put("dnds", json);
        ZghlMClient.getInstance().setRoomAlarm(json, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String error) {
                DialogProgress.dismissInstance();
                showToast(error);
            }

            @Override
            public void onSuccess(int status, String data) {
                silentCount = 0;
                if (uidDndMap == null) {
                    // The screen is gone, but the server state changed, so the room list still reloads.
                    EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_ROOM_STATE, ""));
                    return;
                }
                // The all-rooms case writes the flag into both the map and each room bean and
                // redraws every row. The single case updates only the map and, if given, the
                // bean's period, then redraws just that row, since the icon is drawn from the map.
                if (allChange) {
                    for (int i = 0; i < rooms.size(); i++) {
                        uidDndMap.put(rooms.get(i).getUid(), alarm);
                        rooms.get(i).setUr_dnd(alarm);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(time)) {
                        rooms.get(position).setUr_dnd_time(time);
                    }
                    uidDndMap.put(uid, alarm);
                    adapter.notifyItemChanged(position);
                }

                // true only when every room is set to "Y"
                boolean temp = true;
                // With an empty room list the loop never runs and temp stays true.
                for (int i = 0; i < rooms.size(); i++) {
                    if (!"Y".equals(uidDndMap.get(rooms.get(i).getUid()))) {
                        temp = false;
                        break;
                    }
                }
                if (temp) {
                    allAlarmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_select_1_icon, 0, 0, 0);
                    allSilent = true;
                } else {
                    allAlarmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_select_0_icon_, 0, 0, 0);
                    allSilent = false;
                }
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_ROOM_STATE, ""));
                DialogProgress.dismissInstance();
            }
        });
    }


    @Override
    public void initData() {
        uidDndMap = new TreeMap<>();
        // Filled from the "alarm" extra, which ChangeRoomAndRenewActivity sets to its list of
        // unexpired rooms.
        rooms = getIntent().getParcelableArrayListExtra("alarm");
        for (int i = 0; i < rooms.size(); i++) {
            RoomInfo info = rooms.get(i);
            uidDndMap.put(info.getUid(), info.getUr_dnd());
            // Only an explicit "N" clears allSilent; any other value leaves it as it was.
            if (TextUtils.equals("N", info.getUr_dnd())) {
                allSilent = false;
            }
        }

        if (allSilent) {
            allAlarmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_select_1_icon, 0, 0, 0);
        } else {
            allAlarmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_select_0_icon_, 0, 0, 0);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<RoomInfo>(this, R.layout.item_change_room_alarm, rooms) {
            @Override
            protected void convert(ViewHolder holder, final RoomInfo info, final int position) {
                holder.setText(R.id.project_name, info.getProject_name() + "（" + info.getUr_identity_txt() + "）");
                holder.setText(R.id.building_and_room, info.getBuilding_name() + info.getRoom_name());
                // The period line is filled only when the room has a period.
                if (!TextUtils.isEmpty(info.getUr_dnd_time())) {
                    holder.setText(R.id.silent_time, getStringByID(R.string.not_disturb_period) + " " + info.getUr_dnd_time());
                }
                if ("Y".equals(uidDndMap.get(info.getUid()))) {
                    holder.setImageResource(R.id.set_silent, R.drawable.select_select_1_icon);
                    silentCount++;
                } else {
                    holder.setImageResource(R.id.set_silent, R.drawable.select_select_0_icon_);
                }
                LogUtil.e("count", silentCount + "");
                holder.setOnClickListener(R.id.set_silent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a room that is on turns it off at once. Tapping one that is off
                        // first asks for a period and sends "Y" only when the dialog confirms.
                        if ("Y".equals(uidDndMap.get(info.getUid()))) {
                            updateRoomAlarm(position, info.getUid(), "N", "");
                        } else {
                            timeDialog = new DialogTimeToTime(ChangeRoomAlarmSingleActivity.this);
                            timeDialog.showDialog();
                            timeDialog.setCallback(new DialogTimeToTime.DialogTimeToTimeCallback() {
                                @Override
                                public void confirm(String time) {
                                    updateRoomAlarm(position, info.getUid(), "Y", time);
                                }
                            });
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.change_room_recyc);
        allAlarmText = findViewById(R.id.text_all_alarm);
        allAlarmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every room is on the tap turns all off; otherwise it turns all on, even the
                // rooms already on.
                if (allSilent) {
                    updateAllAlarm("N");
                } else {
                    updateAllAlarm("Y");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing uidDndMap here is what lets a reply that arrives later skip the view updates.
        rooms = null;
        adapter = null;
        uidDndMap = null;
        allSilent = false;
        silentCount = 0;
    }
}

/*
 * Lists the user's rooms, unexpired ones first and then expired ones behind a marker row. From the
 * list the user can pick a default room, delete an expired room, ask for renewal, or open the
 * do-not-disturb screen. loadRooms fetches the rooms, and updateRoomList splits them into
 * validRooms and expiredRooms and then prepends the valid ones into expiredRooms. That makes
 * expiredRooms the adapter's full backing list. convert chooses each row's look from the marker
 * type, expiry flag, renewal state and days left. Setting a default, deleting, or an
 * EVENT_REFRESH_ROOM_STATE event all reload the list.
 */
package com.fenlanor.openui.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.AllRooms;
import com.fenlanor.mclient.client.beans.RoomInfo;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.others.ZghlMClientHelper;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogAllkeyDet;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.key.AllKeysRemarkActivity;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.views.swipe.SwipeItemLayout;
import com.fenlanor.openui.views.swipe.SwipeMenuRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeRoomAndRenewActivity extends BaseTitleActivity {

    private SwipeMenuRecyclerView recyclerView;
    private CommonAdapter<RoomInfo> adapter;
    /**
     * Backs the adapter. After updateRoomList it holds the valid rooms, then the marker, then the
     * expired rooms, so despite its name it holds every row.
     */
    public ArrayList<RoomInfo> expiredRooms = new ArrayList<>();
    /**
     * Also handed to ChangeRoomAlarmSingleActivity, so only unexpired rooms get do-not-disturb
     * settings.
     */
    public ArrayList<RoomInfo> validRooms = new ArrayList<>();
    private TextView emptyText;
    /**
     * Created once and reused; its callback is replaced on each show, so confirm always deletes
     * the room chosen last.
     */
    private DialogAllkeyDet allKeyDialog;
    private int pageMode = 1;
    /**
     * Rooms with this many days or fewer left get the renewal layout. The limit is 30 × 24 × 60 ×
     * 60 = 2,592,000 seconds.
     */
    private static final int renewalLimitDays = 30;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_room);
    }

    /**
     * On success the list reloads with updateDefRoom true, so the new default is saved and the
     * title refresh is posted. On error only a toast shows and the rows stay as they were.
     */
    private void setDefaultRoom(String uid) {
        DialogProgress.showWithMessage(this, "");
        ZghlMClient.getInstance().setDefRoom(uid, new ZghlStateListener() {
            @Override
            public void onError(int error, String reason) {
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.ser_edit_fail));
            }

            @Override
            public void onSuccess(int status, String data) {
                DialogProgress.dismissInstance();
                loadRooms(true);
            }
        });
    }

    private void showEmptyView() {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getStringByID(R.string.no_record));
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wujil_icon, 0, 0);
    }

    /**
     * Opens the key record screen for the room. An identity of "0" is sent as "1", and any other
     * value goes as is, with a null one becoming the text "null" through the string concatenation.
     */
    public void openKeyRecord(RoomInfo room) {
        String recordName = room.getUr_identity();
        if (TextUtils.equals("0", recordName)) {
            recordName = "1";
        }
        Intent intent = new Intent(this, AllKeysRemarkActivity.class);
        intent.putExtra("record_identity", "" + recordName);
        intent.putExtra("project_id", room.getProject_id());
        intent.putExtra("building_id", room.getBuilding_id());
        intent.putExtra("room_id", room.getRoom_id());
        startActivity(intent);
    }

    /**
     * Asks for confirmation before deleting. On success the progress dialog is left for loadRooms
     * to dismiss; the reload passes false, so the stored default room is not rewritten.
     */
    public void deleteExpiredRoom(RoomInfo room) {
        if (allKeyDialog == null) {
            allKeyDialog = new DialogAllkeyDet(this);
        }
        allKeyDialog.showDialog();
        allKeyDialog.setCallback(new DialogAllkeyDet.DialogAllkeyDetCallback() {
            @Override
            public void confirm() {
                allKeyDialog.cancel();
                DialogProgress.show(ChangeRoomAndRenewActivity.this);
                ZghlMClient.getInstance().deleteRoom(room.getUid(), new ZghlStateListener() {
                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.showText(error);
                        DialogProgress.dismissInstance();
                    }

                    @Override
                    public void onSuccess(int code, String status) {
                        loadRooms(false);
                        ToastUtils.showText(getStringByID(R.string.commit_success));
                    }
                });
            }
        });
    }

    /**
     * Rebuilds both lists in place, because the adapter holds the expiredRooms object itself. With
     * updateDefRoom true, each room marked default is saved and one title-refresh event is posted
     * per such room.
     */
    public void updateRoomList(List<RoomInfo> list, boolean updateDefRoom) {
        expiredRooms.clear();
        validRooms.clear();
        for (int i = 0; i < list.size(); i++) {
            RoomInfo room = list.get(i);
            if (TextUtils.equals("Y", room.getUr_default_room()) && updateDefRoom) {
                ZghlMClientHelper.getInstance().saveDefRoomData(room);
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_SERVICE_TITLE, ""));
            }
            // Only is_expired 0 counts as valid; any other value puts the room in the expired
            // part.
            if (room.getIs_expired() == 0) {//未过期
                validRooms.add(room);
            } else {
                expiredRooms.add(room);
            }
        }
        if (expiredRooms.size() > 0) {
            // marker item (type 0) placed ahead of the expired rooms
            RoomInfo temp = new RoomInfo();
            temp.setType(0);
            expiredRooms.add(0, temp);
        }
        // The title's right action appears only when there are valid rooms. Otherwise the label is
        // emptied and its click does nothing.
        if (validRooms.size() > 0) {
            setRightText(getStringByID(R.string.ser_notice_setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChangeRoomAndRenewActivity.this, ChangeRoomAlarmSingleActivity.class);
                    intent.putParcelableArrayListExtra("alarm", validRooms);
                    startActivity(intent);
                }
            });
        } else {
            setRightText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // For example, 2 valid and 3 expired rooms give [v1, v2, marker, e1, e2, e3], six rows in
        // all.
        expiredRooms.addAll(0, validRooms);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callers show the progress dialog themselves. Every outcome dismisses it. A failed or
     * unparsable result shows the empty view and leaves the current rows unchanged; an empty one
     * clears the rows and shows the empty view.
     */
    public void loadRooms(final boolean updateDefRoom) {
        ZghlMClient.getInstance().getMyRooms(new ZghlStateListener() {
            @Override
            public void onError(int code, String status) {
                LogUtil.e("onFail");
                DialogProgress.dismissInstance();
                showEmptyView();
            }

            @Override
            public void onSuccess(int code, String status) {
                AllRooms allRooms = NetDataFormat.getDataByT(AllRooms.class, status);
                LogUtil.e("onSuccess", String.valueOf(allRooms));
                DialogProgress.dismissInstance();
                // A reply that fails to parse takes this path and leaves the list untouched.
                if (allRooms == null) {
                    showEmptyView();
                    return;
                }
                // An empty list still goes through updateRoomList, so the old rows and the
                // right-hand title action are cleared.
                if (allRooms.getData() == null || allRooms.getData().size() == 0) {
                    updateRoomList(new ArrayList<RoomInfo>(), updateDefRoom);
                    showEmptyView();
                    return;
                }
                updateRoomList(allRooms.getData(), updateDefRoom);
            }
        });
    }

    @Override
    public void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Bound to the expiredRooms object, so notifyDataSetChanged is enough after updateRoomList
        // mutates it. Assigning a new list to that field would leave the adapter on the old one.
        adapter = new CommonAdapter<RoomInfo>(this, R.layout.item_change_room2, expiredRooms) {
            @Override
            protected void convert(ViewHolder holder, final RoomInfo room, int position) {
                // A row whose type is 0 shows only the type_00 block, which is how the marker row
                // is drawn.
                if (room.getType() == 0) {
                    holder.setVisible(R.id.type_00, true);
                    holder.setVisible(R.id.type_01, false);
                } else {
                    holder.setVisible(R.id.type_00, false);
                    holder.setVisible(R.id.type_01, true);
                    holder.setText(R.id.project_name, room.getProject_name() + "（" + room.getUr_identity_txt() + "）");
                    holder.setText(R.id.building_and_room, room.getBuilding_name() + room.getRoom_name());
                    // A recycled row may still carry the taps of the room it showed before.
                    holder.setOnClickListener(R.id.layout_item_record, null);
                    holder.setOnClickListener(R.id.time_out_text, null);
                    if ("Y".equals(room.getUr_default_room())) {
                        ((ImageView) holder.getView(R.id.select_room_iv)).setPadding(0,0,10,0);
                        holder.setImageResource(R.id.select_room_iv, R.drawable.service_select_icon);
                        LogUtil.e("ChangeRoom", "saveDefRoomData " + room.getRoom_id());
                        // Each time the default room's row is bound, it is saved as the default
                        // again.
                        ZghlMClientHelper.getInstance().saveDefRoomData(room);
                    } else {
                        ((ImageView) holder.getView(R.id.select_room_iv)).setPadding(0,0,0,0);
                        holder.setImageResource(R.id.select_room_iv, 0);
                    }
                    // An expired row always offers delete and hides the do-not-disturb icon. The
                    // state-driven extras are reset above before one of them is shown.
                    if (room.getIs_expired() == 1) {//房间已过期
                        holder.setVisible(R.id.set_silent, false);
                        holder.setTextColor(R.id.project_name, Color.parseColor("#999999"));
                        holder.setVisible(R.id.time_out_text, true);
                        holder.setVisible(R.id.text_applyrenewal, false);
                        holder.setVisible(R.id.text_state, false);
                        // A row recycled from a renewable room still has the renewal label here.
                        holder.setBackgroundRes(R.id.text_delete, R.color.red2);
                        holder.setText(R.id.text_delete, "删除");
                        holder.setOnClickListener(R.id.text_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteExpiredRoom(room);
                            }
                        });
                        // State 0 shows the button that asks for renewal. States 1, 2 and 3 show
                        // waiting, passed and refused text, with refused in pink. Any other state
                        // shows neither.
                        if (room.getState() == 0) {//申请续期
                            holder.setVisible(R.id.text_applyrenewal, true);
                            holder.setOnClickListener(R.id.text_applyrenewal, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openKeyRecord(room);
                                }
                            });
                        } else if (room.getState() == 1) {//等待续期
                            holder.setVisible(R.id.text_state, true);
                            holder.setTextColor(R.id.text_state, getResources().getColor(R.color.black_999));
                            holder.setText(R.id.text_state, getResources().getString(R.string.wait_renewal));
                        } else if (room.getState() == 2) {//续期通过
                            holder.setVisible(R.id.text_state, true);
                            holder.setTextColor(R.id.text_state, getResources().getColor(R.color.black_999));
                            holder.setText(R.id.text_state, getResources().getString(R.string.rennwal_pass));
                        } else if (room.getState() == 3) {//已拒绝
                            holder.setVisible(R.id.text_state, true);
                            holder.setTextColor(R.id.text_state, getResources().getColor(R.color.pink_fc8));
                            holder.setText(R.id.text_state, getResources().getString(R.string.renewal_not_pass));
                        }
                    } else {//房间未过期
                        holder.setVisible(R.id.text_applyrenewal, false);
                        holder.setTextColor(R.id.project_name, Color.parseColor("#333333"));

                        // Both values are epoch seconds. A missing or unparsable expiry leaves
                        // roomExpired at 0, which makes the difference negative and selects the
                        // renewable layout.
                        long myExpired = System.currentTimeMillis() / 1000;
                        long roomExpired = 0;
                        try {
                            roomExpired = Long.parseLong(room.getUr_expired());
                        } catch (Exception e) {
                        }
                        // For example, a room expiring in 40 days has 3,456,000 seconds left,
                        // which is over the limit, so it gets the plain row where a tap sets it as
                        // default. At 10 days (864,000 seconds) it gets the renewable layout
                        // instead.
                        if (roomExpired - myExpired > renewalLimitDays * 24 * 60 * 60) {
                            holder.setVisible(R.id.time_out_text, false);
                            if ("Y".equals(room.getUr_dnd())) {
                                holder.setVisible(R.id.set_silent, true);
                            } else {
                                holder.setVisible(R.id.set_silent, false);
                            }
                            holder.setOnClickListener(R.id.layout_item_record, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setDefaultRoom(room.getUid());
                                }
                            });
                        } else {//可续期
                            // In the renewable layout text_delete becomes a blue renewal action
                            // that opens the key record. The do-not-disturb mark moves to the
                            // swipe variant.
                            holder.setVisible(R.id.set_silent, false);
                            if ("Y".equals(room.getUr_dnd())) {
                                holder.setVisible(R.id.set_silent_swipe, true);
                            } else {
                                holder.setVisible(R.id.set_silent_swipe, false);
                            }
                            TextView record = (TextView) holder.getView(R.id.text_delete);
                            record.setBackgroundResource(R.color.btn_blue);
                            record.setText(R.string.renewal);
                            holder.setVisible(R.id.text_state, true);

                            SwipeItemLayout renewal = (SwipeItemLayout) holder.getView(R.id.time_out_text);
                            renewal.setVisibility(View.VISIBLE);
                            renewal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap while the swipe menu is open only closes it and does
                                    // not change the default room.
                                    if (!((SwipeItemLayout) v).isOpen()){
                                        setDefaultRoom(room.getUid());
                                    }
                                }
                            });
                            record.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openKeyRecord(room);
                                }
                            });
                        }
                    }

                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The dialog is shown here because loadRooms expects its caller to show it, and every
        // loadRooms outcome dismisses it.
        DialogProgress.show(this);
        loadRooms(false);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.change_room_recyc);
        emptyText = findViewById(R.id.text_empty);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean busBean) {
        // Reloads with updateDefRoom true, so a changed default is saved and the title refreshes.
        if (busBean.getCode() == ZgUIEventConstants.EVENT_REFRESH_ROOM_STATE) {
            loadRooms(true);
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
